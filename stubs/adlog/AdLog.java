// Stand-in for the ads SDK (no real ad network): its error log.
package adlog;

import android.util.Log;

public final class AdLog {
    private AdLog() {}

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
