/*
 * Turns a pasted link into a saved video. The button hands the trimmed link to FbDlnSession, whose
 * worker reads the whole page into memory, takes the first og:video address in it and streams that
 * video into the downloads folder under the address's last path segment. Every outcome is a toast
 * posted to the main looper, and only a saved video also calls the callback. A cancel ends
 * quietly, and a file left half-written by a failure or a cancel is deleted first.
 */
package com.minovo.fbdownloader.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.minovo.fbdownloader.FbDlnSession;
import com.minovo.fbdownloader.Interface.FragmentCallback;
import com.minovo.fbdownloader.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//Download page: the user pastes a video page's link and taps Download
public class FragmentDownload extends Fragment {

    //The video's address in the page: <meta property="og:video" content="...">
    private static final Pattern OG_VIDEO = Pattern.compile("og:video[\"'][^>]*content=[\"']([^\"']+)");

    /**
     * Must be non-null: report calls it on the main thread after every saved video.
     */
    public FragmentCallback mCallback;

    public FragmentDownload(FragmentCallback callback) {
        // Passing the layout to the Fragment constructor lets it inflate the view, so no
        // onCreateView is needed.
        super(R.layout.fragment_download);
        mCallback = callback;
    }

    //The app's download folder; the recent page lists it and the FileProvider shares it
    public static File folder(Context context) {
        // The folder lies in internal storage, so no storage permission is needed. It is not
        // created here; download makes it before the first write.
        return new File(context.getFilesDir(), "downloads");
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        EditText edt_link = view.findViewById(R.id.edt_link);
        view.findViewById(R.id.btn_download).setOnClickListener(v -> {
            // Trimming makes a link of only spaces count as empty, so it gets the toast and never
            // reaches the worker.
            String link = edt_link.getText().toString().trim();
            if (link.isEmpty()) {
                Toast.makeText(getContext(), "Please paste a video link", Toast.LENGTH_SHORT).show();
                return;
            }
            // The context is taken here on the main thread, since requireContext throws once the
            // fragment is detached, and the application context outlives the activity.
            Context context = requireContext().getApplicationContext();
            // The session has one worker, so a second tap waits until the running download
            // finishes.
            FbDlnSession.run(() -> download(context, link));
        });
    }

    //Runs on the session's worker: fetches the page, then saves the video it names
    private void download(Context context, String link) {
        try {
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            copy(link, page);
            // The page is decoded as UTF-8, and find stops at the first match, so a page naming
            // several videos saves only the first.
            Matcher matcher = OG_VIDEO.matcher(page.toString("UTF-8"));
            if (!matcher.find()) {
                report(context, "No video found at this link", false);
                return;
            }
            // In HTML attributes & appears as &amp;, so that entity is turned back before the
            // address is used; no other entity is decoded.
            String video = matcher.group(1).replace("&amp;", "&");
            // The name is the address's last path segment, e.g. .../page/clip.mp4 gives clip.mp4,
            // and a file already there under that name is overwritten.
            File dest = new File(folder(context), Uri.parse(video).getLastPathSegment());
            dest.getParentFile().mkdirs();
            try {
                // The video goes straight to the file, chunk by chunk, and is never held whole in
                // memory.
                copy(video, new FileOutputStream(dest));
            } catch (IOException | InterruptedException e) {
                // Without this, a partial file would stay in the folder and show on the recent
                // page like a finished one.
                dest.delete();
                // Rethrown so the outer handlers decide: nothing for a cancel, the failure toast
                // for an I/O error.
                throw e;
            }
            report(context, "Video saved: " + dest.getName(), true);
        } catch (InterruptedException e) {
            // Cancelled by the session: nothing to report.
        } catch (IOException e) {
            // Fetch errors, a malformed address (MalformedURLException is an IOException) and
            // write errors all end here.
            report(context, "Download failed", false);
        }
    }

    //Toasts on the main thread; a saved video reports back through the callback
    private void report(Context context, String message, boolean saved) {
        // download runs on the worker, which has no looper for a toast, so each report posts to a
        // new main-looper Handler.
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            if (saved) mCallback.onFragmentCallBack();
        });
    }

    //Copies what the address serves, chunk by chunk; the session may hold or cancel between chunks
    private static void copy(String address, OutputStream out) throws IOException, InterruptedException {
        // out is taken first, so it is closed even when the address can't be opened.
        try (OutputStream o = out; InputStream in = new URL(address).openStream()) {
            // read may fill less than the 8192 bytes, so only the n bytes it returned are written.
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                // hold comes before each write. A pause stops the copy here, and a cancel throws
                // InterruptedException, which closes both streams on the way out.
                FbDlnSession.hold();
                o.write(buffer, 0, n);
            }
        }
    }
}
