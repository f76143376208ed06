/*
 * Adapts one k1 model to IObareiController. load asks AdNetworks for the model's network and unit
 * id, then turns its two callbacks into the loading and ready flags plus the loaded or failed
 * hook; show passes the rewarded and closed hooks the same way. Each hook is a single stored
 * Runnable that a later setter replaces, and an unset hook is skipped. model must be set before
 * load, show or scale.
 */
package unnamed;

import android.app.Activity;

import com.renverex.obarei.IObareiController;
import com.renverex.obarei.IObareiStrategy;

import adnetworks.AdNetworks;

/**
 * One ad per model, loaded and shown through its network (stubs/adnetworks: a stand-in).
 */
public class g1 implements IObareiController {
    private k1 m;
    private IObareiStrategy s;
    private Runnable r, c, ld, f;
    /**
     * a is true while a load is in flight; y stays true from a successful load until destroy.
     */
    private boolean a, y;

    @Override
    public void show(Activity activity) {
        AdNetworks.show(activity, m.n(), m.i, () -> b(r), () -> b(c));
    }

    @Override
    public boolean ready(Activity activity) {
        return y;
    }

    @Override
    public boolean loading() {
        return a;
    }

    @Override
    public void rewarded(Runnable reward) {
        r = reward;
    }

    @Override
    public void closed(Runnable closed) {
        c = closed;
    }

    @Override
    public void loaded(Runnable loaded) {
        ld = loaded;
    }

    @Override
    public void failed(Runnable failed) {
        f = failed;
    }

    @Override
    public void load(Activity activity) {
        a = true;
        AdNetworks.load(m.n(), m.i, () -> {
            a = false;
            y = true;
            b(ld);
        }, () -> {
            a = false;
            b(f);
        });
    }

    /**
     * Drops the shown ad, so a later load loads anew.
     */
    @Override
    public void destroy() {
        y = false;
    }

    @Override
    public double scale() {
        return m.l;
    }

    @Override
    public void model(k1 model) {
        m = model;
    }

    @Override
    public void strategy(IObareiStrategy owner) {
        s = owner;
    }

    private static void b(Runnable runnable) {
        if (runnable != null) runnable.run();
    }
}
