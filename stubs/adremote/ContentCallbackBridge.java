// Stand-in for the ads SDK (no real ad network): passes full-screen events to the app's callback.
package adremote;

public final class ContentCallbackBridge {
    public final ContentCallback callback;

    public ContentCallbackBridge(ContentCallback callback) {
        this.callback = callback;
    }

    public void shown() {
        callback.onAdShown();
    }

    public void dismissed() {
        callback.onAdDismissed();
    }
}
