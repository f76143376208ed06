/*
 * Robolectric tests work the activity set up by AppTest, which starts on page 1 of three pager
 * pages. They check the page index and arrow visibility, the ads being ready at start, and the
 * back-press sequence: down to page 1, then a one-time rating dialog, then an exit prompt. They
 * also check the delayed finish or market launch that follows a star rating. The later and idle
 * calls come from AppTest and are made before checks on work the activity does afterwards.
 */
package com.minovo.fbdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.Dorririx.AdsBuilder.IntersHelper;
import com.Dorririx.AdsBuilder.RewardHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends AppTest {

    /**
     * Checks the pager page and both arrows at once; pass View constants such as VISIBLE or GONE,
     * since getVisibility returns those ints.
     */
    private void assertArrows(int page, int pre, int next) {
        assertEquals(page, activity.viewPager.getCurrentItem());
        assertEquals(pre, activity.img_pre.getVisibility());
        assertEquals(next, activity.img_next.getVisibility());
    }

    @Test
    public void startOpensTheDownloadPageAndLoadsTheAds() {
        assertArrows(1, View.VISIBLE, View.VISIBLE);
        assertTrue(IntersHelper.getInstance()._strategy.ready(activity));
        assertTrue(RewardHelper.getInstance().ready(activity));
    }

    @Test
    public void arrowsAndSwipesMoveBetweenPages() {
        // From page 1, next reaches page 2, the last, and hides the next arrow; two pre clicks
        // then reach page 0 and hide the pre arrow.
        activity.img_next.performClick();
        assertArrows(2, View.VISIBLE, View.GONE);
        activity.img_pre.performClick();
        activity.img_pre.performClick();
        assertArrows(0, View.GONE, View.VISIBLE);
        // Setting the page directly, as a swipe does, must update the arrows just as the clicks
        // do.
        activity.viewPager.setCurrentItem(1);
        assertArrows(1, View.VISIBLE, View.VISIBLE);
    }

    @Test
    public void backReturnsToDownloadThenRatesOnceThenAsksToExit() {
        activity.viewPager.setCurrentItem(2);
        activity.onBackPressed();
        assertEquals(1, activity.viewPager.getCurrentItem());
        // The first back on page 1 shows the rating dialog, which can't be cancelled, and stores
        // firstrun as false in first_time, so the next back press shows the exit prompt instead.
        activity.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(rating).isCancelable());
        assertFalse(activity.getSharedPreferences("first_time", Context.MODE_PRIVATE).getBoolean("firstrun", true));
        rating.findViewById(R.id.cancel).performClick();
        assertFalse(rating.isShowing());

        activity.onBackPressed();
        androidx.appcompat.app.AlertDialog exit = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit FB Downloader ?", ((TextView) exit.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The negative button only closes the prompt; the positive button on a fresh prompt
        // finishes the activity.
        exit.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing() || activity.isFinishing());
        activity.onBackPressed();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the rating dialog with a back press on page 1 and clicks the star view with the given
     * id; this needs firstrun still unset.
     */
    private void rate(int star) {
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(star).performClick();
    }

    @Test
    public void lowRatingThanksAndLeavesAfterOneSecond() {
        // Three stars gives a thank-you toast, and the activity finishes only once 1000 ms have
        // passed.
        rate(R.id.img_star3);
        assertEquals("Thank you for your rating", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        later(1000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void highRatingOpensTheMarketAfterItsDelay() {
        rate(R.id.img_star5);
        // Five stars opens the market after 1500 ms: nothing has started at 1400 ms, and the
        // intent appears after 100 ms more.
        later(1400);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        later(100);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.minovo.fbdownloader", market.getDataString());
    }

    @Test
    public void guidePageTellsHowToUseTheApp() {
        activity.img_pre.performClick();
        // One pre click from page 1 shows page 0, whose fragment's root view is the guide TextView
        // itself.
        TextView guide = (TextView) activity.fragmentArrayList.get(0).requireView();
        assertTrue(guide.getText().toString().startsWith("How to use FB Downloader"));
    }
}
