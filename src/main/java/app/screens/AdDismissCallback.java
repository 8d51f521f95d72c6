/*
 * Reacts to the full-screen ad closing or failing to show. Both paths drop the splash screen's ad
 * reference, store an ads counter of 1 and move on to the main screen. A shown ad is only logged.
 */
package app.screens;

import android.util.Log;

import adremote.ContentCallback;

public final class AdDismissCallback extends ContentCallback {
    public final AdLoadCallback loadCallback;

    public AdDismissCallback(AdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public final void onAdDismissed() {
        loadCallback.activity.interstitialAd = null;
        Log.d("TAG", "The ad was dismissed.");
        loadCallback.activity.saveAdsCounter(1);
        loadCallback.activity.launchMainActivity();
    }

    @Override
    public final void onAdFailedToShow() {
        // Same three steps as dismissal, so a failed show still leaves the splash screen.
        loadCallback.activity.interstitialAd = null;
        Log.d("TAG", "The ad failed to show.");
        loadCallback.activity.saveAdsCounter(1);
        loadCallback.activity.launchMainActivity();
    }

    @Override
    public final void onAdShown() {
        Log.d("MyActivity", "The ad was shown.");
    }
}
