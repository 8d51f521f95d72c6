// Stand-in for the ads SDK (no real ad network): the initialization status listener.
package adcore;

public final class InitializationStatusListener {
    public final MobileAds mobileAds;

    public InitializationStatusListener(MobileAds mobileAds) {
        this.mobileAds = mobileAds;
    }

    public void onInitialized() {
        mobileAds.completeInitialization();
    }
}
