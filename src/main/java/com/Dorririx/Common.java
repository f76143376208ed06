/*
 * Tells from the stored time of the last rewarded ad whether banners may show again.
 */
package com.Dorririx;

public class Common {
    /**
     * How long banners stay off after a rewarded ad: 30 minutes.
     */
    public static final long AD_FREE_PERIOD = 30 * 60 * 1000;
    public static Common _instance;
    public static Common getInstance(){
        if(_instance == null){
            _instance = new Common();
        }
        return _instance;
    }
    /**
     * False while the last rewarded ad lies within the ad-free period.
     */
    public boolean isShowRewardAds(){
        // PreferenceApp.init must have run. An unsaved time reads as 0, so the check passes, and
        // because of >= it passes again at exactly 30 minutes after the reward.
        return System.currentTimeMillis() - PreferenceApp.getInstance().getTimeShowRewardAds() >= AD_FREE_PERIOD;
    }
}
