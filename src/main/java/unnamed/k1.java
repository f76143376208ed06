/*
 * Fields are set once. The two-argument constructor, used for full-screen models, zeroes size and
 * load value, and clone copies every field into a new instance.
 */
package unnamed;

/**
 * One ad model: tag (owner_network), unit id, banner size, and its load value.
 */
public class k1 {
    public final String t;
    public final String i;
    public final int w;
    public final int h;
    public final double l;

    public k1(String tag, String id) {
        this(tag, id, 0, 0, 0.);
    }

    public k1(String tag, String id, int width, int height, double load) {
        t = tag;
        i = id;
        w = width;
        h = height;
        l = load;
    }

    public String b() {
        return t;
    }

    /**
     * The network: the tag's part after the owner.
     */
    public String n() {
        // Splits at the first underscore: "paneru_yandex" gives "yandex"; with none, indexOf is -1
        // and the whole tag comes back.
        return t.substring(t.indexOf('_') + 1);
    }

    @Override
    public k1 clone() {
        return new k1(t, i, w, h, l);
    }
}
