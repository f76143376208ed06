/*
 * Hosts a three-page ViewPager (guide, download, recent) with previous and next arrows, and routes
 * back presses through page navigation, a one-time rating dialog and an exit confirmation.
 * onCreate binds the views, builds the fragment list and adapter, then opens on the middle page.
 * returnFragment moves the pager and sets arrow visibility, and it runs for both arrow taps and
 * swipes. A SharedPreferences flag, "firstrun", decides whether the first exit from the middle
 * page shows the rating dialog or the plain confirm dialog. Lifecycle callbacks forward pause,
 * resume and destroy to FbDlnSession and re-check banner visibility on every resume.
 */
package com.minovo.fbdownloader.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.Dorririx.AdsBuilder.BannerHelper;
import com.Dorririx.AdsBuilder.IntersHelper;
import com.Dorririx.AdsBuilder.RewardHelper;
import com.Dorririx.Common;
import com.Dorririx.PreferenceApp;
import com.minovo.fbdownloader.FbDlnSession;
import com.minovo.fbdownloader.Interface.FragmentCallback;
import com.minovo.fbdownloader.R;
import com.minovo.fbdownloader.adapter.FragPagerAdapter;
import com.minovo.fbdownloader.fragment.FragmentDownload;
import com.minovo.fbdownloader.fragment.FragmentGuide;
import com.minovo.fbdownloader.fragment.FragmentRecent;

