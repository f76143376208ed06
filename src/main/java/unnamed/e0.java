/*
 * Counts down one step per controller report, loaded or failed alike, and posts the callback to
 * the scope when the count reaches zero. Posting means the callback runs only after the
 * constructor has returned and jr has stored this load.
 */
package unnamed;

import android.app.Activity;

import com.renverex.obarei.IObareiController;

import java.util.List;

/**
 * One running load over a strategy's controllers. Its callback runs once through the scope, when
 * every controller has loaded or failed.
 */
public class e0 {
    private final y0 s;
    private final Runnable c;
    private int p;

    public e0(Activity activity, List<IObareiController> controllers, y0 scope, Runnable callback) {
        s = scope;
        c = callback;
        p = controllers.size();
        if (p == 0) s.a(c);
        for (IObareiController controller : controllers) {
            // Both hooks are set before load, so a report made during load itself still counts.
            controller.loaded(this::a);
            controller.failed(this::a);
            controller.load(activity);
        }
    }

    private void a() {
        if (--p == 0) s.a(c);
    }

    /**
     * True once every controller has reported.
     */
    public boolean b() {
        return p == 0;
    }
}
