/*
 * Keeps a list of g1 controllers that each configure rebuilds from the creator's models whose tags
 * start with this owner. load starts one e0 over the controllers not yet ready, and completed
 * stays false until that e0 has heard from each of them. ready and resolve scan the list the same
 * way, preferring the ready controller with the highest scale. ld and sd pass through the
 * creator's delays.
 */
package unnamed;

import android.app.Activity;

import com.renverex.Saiba;
import com.renverex.obarei.IObareiController;
import com.renverex.obarei.IObareiStrategy;

import java.util.ArrayList;

/**
 * The full-screen strategy of one owner: a controller per model of its own.
 */
public class jr implements IObareiStrategy {
    private final String o;
    private final y0 s;
    /**
     * Before any configure, ld and sd read the delays of an empty creator.
     */
    private Saiba.SaibaCreator c = new Saiba.SaibaCreator();
    private final ArrayList<IObareiController> l = new ArrayList<>();
    private e0 e;

    public jr(String owner, y0 scope) {
        o = owner;
        s = scope;
    }

    @Override
    public IObareiStrategy configure(Saiba.SaibaCreator creator) {
        // mapping keeps only this owner's models, so a "shohin_unity" model handed to the "miseru"
        // strategy is dropped.
        c = creator.mapping(d.o(o));
        // Destroying clears each old controller's ready flag before the list is emptied. e is left
        // as it is, so a load still running on the old controllers decides completed until all of
        // them report.
        for (IObareiController controller : l) controller.destroy();
        l.clear();
        for (k1 model : c.models()) {
            IObareiController controller = new g1();
            controller.model(model);
            controller.strategy(this);
            l.add(controller);
        }
        return this;
    }

    /**
     * The ready controller with the highest scale, or null when none is ready.
     */
    @Override
    public IObareiController resolve(Activity activity) {
        IObareiController best = null;
        // Strict > keeps the earlier controller on a tie; e.g. ready scales 1.0 and 2.0 resolve to
        // the 2.0 one.
        for (IObareiController controller : l)
            if (controller.ready(activity) && (best == null || controller.scale() > best.scale()))
                best = controller;
        return best;
    }

    @Override
    public boolean configured() {
        return !l.isEmpty();
    }

    @Override
    public boolean completed() {
        // With no load yet, e is null and counts as completed, so the first load always starts.
        return e == null || e.b();
    }

    /**
     * Loads every controller not ready yet; callback runs once they report. While a load runs,
     * another call does nothing, so only the running load reports back.
     */
    @Override
    public void load(Activity activity, Runnable callback) {
        if (!completed()) return;
        ArrayList<IObareiController> pending = new ArrayList<>();
        // Ready controllers are skipped so a loaded ad is kept; when all are ready, e0 gets an
        // empty list and posts the callback at once.
        for (IObareiController controller : l)
            if (!controller.ready(activity)) pending.add(controller);
        e = new e0(activity, pending, s, callback);
    }

    @Override
    public String tag() {
        return o;
    }

    @Override
    public boolean ready(Activity activity) {
        return resolve(activity) != null;
    }

    @Override
    public long ld() {
        return c.ld();
    }

    @Override
    public long sd() {
        return c.sd();
    }

    @Override
    public e0 operation() {
        return e;
    }

    @Override
    public y0 scope() {
        return s;
    }
}
