package unnamed;

/**
 * Owner names: T rewarded, S interstitial, U banner. A model's tag is owner_network.
 */
public class d {
    public static final String T = "shohin";
    public static final String S = "miseru";
    public static final String U = "paneru";
}
