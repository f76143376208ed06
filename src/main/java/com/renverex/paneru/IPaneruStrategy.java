/*
 * configure returns the strategy itself, so a call chains straight into show, as BannerHelper
 * does.
 */
package com.renverex.paneru;

import android.app.Activity;
import android.view.ViewGroup;

import com.renverex.Saiba;

/**
 * Saiba.paneru hands out a new instance per call. show puts a banner of the configured models in
 * the container.
 */
public interface IPaneruStrategy {
    IPaneruStrategy configure(Saiba.SaibaCreator creator);
    void show(Activity activity, ViewGroup container);
}
