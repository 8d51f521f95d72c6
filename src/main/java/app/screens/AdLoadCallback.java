package app.screens;

import android.os.RemoteException;
import android.util.Log;

import adcore.AdFailure;

import adload.Interstitial;
import adload.InterstitialLoadListener;

import adlog.AdLog;

import adremote.ContentCallbackBridge;
import adremote.RemoteAdManager;

import com.daltetro.videopokerbigbet.ui.SplashActivity;
import com.google.android.gms.internal.ads.nj;

public final class AdLoadCallback extends InterstitialLoadListener {
    public final SplashActivity activity;
    public AdLoadCallback(SplashActivity activity) { this.activity = activity; }
    @Override
    public final void onLoadFailed(AdFailure loadAdError) {
        Log.i("MyActivity", (String) loadAdError.message);
        activity.interstitialAd = null;
        Log.d("MyActivity", "onAdFailedToLoad() with error: " + String.format("domain: %s, code: %d, message: %s",
                (String) loadAdError.domain, Integer.valueOf(loadAdError.code), (String) loadAdError.message));
        SplashActivity.openMainIfReady(activity);
    }

    @Override
    public final void onLoaded(Object ad) {
        Interstitial interstitialAd = (Interstitial) ad;
        activity.interstitialAd = interstitialAd;
        Log.i("MyActivity", "onAdLoaded");
        AdDismissCallback dismissCallback = new AdDismissCallback(this);
        nj loadedAd = (nj) interstitialAd;
        try {
            RemoteAdManager manager = loadedAd.c;
            if (manager != null) {
                manager.setContentCallback(new ContentCallbackBridge(dismissCallback));
            }
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
        SplashActivity.openMainIfReady(activity);
    }
}
