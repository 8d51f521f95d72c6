// Stand-in for the ads SDK (no real ad network): passes full-screen events to the app's callback.
package adremote;

import com.bumptech.glide.d_2;

public final class ContentCallbackBridge {
    public final d_2 callback;

    public ContentCallbackBridge(d_2 callback) {
        this.callback = callback;
    }

    public void shown() {
        callback.q();
    }

    public void dismissed() {
        callback.o();
    }
}
