/*
 * a posts rather than runs, so r runs later even when a is called on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Where a strategy's callbacks run: the main looper.
 */
public class y0 {
    private final Handler h = new Handler(Looper.getMainLooper());

    public void a(Runnable r) {
        h.post(r);
    }
}
