// Stand-in for the ads SDK (no real ad network): the remote side of a loaded ad, which reports
// its full-screen events to the content callback.
package adremote;

import android.os.RemoteException;

public final class RemoteAdManager {
    public ContentCallbackBridge callback;

    public void setContentCallback(ContentCallbackBridge callback) throws RemoteException {
        this.callback = callback;
    }

    /** Shows the ad: it is shown and dismissed at once. */
    public void show() {
        if (callback == null) return;
        callback.shown();
        callback.dismissed();
    }
}
