// Stand-in for the ads SDK (no real ad network): the app's callback for a full-screen ad's events.
package adremote;

public class ContentCallback {

    /** The ad was dismissed. */
    public void onAdDismissed() {}

    /** The ad failed to show. */
    public void onAdFailedToShow() {}

    /** The ad was shown. */
    public void onAdShown() {}
}
