/*
 * Wraps the reward ad strategy from Saiba.SHOHIN() in a shared instance that runs its load and
 * show work on the main thread through one Handler. load cancels any pending retry and asks the
 * strategy to load. If the strategy is still not ready when its load callback runs, load schedules
 * itself again 15 seconds later. show and showCallBack take a controller from the strategy when it
 * is ready and make its close callback start the next load; when nothing is ready they start a
 * load instead.
 */
package com.Dorririx.AdsBuilder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.Dorririx.PreferenceApp;
import com.renverex.Saiba;
import com.renverex.obarei.IObareiController;
import com.renverex.obarei.IObareiStrategy;
import com.minovo.fbdownloader.Interface.RewardCallback;

public class RewardHelper {
    public static RewardHelper _instance;
    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static RewardHelper getInstance(){
        if(_instance == null){
            _instance = new RewardHelper();
        }
        return _instance;
    }
    /**
     * Bound to the main looper, so posted load and show work and the delayed retry all run on the
     * UI thread in posting order.
     */
    public final Handler _handler;
    /**
     * The one pending retry, or null.
     */
    public Runnable _reload;
    public final IObareiStrategy _strategy;
    public RewardHelper(){
        _handler = new Handler(Looper.getMainLooper());
        // SHOHIN() returns the strategy Saiba caches for its owner key, so configure is applied to
        // that shared cached object.
        _strategy = Saiba.SHOHIN().configure(creator());
    }
    /**
     * Both delays are passed as 0, which the builder turns into its default, so ld() and sd() give
     * 60000 ms.
     */
    private Saiba.SaibaCreator creator(){
        return new Saiba.SaibaCreator()
                .dl(0)
                .ds(0)
                .add("shohin_admob", "")
                .add("shohin_unity", "UNITY_GAME_ID")
                .add("miseru_yandex", "YANDEX_AD_UNIT_ID")
                ;
    }
    public void load(Activity activity){
        _handler.post(() ->
        {
            // Removing the old retry first stops a manual load and a queued retry from both
            // firing; finally clears the field even if removal throws.
            try {
                if (_reload != null)
                    _handler.removeCallbacks(_reload);
            } catch (Exception ignored) {}
            finally {
                _reload = null;
            }

            _strategy.load(activity, () -> {
                if (_strategy.ready(activity)) rewarded_ready(activity);
                else {
                    // not ready yet: retry loading after 15 seconds, unless the activity is gone
                    _reload = new Runnable() {
                        @Override
                        public void run() {
                            // The isDestroyed check stops the chain of retries once the activity
                            // is gone; otherwise load repeats every 15000 ms until the strategy is
                            // ready.
                            if (!activity.isDestroyed()) load(activity);
                        }
                    };
                    _handler.postDelayed(_reload, 15000);
                }
            });
        });
    }
    /**
     * Asks the strategy directly without posting, so the answer reflects the moment of the call.
     */
    public boolean ready(Activity activity){
        return _strategy.ready(activity);
    }
    public void show(Activity activity){
        _handler.post(() -> {
            if (ready(activity)) {
                IObareiController controller = _strategy.resolve(activity);
                // Callbacks are set before show so they are in place when the ad closes or
                // rewards; on close the controller is destroyed and the next ad starts loading.
                controller.closed(() -> {
                    controller.destroy();
                    load(activity);
                    rewarded_closed(activity);
                });
                controller.rewarded(() -> show_rewarded(activity));
                controller.show(activity);
            } else load(activity);
        });
    }
    private void rewarded_closed(Context context){
        Log.e("reward", "rewarded_closed: " );
    }

    private void rewarded_ready(Context context){
        Log.e("reward", "rewarded_ready: " );
    }

    private void show_rewarded(Context context){
        PreferenceApp.getInstance().saveTimeShowRewardAds();
    }
    /**
     * Same flow as show, but reports to the caller: onSuccess on reward, onFail at once when
     * nothing is ready; a close without a reward calls neither.
     */
    public void showCallBack(Activity activity, RewardCallback rewardCallback){
        _handler.post(() -> {
            if (ready(activity)) {
                IObareiController controller = _strategy.resolve(activity);
                controller.closed(() -> {
                    controller.destroy();
                    load(activity);
                });
                controller.rewarded(() -> rewardCallback.onSuccess());
                controller.show(activity);
            } else {
                load(activity);
                rewardCallback.onFail();
            }
        });
    }
}
