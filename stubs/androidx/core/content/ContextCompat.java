// Stand-in for AndroidX ContextCompat (not served here): colours and permission checks.
package androidx.core.content;

import android.content.Context;

public final class ContextCompat {
    private ContextCompat() {}

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
