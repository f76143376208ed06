/*
 * Saves and reads the time of the last rewarded ad as a long under one key of the private "ads"
 * preferences. getInstance returns null until init has run, and each init replaces the instance.
 */
package com.Dorririx;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the time of the last rewarded ad. HomeActivity hands it its Context when the app starts.
 */
public class PreferenceApp {
    public static PreferenceApp _instance;
    public static void init(Context context){
        // Keeping the application context means the shared instance never holds on to the activity
        // that called init.
        _instance = new PreferenceApp(context.getApplicationContext());
    }
    public static PreferenceApp getInstance(){
        return _instance;
    }
    public final SharedPreferences _prefs;
    public PreferenceApp(Context context){
        _prefs = context.getSharedPreferences("ads", Context.MODE_PRIVATE);
    }
    public void saveTimeShowRewardAds(){
        _prefs.edit().putLong("time_show_reward_ads", System.currentTimeMillis()).apply();
    }
    public long getTimeShowRewardAds(){
        return _prefs.getLong("time_show_reward_ads", 0);
    }
}
