/*
 * Holds the owner prefixes of model tags. o builds the filter that jr and z0 pass to mapping, and
 * its trailing underscore keeps "miseru" from passing a tag such as "miseruX_admob".
 */
package unnamed;

import java8.util.function.Function;

/**
 * Owner names: T rewarded, S interstitial, U banner. A model's tag is owner_network.
 */
public class d {
    public static final String T = "shohin";
    public static final String S = "miseru";
    public static final String U = "paneru";

    /**
     * Passes the tags of this owner's models, e.g. "shohin_admob" for "shohin".
     */
    public static Function<String, Boolean> o(String owner) {
        return tag -> tag.startsWith(owner + "_");
    }
}
