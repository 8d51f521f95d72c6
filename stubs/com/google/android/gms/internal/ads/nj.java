// Stand-in for the ads SDK (no real ad network): a loaded interstitial. Showing it reports
// shown, then dismissed, at once.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import adload.Interstitial;
import adremote.RemoteAdManager;

public final class nj extends Interstitial {
    public final RemoteAdManager c = new RemoteAdManager();

    @Override
    public void b(Activity activity) {
        c.show();
    }
}
