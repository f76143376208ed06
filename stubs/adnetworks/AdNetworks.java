/*
 * Stand-in for the ad networks AdMob, Unity Ads and Yandex: ad services are not rebuilt here.
 * A load reports back on the main looper, loaded for a unit id and failed for an empty one; a
 * full-screen ad is a plain dialog, a banner a plain labelled view.
 */
package adnetworks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdNetworks {

    public static void load(String network, String unit, Runnable loaded, Runnable failed) {
        new Handler(Looper.getMainLooper()).post(unit.isEmpty() ? failed : loaded);
    }

    //Dismissing the dialog reports the reward, then the close
    public static void show(Activity activity, String network, String unit, Runnable reward, Runnable closed) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(network + " ad")
                .setMessage(unit)
                .setPositiveButton("Close", null)
                .create();
        // The reward runs on every dismissal, even when the ad is closed at once, unlike real
        // rewarded ads, which grant it only once the user has earned it.
        dialog.setOnDismissListener(d -> {
            reward.run();
            closed.run();
        });
        dialog.show();
    }

    //A banner of the given size in dp
    public static View banner(Context context, String network, String unit, int width, int height) {
        float dp = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setText(network + " banner " + unit);
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (width * dp), (int) (height * dp)));
        return view;
    }
}
