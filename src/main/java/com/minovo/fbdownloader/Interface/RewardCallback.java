/*
 * onSuccess follows a rewarded close; onFail comes at once when no ad is ready.
 */
package com.minovo.fbdownloader.Interface;

/**
 * Outcome of RewardHelper.showCallBack.
 */
public interface RewardCallback {
    void onSuccess();
    void onFail();
}
