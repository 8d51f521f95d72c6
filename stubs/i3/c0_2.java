// Stand-in for the ads SDK (no real ad network): its log.
package i3;

import android.util.Log;

public final class c0_2 {
    private c0_2() {}

    public static void e(String message) {
        Log.d("Ads", message);
    }

    public static void h(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void k(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
