/*
 * Hands the pager the fragments of the given list by index. The list is held by reference, not
 * copied, so getCount and getItem follow any later change made to it, and an index outside it
 * throws IndexOutOfBoundsException.
 */
package com.minovo.fbdownloader.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> mFragmentList;

    public FragPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        // Only the current page is resumed, so a page's onResume runs each time it comes to the front.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