import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity  implements View.OnClickListener, FragmentCallback {

    //Next and previous page buttons
    public ImageView img_next, img_pre;
    //View pager for fragments
    public  ViewPager viewPager;
    //List of fragment
    public ArrayList<Fragment> fragmentArrayList = null;
    //Adapter
    public static FragPagerAdapter pagerAdapter;
    //Shared preferences
    public SharedPreferences prefs = null;


    //add fragment
    private void addFragment() {
        // The order of insertion sets each page's index: 0 is guide, 1 is download and 2 is
        // recent. onBackPressed and returnFragment hard-code these indices, so reordering here
        // changes what back and the arrows do.
        fragmentArrayList = new ArrayList<>(3);
        fragmentArrayList.add(new FragmentGuide());
        // The download page receives onFragmentCallBack as its callback, so a call from that
        // fragment runs IntersHelper.show on this activity.
        fragmentArrayList.add(new FragmentDownload(this::onFragmentCallBack));
        fragmentArrayList.add(new FragmentRecent());
    }

    //confirm exit dialog
    private void initConfirmExitDialog() {
        // Shown from onBackPressed on the middle page once the "firstrun" flag is false. Exit
        // calls the superclass back handling directly, because calling this class's onBackPressed
        // would re-enter the page logic and open the dialog again.
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setMessage("Do you want to exit ?");
        builder.setTitle("Exit FB Downloader ?");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                HomeActivity.super.onBackPressed();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    //on back button pressed
    @Override
    public void onBackPressed() {
        // Back never leaves from a side page: page 0 or page 2 returns to page 1, and only page 1
        // can reach an exit dialog. For example, on recent (2) back goes to download (1), and a
        // second back opens a dialog.
        if (viewPager.getCurrentItem() == 0) {
            viewPager.setCurrentItem(1);
        } else if (viewPager.getCurrentItem() == 1) {
            // The flag defaults to true when absent, so a fresh install gets the rating dialog
            // once. It is written false with commit, a synchronous write, right after the dialog
            // opens, so even Cancel uses up this one showing and later exits get
            // initConfirmExitDialog.
            if (prefs.getBoolean("firstrun", true)) {
                initDialogRatingExit();
                //save the state
                prefs.edit().putBoolean("firstrun", false).commit();
            } else {
                initConfirmExitDialog();
            }
        } else {
            viewPager.setCurrentItem(1);
        }
    }


    //on Click method for all view on the screen
    @Override
    public void onClick(View v) {
        // Each arrow steps one page from the current one. returnFragment hides the previous arrow
        // on page 0 and the next arrow on page 2, so arrow taps stay within 0 to 2.
        switch (v.getId()) {
            case R.id.img_next:
                returnFragment(viewPager.getCurrentItem() + 1);
                break;

            case R.id.img_pre:
                returnFragment(viewPager.getCurrentItem() - 1);
                break;
        }
    }

    //Create New Home Activity
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // PreferenceApp.init and the IntersHelper and RewardHelper loads run first, with this
        // activity as context. initView must run before the adapter is set, because it is what
        // looks up viewPager.
        super.onCreate(savedInstanceState);
        PreferenceApp.init(this);
        setContentView(R.layout.activity_home);
        IntersHelper.getInstance().load(this);
        RewardHelper.getInstance().load(this);
        initView();
        addFragment();
        // pagerAdapter is static, so each onCreate replaces the shared instance with one built
        // over this activity's fragment list.
        pagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), fragmentArrayList);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps both neighbours of any page alive, so all three
        // fragments stay in memory while switching.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Swipes also go through returnFragment, so arrow visibility matches the page
                // whether it was reached by swipe or by arrow tap.
                returnFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on the download page, with both arrows visible.
        returnFragment(1);
    }

    //Button next and previous
    public void returnFragment(int currentItem) {
        // An index outside 0 to 2 matches no case below, which leaves arrow visibility unchanged.
        viewPager.setCurrentItem(currentItem);
        switch (currentItem) {
            case 0:
                img_pre.setVisibility(View.GONE);
                img_next.setVisibility(View.VISIBLE);
                break;

            case 1:
                img_pre.setVisibility(View.VISIBLE);
                img_next.setVisibility(View.VISIBLE);
                break;

            case 2:
                img_next.setVisibility(View.GONE);
                img_pre.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initView() {
        viewPager = findViewById(R.id.viewPager);
        img_pre = findViewById(R.id.img_pre);
        img_next = findViewById(R.id.img_next);
        img_next.setOnClickListener(this);
        img_pre.setOnClickListener(this);
        prefs = getSharedPreferences("first_time", MODE_PRIVATE);
    }

    /**
     * Opens the store listing for this app's package through a market: URI. On success only the
     * dialog closes and the activity stays open. If starting the intent throws, for example when
     * no app handles the URI, it thanks the user, closes the dialog and exits through the
     * superclass back handling.
     */
    private void goToMarket(Dialog mDialog) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
            mDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Thank you for your rating", Toast.LENGTH_LONG).show();
            mDialog.dismiss();
            super.onBackPressed();
        }
    }

    /**
     * Used for one to three stars: it thanks the user and closes the dialog, then exits 1000 ms
     * later through the superclass back handling, which skips this class's page logic.
     */
    private void noRating(Dialog mDialog) {
        Toast.makeText(this, "Thank you for your rating", Toast.LENGTH_LONG).show();
        mDialog.dismiss();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeActivity.super.onBackPressed();
            }
        }, 1000);
    }

    //Dialog rating at first exit
    private void initDialogRatingExit() {
        // The dialog is not cancelable, so back or a tap outside won't close it; only Exit, Cancel
        // or a star leaves it. Exit closes the dialog and finishes through super.onBackPressed,
        // while Cancel only closes it and leaves the user on the download page.
        final Dialog mDialog = new Dialog(HomeActivity.this);
        mDialog.setContentView(R.layout.dialog_rating2222);
        mDialog.setCancelable(false);
        mDialog.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                HomeActivity.super.onBackPressed();
            }
        });
        mDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        ImageView img_star1 = mDialog.findViewById(R.id.img_star1);
        ImageView img_star2 = mDialog.findViewById(R.id.img_star2);
        ImageView img_star3 = mDialog.findViewById(R.id.img_star3);
        ImageView img_star4 = mDialog.findViewById(R.id.img_star4);
        ImageView img_star5 = mDialog.findViewById(R.id.img_star5);

        // Each star lights itself and every lower star and darkens the rest. Stars 1 to 3 call
        // noRating, while stars 4 and 5 wait 1500 ms and then call goToMarket.
        img_star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_star1.setImageResource(R.drawable.star_light);
                img_star2.setImageResource(R.drawable.star_dark);
                img_star3.setImageResource(R.drawable.star_dark);
                img_star4.setImageResource(R.drawable.star_dark);
                img_star5.setImageResource(R.drawable.star_dark);
                noRating(mDialog);
            }
        });
        img_star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_star1.setImageResource(R.drawable.star_light);
                img_star2.setImageResource(R.drawable.star_light);
                img_star3.setImageResource(R.drawable.star_dark);
                img_star4.setImageResource(R.drawable.star_dark);
                img_star5.setImageResource(R.drawable.star_dark);
                noRating(mDialog);
            }
        });
        img_star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_star1.setImageResource(R.drawable.star_light);
                img_star2.setImageResource(R.drawable.star_light);
                img_star3.setImageResource(R.drawable.star_light);
                img_star4.setImageResource(R.drawable.star_dark);
                img_star5.setImageResource(R.drawable.star_dark);
                noRating(mDialog);
            }
        });
        img_star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_star1.setImageResource(R.drawable.star_light);
                img_star2.setImageResource(R.drawable.star_light);
                img_star3.setImageResource(R.drawable.star_light);
                img_star4.setImageResource(R.drawable.star_light);
                img_star5.setImageResource(R.drawable.star_dark);
                // Posted to the current thread's looper, so the lit stars stay on screen for 1500
                // ms before goToMarket runs. A second tap within that window posts another call.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goToMarket(mDialog);
                    }
                }, 1500);
            }
        });
        img_star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_star1.setImageResource(R.drawable.star_light);
                img_star2.setImageResource(R.drawable.star_light);
                img_star3.setImageResource(R.drawable.star_light);
                img_star4.setImageResource(R.drawable.star_light);
                img_star5.setImageResource(R.drawable.star_light);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goToMarket(mDialog);
                    }
                }, 1500);
            }
        });
        mDialog.show();
    }

    @Override
    public void onFragmentCallBack() {
        // Called by the download fragment through FragmentCallback, and forwards to
        // IntersHelper.show with this activity.
        IntersHelper.getInstance().show(this);
    }


    @Override
    public void onDestroy() {
        // FbDlnSession is torn down before the superclass destroy call, pairing with the pause in
        // onPause and the resume in onResume.
        FbDlnSession.destroy();
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        FbDlnSession.resume();
        // Checked on every resume, so a change in Common's flag takes effect when the user returns
        // to this screen. When the flag is false, both txt_ads and bannerview are hidden and
        // BannerHelper is not called.
        if (Common.getInstance().isShowRewardAds()) {
            findViewById(R.id.txt_ads).setVisibility(View.VISIBLE);
            findViewById(R.id.bannerview).setVisibility(View.VISIBLE);
            BannerHelper.instance().show(this, findViewById(R.id.bannerview));
        } else {
            findViewById(R.id.txt_ads).setVisibility(View.GONE);
            findViewById(R.id.bannerview).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FbDlnSession.pause();
    }
}
