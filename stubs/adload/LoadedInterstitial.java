// Stand-in for the ads SDK (no real ad network): a loaded interstitial. Showing it reports
// shown, then dismissed, at once.
package adload;

import android.app.Activity;

import adremote.RemoteAdManager;

public final class LoadedInterstitial extends Interstitial {
    public final RemoteAdManager remoteManager = new RemoteAdManager();

    @Override
    public void show(Activity activity) {
        remoteManager.show();
    }
}
