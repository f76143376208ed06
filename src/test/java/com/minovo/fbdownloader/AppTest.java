/*
 * Each test starts from fresh ad statics and a HomeActivity brought by setup through create, start
 * and resume, with the work it posted to the main looper already run.
 */
package com.minovo.fbdownloader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.Dorririx.AdsBuilder.IntersHelper;
import com.Dorririx.AdsBuilder.RewardHelper;
import com.minovo.fbdownloader.activity.HomeActivity;
import com.renverex.Saiba;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Starts HomeActivity as the launcher does, with the ad singletons of earlier tests dropped. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<HomeActivity> controller;
    protected HomeActivity activity;

    @Before
    public void start() {
        RewardHelper._instance = null;
        IntersHelper._instance = null;
        Saiba._obareies.clear();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        idle();
    }

    protected static void idle() {
        // Runs every task already due on the main looper; the clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void later(long millis) {
        // Advances the looper clock by millis and runs each delayed task that comes due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
