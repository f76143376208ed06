/*
 * Robolectric tests of the ad layer against the HomeActivity that AppTest starts. They cover
 * rewarded retries, the saved reward time, reward callbacks, the interstitial after a download
 * callback, the banner's ad-free period, SaibaCreator's mapping and the strategies. Shown ads
 * appear as AlertDialogs titled with the network, banners appear as a TextView child, and a model
 * with an empty unit id fails to load. Time moves only through idle and later, so a 15 s retry is
 * checked without waiting.
 */
package com.minovo.fbdownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Dorririx.AdsBuilder.IntersHelper;
import com.Dorririx.AdsBuilder.RewardHelper;
import com.Dorririx.Common;
import com.Dorririx.PreferenceApp;
import com.minovo.fbdownloader.Interface.RewardCallback;
import com.renverex.Saiba;
import com.renverex.obarei.IObareiStrategy;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AdsTest extends AppTest {

    /**
     * Runs posted work so the ad is up, checks its network by the latest dialog's title, then
     * dismisses it and runs what the close posted.
     */
    private static AlertDialog closeAd(String title) {
        idle();
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(ad).getTitle().toString());
        ad.dismiss();
        idle();
        return ad;
    }

    @Test
    public void rewardedLoadRetriesAfter15sWithOneRetryPending() {
        RewardHelper reward = RewardHelper.getInstance();
        // SHOHIN gives the one shared rewarded strategy, so configuring it here changes what the
        // helper loads; this model fails, which leaves a retry pending.
        Saiba.SHOHIN().configure(new Saiba.SaibaCreator().add("shohin_admob", ""));
        reward.load(activity);
        idle();
        later(5000);
        // A new load drops the pending retry; its own is due 15 s after it.
        reward.load(activity);
        idle();
        // Swapping in a model that loads makes a retry visible. 10 s later is 15 s after the first
        // load, and nothing is ready then, so that retry was dropped.
        Saiba.SHOHIN().configure(new Saiba.SaibaCreator().add("shohin_unity", "UNITY_GAME_ID"));
        later(10000);
        assertFalse(reward.ready(activity));
        // 15 s after the second load its retry runs and the ad is ready.
        later(5000);
        assertTrue(reward.ready(activity));

        // Once the activity is destroyed, a retry that comes due loads no more.
        Saiba.SHOHIN().configure(new Saiba.SaibaCreator().add("shohin_admob", ""));
        reward.load(activity);
        idle();
        // The activity is destroyed before the 15 s retry comes due.
        controller.pause().stop().destroy();
        Saiba.SHOHIN().configure(new Saiba.SaibaCreator().add("shohin_unity", "UNITY_GAME_ID"));
        later(15000);
        assertFalse(reward.ready(activity));
    }

    @Test
    public void rewardedShowSavesTheRewardTime() {
        // With the setup's own models, the ad shown is the unity one, and closing it must leave a
        // saved time above the default 0.
        RewardHelper.getInstance().show(activity);
        closeAd("unity ad");
        assertTrue(PreferenceApp.getInstance().getTimeShowRewardAds() > 0);
    }

    @Test
    public void showCallBackSucceedsOnRewardAndFailsAtOnceWhenNothingIsReady() {
        // calls[0] counts successes and calls[1] failures.
        int[] calls = new int[2];
        RewardCallback callback = new RewardCallback() {
            public void onSuccess() { calls[0]++; }
            public void onFail() { calls[1]++; }
        };
        RewardHelper.getInstance().showCallBack(activity, callback);
        closeAd("unity ad");
        assertArrayEquals(new int[]{1, 0}, calls);
        // Only a model with an empty id remains, so the second call finds nothing ready.
        Saiba.SHOHIN().configure(new Saiba.SaibaCreator().add("shohin_admob", ""));
        RewardHelper.getInstance().showCallBack(activity, callback);
        idle();
        // onFail ran after one idle, with no ad shown.
        assertArrayEquals(new int[]{1, 1}, calls);
    }

    @Test
    public void downloadCallbackShowsTheInterstitialAndItsCloseLoadsAnew() {
        // Calls the host's download callback the way a saved video does.
        activity.onFragmentCallBack();
        closeAd("yandex ad");
        // After the close, the helper's reload has made the strategy ready again.
        assertTrue(IntersHelper.getInstance()._strategy.ready(activity));
    }

    @Test
    public void bannerShowsOnResumeUntilARewardTurnsItOffForTheAdFreePeriod() {
        RelativeLayout banner = activity.findViewById(R.id.bannerview);
        View label = activity.findViewById(R.id.txt_ads);
        // The first child names the network and unit id, so the first banner model, admob, is the
        // one that loaded.
        assertEquals("admob banner ADMOB_BANNER_ID", ((TextView) banner.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, label.getVisibility());

        // A reward saved now falls inside the ad-free period; pause and resume make the activity
        // check again.
        PreferenceApp.getInstance().saveTimeShowRewardAds();
        controller.pause().resume();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, label.getVisibility());

        // Backdating by exactly AD_FREE_PERIOD lands on the >= boundary in Common, so the banner
        // shows again.
        PreferenceApp.getInstance()._prefs.edit()
                .putLong("time_show_reward_ads", System.currentTimeMillis() - Common.AD_FREE_PERIOD).apply();
        controller.pause().resume();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void creatorKeepsDelaysAndMapsModelsByTag() {
        // dl(0) reads back as 60000 while ds(5) is kept. The fourth model is added from the third,
        // and the creator stores a copy of it.
        Saiba.SaibaCreator creator = new Saiba.SaibaCreator().dl(0).ds(5)
                .add("shohin_admob", "A").add("miseru_unity", "B", 320, 50).add("miseru_yandex", "C", 1, 2, 3.);
        creator.add(creator.models().get(2));
        assertNotSame(creator.models().get(2), creator.models().get(3));
        assertEquals(60000, creator.ld());

        // The filter keeps the three "miseru_" models in order, with the source's sd; index 1 is
        // the yandex model with load value 3.
        Saiba.SaibaCreator mapped = creator.mapping(tag -> tag.startsWith("miseru"));
        assertEquals(3, mapped.models().size());
        assertEquals(5, mapped.sd());
        assertEquals(3., mapped.models().get(1).l, 0);

        // A null filter gives an empty creator, and mapping a creator with no models gives sd
        // 60000 rather than the 7 set on it.
        assertTrue(creator.mapping(null).empty());
        assertEquals(60000, new Saiba.SaibaCreator().ds(7).mapping(tag -> true).sd());
    }

    @Test
    public void strategiesKeepTheirOwnersModelsAndResolveTheReadyOne() {
        // The full-screen owners each keep one strategy, while PANERU makes a new one on every
        // call.
        assertSame(Saiba.SHOHIN(), Saiba.SHOHIN());
        assertNotSame(Saiba.SHOHIN(), Saiba.MISERU());
        assertNotSame(Saiba.PANERU(), Saiba.PANERU());

        // mapping drops the "shohin_unity" model and the "miseru_admob" one has an empty id, so
        // the load completes with nothing ready.
        IObareiStrategy strategy = Saiba.MISERU().configure(new Saiba.SaibaCreator()
                .add("miseru_admob", "").add("shohin_unity", "U"));
        boolean[] done = {false};
        strategy.load(activity, () -> done[0] = true);
        idle();
        assertTrue(done[0] && strategy.completed());
        assertFalse(strategy.ready(activity));

        // Reconfiguring the same strategy; both models load and resolve picks scale 2 over 1.
        strategy.configure(new Saiba.SaibaCreator()
                .add("miseru_unity", "U", 0, 0, 1.).add("miseru_yandex", "Y", 0, 0, 2.));
        strategy.load(activity, () -> { });
        idle();
        assertEquals(2., strategy.resolve(activity).scale(), 0);

        RelativeLayout box = new RelativeLayout(activity);
        // The empty-id admob banner fails, so the chain falls through to the yandex model.
        Saiba.PANERU().configure(new Saiba.SaibaCreator()
                .add("paneru_admob", "").add("paneru_yandex", "Y", 320, 50)).show(activity, box);
        idle();
        assertEquals("yandex banner Y", ((TextView) box.getChildAt(0)).getText().toString());
    }
}
