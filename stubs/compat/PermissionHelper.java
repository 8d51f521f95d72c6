// Stand-in for AndroidX ContextCompat/ActivityCompat permission calls (not served here).
package compat;

import android.app.Activity;
import android.content.Context;

public final class PermissionHelper {
    private PermissionHelper() {}

    public static int check(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void request(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
