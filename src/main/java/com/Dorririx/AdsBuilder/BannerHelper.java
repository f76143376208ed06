/*
 * Makes one shared BannerHelper on first request; each show builds a new banner strategy from two
 * 320 by 50 models and lets it fill the container, trying "paneru_admob" first and moving to
 * "paneru_yandex" only when that load fails.
 */
package com.Dorririx.AdsBuilder;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.renverex.Saiba;

/**
 * Loads a banner into the container that HomeActivity gives, on every resume.
 */
public class BannerHelper {
    public static BannerHelper _instance;
    public static BannerHelper instance(){
        if(_instance == null){
            _instance = new BannerHelper();
        }
        return _instance;
    }
    public void show(Activity activity, RelativeLayout container){
        // Saiba.PANERU() makes a new strategy each call, so each show uses its own.
        Saiba.PANERU().configure(new Saiba.SaibaCreator()
                .add("paneru_admob", "ADMOB_BANNER_ID", 320, 50)
                .add("paneru_yandex", "YANDEX_BANNER_ID", 320, 50))
                .show(activity, container);
    }
}
