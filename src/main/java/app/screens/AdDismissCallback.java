package app.screens;

import android.util.Log;

public final class AdDismissCallback extends com.bumptech.glide.d_2 {
    public final AdLoadCallback loadCallback;

    public AdDismissCallback(AdLoadCallback loadCallback) {
        super(0);
        this.loadCallback = loadCallback;
    }

    @Override
    public final void o() {
        loadCallback.activity.interstitialAd = null;
        Log.d("TAG", "The ad was dismissed.");
        loadCallback.activity.saveAdsCounter(1);
        loadCallback.activity.launchMainActivity();
    }

    @Override
    public final void p() {
        loadCallback.activity.interstitialAd = null;
        Log.d("TAG", "The ad failed to show.");
        loadCallback.activity.saveAdsCounter(1);
        loadCallback.activity.launchMainActivity();
    }

    @Override
    public final void q() {
        Log.d("MyActivity", "The ad was shown.");
    }
}
