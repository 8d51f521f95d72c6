/*
 * Runs a one-time coin sync in the background on first launch, then either loads an interstitial
 * or goes straight to the main screen. The worker step reads a firstOpen flag, posts the device's
 * Android ID, reconciles the saved coin count with the server's answer and clears the flag.
 * onPostExecute then checks the splash screen's ads counter.
 */
package app.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import adcore.AdRequestBuilder;
import adcore.AdRequestData;

import adload.Interstitial;

import com.daltetro.videopokerbigbet.ui.SplashActivity;

import device.DeviceInfo;

import network.HttpClient;
import network.RequestParams;

import org.json.JSONObject;

import obdetix.machine.PokerMachine;

public final class FirstOpenTask extends AsyncTask<String, Void, String> {
    public final SplashActivity activity;
    public FirstOpenTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final String doInBackground(String... strings) {
        SplashActivity context = activity;
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);
        // A missing flag counts as a first launch. The flag is cleared only after a recognised
        // server answer, so failures retry on the next start.
        boolean firstOpen = sp.getBoolean("firstOpen", true);
        if (firstOpen) {

            int coinsServer;

            // sync coins with the server on the first launch
            try {
                RequestParams p = new RequestParams();
                p.put("androidId", DeviceInfo.getAndroidId(context.getApplicationContext()));

                JSONObject json = HttpClient.postForm("https://poker-api.example/videopokerbigbet/api/ver1/firstOpen.php", p.values);

                int success = json.getInt("success");

                if (success == 1) {
                    coinsServer = json.getInt("coins");
                    PokerMachine p1 = new PokerMachine(context.getApplicationContext(), null);
                    p1.load();
                    int coinsDevice = p1.coins;
                    // The server count wins only when it is larger: server 500 against 200 on the
                    // device passes 500 to addCoins. Otherwise a device below 100 gets 100.
                    if (coinsServer > coinsDevice) p1.addCoins(coinsServer);
                    else {
                        if (coinsDevice < 100) p1.addCoins(100);
                    }

                } else if (success == 0) {
                    PokerMachine p2 = new PokerMachine(context.getApplicationContext(), null);
                    p2.load();
                    if (p2.coins < 100) p2.addCoins(100);
                } else {
                    // Any success value other than 0 or 1 exits without clearing the flag.
                    return null;
                }

                //complete
                SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).edit();
                editor.putBoolean("firstOpen", false);
                editor.apply();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public final void onPostExecute(String result) {

        SplashActivity context = activity;

        // An ads counter of 0 loads the interstitial, and AdLoadCallback then continues to the
        // main screen. Any other value skips ads.
        if ((context.adsCounter == 0)) {

            AdRequestBuilder adRequest = new AdRequestBuilder();

            Interstitial.load(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequestData(adRequest),
                    new AdLoadCallback(context));
        } else {
            //no ads, run game
            context.launchMainActivity();
        }
    }
}
