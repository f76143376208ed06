/*
 * Shows the fragment_guide layout, passed to the Fragment constructor, and adds no behaviour of
 * its own.
 */
package com.minovo.fbdownloader.fragment;

import androidx.fragment.app.Fragment;

import com.minovo.fbdownloader.R;

//Guide page: tells how to use the app
public class FragmentGuide extends Fragment {

    public FragmentGuide() {
        super(R.layout.fragment_guide);
    }
}
