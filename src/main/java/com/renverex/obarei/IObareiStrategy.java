/*
 * Contract for an ad strategy: configure applies a SaibaCreator, load reports back through a
 * Runnable, ready checks whether an ad is available, and resolve hands out a controller.
 */
package com.renverex.obarei;

import android.app.Activity;

import com.renverex.Saiba;

import unnamed.e0;
import unnamed.y0;

public interface IObareiStrategy {
    IObareiController resolve(Activity activity);
    boolean configured();
    boolean completed();
    void load(Activity activity, Runnable callback);
    String tag();
    boolean ready(Activity activity);
    long ld();
    long sd();
    e0 operation();
    y0 scope();

    IObareiStrategy configure(Saiba.SaibaCreator creator);
}
