// Stand-in for the ads SDK (no real ad network): the initialization status listener.
package g3;

public final class i2_2 {
    public final j2_2 mobileAds;

    public i2_2(j2_2 mobileAds) {
        this.mobileAds = mobileAds;
    }

    public void a() {
        mobileAds.a();
    }
}
