/*
 * Robolectric tests of downloads and the recent page against a local VideoPageServer. They cover a
 * saved video and the interstitial after it, the error toasts, FbDlnSession pausing and cancelling
 * with the activity, and listing, opening, sharing and deleting saved files. Downloads run on a
 * real worker thread, so await polls, running the main looper between 20 ms sleeps, for up to 500
 * rounds (about 10 s) before it asserts.
 */
package com.minovo.fbdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.minovo.fbdownloader.fragment.FragmentDownload;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import videopages.VideoPageServer;

/**
 * Native graphics lets Bitmap.compress in recent write real PNG bytes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadsTest extends AppTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Types into the download page's field and taps its button, as a user would.
     */
    private void download(String link) {
        ((EditText) activity.findViewById(R.id.edt_link)).setText(link);
        activity.findViewById(R.id.btn_download).performClick();
    }

    @Test
    public void linkedVideoIsSavedAndTheInterstitialShows() throws Exception {
        File pages = Files.createTempDirectory("pages").toFile();
        Files.write(new File(pages, "clip.mp4").toPath(), new byte[20000]);
        // Port 0 takes any free port, read back from the server's bound address; the folder holds
        // a 20000-byte clip.mp4.
        HttpServer server = VideoPageServer.start(0, pages);
        String site = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            download(site + "/page/clip.mp4");
            // The interstitial appears only after the save's callback, so waiting for it also
            // waits for the download to finish.
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("Video saved: clip.mp4", ShadowToast.getTextOfLatestToast());
            // The saved file has exactly the 20000 bytes written above.
            assertEquals(20000, new File(FragmentDownload.folder(activity), "clip.mp4").length());
            assertEquals("yandex ad", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

            // The site root gives a page with no og:video.
            download(site + "/");
            await(() -> "No video found at this link".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.stop(0);
        }
        // With the server stopped the fetch fails with an IOException, so the failure toast shows.
        download(site + "/page/clip.mp4");
        await(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        // A single space trims to empty, so the toast comes at once without the worker.
        download(" ");
        assertEquals("Please paste a video link", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sets 2 on entering hold, 1 once it returns and -1 when it throws InterruptedException.
     */
    private static void step(AtomicInteger state) {
        state.set(2);
        try {
            FbDlnSession.hold();
            state.set(1);
        } catch (InterruptedException e) {
            state.set(-1);
        }
    }

    @Test
    public void sessionHoldsWhilePausedAndDestroyCancels() throws Exception {
        AtomicInteger state = new AtomicInteger();
        // With the activity paused, the task reaches hold and stays there: 100 ms on, state is
        // still 2.
        controller.pause();
        FbDlnSession.run(() -> step(state));
        await(() -> state.get() == 2);
        Thread.sleep(100);
        assertEquals(2, state.get());
        // Resuming lets hold return.
        controller.resume();
        await(() -> state.get() == 1);
        controller.pause();
        FbDlnSession.run(() -> step(state));
        await(() -> state.get() == 2);
        // Destroying the activity cancels the held task, so hold throws.
        controller.stop().destroy();
        await(() -> state.get() == -1);
    }

    //Saves a tiny image under each name, then brings the recent page to the front
    private RecyclerView recent(String... names) throws Exception {
        // FileProvider keeps its roots in a static cache, while each test has its own files dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        File folder = FragmentDownload.folder(activity);
        folder.mkdirs();
        for (String name : names) {
            // The same 2 by 2 PNG is written under every name, so .mp4 files hold image data too.
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // img_pre, then page 2, brings the recent page forward; later(100) lets its onResume list
        // the files.
        activity.img_pre.performClick();
        activity.returnFragment(2);
        later(100);
        // Index 2 of fragmentArrayList is the recent page, whose root view is the list.
        return (RecyclerView) activity.fragmentArrayList.get(2).requireView();
    }

    /**
     * Looks only at the rows laid out as children and fails the test when no row shows that name.
     */
    private static View item(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (((TextView) item.findViewById(R.id.txt_name)).getText().toString().equals(name)) return item;
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void recentPageListsTheSavedFilesEachTimeItComesToTheFront() throws Exception {
        recent("a.mp4");
        // The second call lists again, so the file from the first call is there too.
        RecyclerView list = recent("b.png");
        assertEquals(2, list.getAdapter().getItemCount());
        // img_play shows for the .mp4 and is invisible for the .png.
        assertEquals(View.VISIBLE, item(list, "a.mp4").findViewById(R.id.img_play).getVisibility());
        assertEquals(View.INVISIBLE, item(list, "b.png").findViewById(R.id.img_play).getVisibility());
    }

    @Test
    public void tapOpensTheItemByItsTypeOrToastsWhenItsTypeIsUnknown() throws Exception {
        RecyclerView list = recent("a.mp4", "b.png");
        item(list, "a.mp4").performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("video/mp4", open.getType());
        // The data is a content URI of the app's provider under downloads, and the type comes from
        // the name.
        assertEquals("content://com.minovo.fbdownloader.provider/downloads/a.mp4", open.getData().toString());
        item(list, "b.png").performClick();
        assertEquals("image/png", shadowOf(activity).getNextStartedActivity().getType());
        File png = new File(FragmentDownload.folder(activity), "b.png");
        // Renamed to an unknown extension, the file is listed as c.xyz; its type can't be told, so
        // a toast shows instead of an activity.
        png.renameTo(new File(png.getParent(), "c.xyz"));
        item(recent(), "c.xyz").performClick();
        assertEquals("Video/picture badly formatted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheFileThroughTheProvider() throws Exception {
        item(recent("a.mp4"), "a.mp4").findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share Using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser's inner intent carries the provider URI as EXTRA_STREAM.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.minovo.fbdownloader.provider/downloads/a.mp4", uri.toString());
    }

    @Test
    public void deleteAsksThenYesDeletesTheFileAndItsRowAndNoKeepsThem() throws Exception {
        RecyclerView list = recent("a.mp4");
        File file = new File(FragmentDownload.folder(activity), "a.mp4");
        item(list, "a.mp4").findViewById(R.id.img_delete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Video?", shadowOf(ask).getTitle().toString());
        // No leaves the file in place.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(file.exists());

        item(list, "a.mp4").findViewById(R.id.img_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Yes deletes the file, removes the row and broadcasts a media scan.
        assertFalse(file.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    }
}
