// Stand-in for the ads SDK (no real ad network): the interstitial ad and its loader, which
// answers on the main looper with a loaded ad.
package adload;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adcore.AdRequestData;

public abstract class Interstitial {
    public abstract void show(Activity activity);

    public static void load(Context context, String adUnitId, AdRequestData request, InterstitialLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onLoaded(new LoadedInterstitial()));
    }
}
