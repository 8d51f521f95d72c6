// Stand-in for the ads SDK (no real ad network): the interstitial load callback.
package adload;

import adcore.AdFailure;

public abstract class InterstitialLoadListener {
    public abstract void onLoadFailed(AdFailure error);

    public abstract void onLoaded(Object ad);
}
