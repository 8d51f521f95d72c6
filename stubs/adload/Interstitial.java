// Stand-in for the ads SDK (no real ad network): the interstitial ad and its loader, which
// answers on the main looper with a loaded ad.
package adload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adcore.AdRequestData;
import com.google.android.gms.internal.ads.nj;
import j3.a_2;

public abstract class Interstitial extends a_2 {
    public static void load(Context context, String adUnitId, AdRequestData request, InterstitialLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onLoaded(new nj()));
    }
}
