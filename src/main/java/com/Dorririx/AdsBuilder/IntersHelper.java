/*
 * Wraps one interstitial strategy behind a lazily made singleton. The constructor configures it
 * once, so every load and show works on the same controllers. Both methods post their work to the
 * main looper, so a call from a background thread reaches the strategy on the main thread, in the
 * order the calls were made.
 */
package com.Dorririx.AdsBuilder;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.renverex.Saiba;
import com.renverex.obarei.IObareiController;
import com.renverex.obarei.IObareiStrategy;

/**
 * Keeps one shared interstitial strategy and runs loading and showing through a main-looper
 * handler.
 */
public class IntersHelper {
    public static IntersHelper _instance;
    public static IntersHelper getInstance(){
        if(_instance == null){
            _instance = new IntersHelper();
        }
        return _instance;
    }
    public final Handler _handler;
    public final IObareiStrategy _strategy;
    public IntersHelper(){
        _handler = new Handler(Looper.getMainLooper());
        _strategy = Saiba.MISERU().configure(new Saiba.SaibaCreator()
                .add("miseru_admob", "")
                .add("miseru_yandex", "YANDEX_AD_UNIT_ID"));
    }
    public void load(Activity activity){
        // Nothing waits on this load, so its callback is empty; while an earlier load is still
        // running, the strategy ignores the call.
        _handler.post(() -> _strategy.load(activity, () -> {}));
    }
    public void show(Activity activity){
        _handler.post(() -> {
            // When nothing is ready, this only starts a load.
            if (_strategy.ready(activity)) {
                IObareiController controller = _strategy.resolve(activity);
                // On close, the controller is destroyed and a fresh load starts for the next show.
                controller.closed(() -> {
                    controller.destroy();
                    load(activity);
                });
                controller.show(activity);
            } else load(activity);
        });
    }
}
