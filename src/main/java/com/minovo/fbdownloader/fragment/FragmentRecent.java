/*
 * Builds the recent page's list from FragmentDownload's folder. Each file becomes a WAStatus, and
 * a new DownloadedAdapter goes on the root view, which the cast needs to be a RecyclerView.
 */
package com.minovo.fbdownloader.fragment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.minovo.fbdownloader.R;
import com.minovo.fbdownloader.adapter.DownloadedAdapter;
import com.minovo.fbdownloader.model.WAStatus;

import java.io.File;
import java.util.ArrayList;

//Recent page: the saved files
public class FragmentRecent extends Fragment {

    public FragmentRecent() {
        super(R.layout.fragment_recent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is read anew each time the page comes to the front, so new downloads show.
        ArrayList<WAStatus> statuses = new ArrayList<>();
        // listFiles gives null while nothing was ever saved and the folder is missing, which
        // leaves the list empty; files come in no set order.
        File[] files = FragmentDownload.folder(requireContext()).listFiles();
        if (files != null) {
            for (File file : files) {
                statuses.add(new WAStatus(file));
            }
        }
        ((RecyclerView) requireView()).setAdapter(new DownloadedAdapter(requireContext(), statuses));
    }
}
