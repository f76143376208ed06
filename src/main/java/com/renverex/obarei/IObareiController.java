/*
 * Contract for one showable ad: callers register reward, close, load and failure runnables, load
 * and show it for an Activity, and destroy it when done.
 */
package com.renverex.obarei;

import android.app.Activity;

import unnamed.k1;

public interface IObareiController {
    void show(Activity activity);
    boolean ready(Activity activity);
    boolean loading();
    void rewarded(Runnable reward);
    void closed(Runnable closed);
    void loaded(Runnable loaded);
    void failed(Runnable failed);
    void load(Activity activity);
    void destroy();
    double scale();
    void model(k1 model);
    void strategy(IObareiStrategy owner);
}
