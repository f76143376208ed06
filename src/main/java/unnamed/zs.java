/*
 * Lazily makes one y0 under the class lock, so every caller gets the same instance.
 */
package unnamed;

public class zs {
    private static y0 s;

    /**
     * The scope that every strategy shares.
     */
    public static synchronized y0 b() {
        if (s == null) s = new y0();
        return s;
    }
}
