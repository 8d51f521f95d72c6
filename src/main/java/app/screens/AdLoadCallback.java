/*
 * Receives the interstitial load result for the splash screen. Either way it stores the outcome in
 * SplashActivity.interstitialAd (null on failure) and then calls SplashActivity.openMainIfReady.
 * On success it first attaches an AdDismissCallback, so closing the ad continues to the main
 * screen.
 */
package app.screens;

import android.os.RemoteException;
import android.util.Log;

import adcore.AdFailure;

import adload.Interstitial;
import adload.InterstitialLoadListener;
import adload.LoadedInterstitial;

import adlog.AdLog;

import adremote.ContentCallbackBridge;
import adremote.RemoteAdManager;

import com.daltetro.videopokerbigbet.ui.SplashActivity;

public final class AdLoadCallback extends InterstitialLoadListener {
    public final SplashActivity activity;
    public AdLoadCallback(SplashActivity activity) { this.activity = activity; }
    @Override
    public final void onLoadFailed(AdFailure loadAdError) {
        Log.i("MyActivity", loadAdError.message);
        activity.interstitialAd = null;
        Log.d("MyActivity", "onAdFailedToLoad() with error: " + String.format("domain: %s, code: %d, message: %s",
                loadAdError.domain, loadAdError.code, loadAdError.message));
        SplashActivity.openMainIfReady(activity);
    }

    @Override
    public final void onLoaded(Object ad) {
        Interstitial interstitialAd = (Interstitial) ad;
        activity.interstitialAd = interstitialAd;
        Log.i("MyActivity", "onAdLoaded");
        AdDismissCallback dismissCallback = new AdDismissCallback(this);
        // The cast assumes the loaded ad is a LoadedInterstitial. Its remote manager may be null,
        // and then no dismiss callback is attached.
        LoadedInterstitial loadedAd = (LoadedInterstitial) interstitialAd;
        try {
            RemoteAdManager manager = loadedAd.remoteManager;
            if (manager != null) {
                manager.setContentCallback(new ContentCallbackBridge(dismissCallback));
            }
        } catch (RemoteException e) {
            // A failed remote call is only logged, and the splash flow still continues below.
            AdLog.error("#007 Could not call remote method.", e);
        }
        SplashActivity.openMainIfReady(activity);
    }
}
