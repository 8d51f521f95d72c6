/*
 * Reports a cash-out total to the server, then opens the rank dialog on the UI thread with the
 * returned place. The progress bar is shown for the request and hidden afterwards, whatever the
 * outcome.
 */
package tasks;

import android.view.View;

import com.daltetro.videopokerbigbet.ui.MainActivity;

import device.DeviceInfo;

import network.HttpClient;
import network.RequestParams;

import org.json.JSONObject;

/** Sends the coins after a cash out to the server and shows the player's place in the rank dialog. */
public final class ResultTask implements Runnable {
    public final MainActivity activity;
    public final int coins;
    public final int dialog;

    public ResultTask(MainActivity activity, int coins, int dialog) {
        this.activity = activity;
        this.coins = coins;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(() -> activity.progressBar.setVisibility(View.VISIBLE));
        // Stays 0 when the request throws or success is not 1, and 0 means no dialog opens.
        int place = 0;
        try {
            RequestParams p = new RequestParams();
            p.put("androidId", DeviceInfo.getAndroidId(activity.getApplicationContext()));
            p.put("coins", String.valueOf(coins));
            JSONObject json = HttpClient.postForm("https://poker-api.example/videopokerbigbet/api/ver1/result.php", p.values);
            if (json.getInt("success") == 1) place = json.getInt("place");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A final copy is needed because the lambda below can only capture an effectively final
        // variable.
        int rank = place;
        activity.runOnUiThread(() -> {
            activity.progressBar.setVisibility(View.GONE);
            if (rank > 0) {
                // The place and coins are stored on the activity before dialog 4 opens.
                activity.place = rank;
                activity.coins = coins;
                activity.openDialog(4);
            }
        });
    }
}
