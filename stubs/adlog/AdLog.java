// Stand-in for the ads SDK (no real ad network): its log.
package adlog;

import android.util.Log;

public final class AdLog {
    private AdLog() {}

    public static void debug(String message) {
        Log.d("Ads", message);
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
