// Stand-in for AndroidX ResourcesCompat (not served here): fonts through Resources.getFont.
package androidx.core.content.res;

import android.content.Context;
import android.graphics.Typeface;

public final class ResourcesCompat {
    private ResourcesCompat() {}

    /** Null for a restricted context. */
    public static Typeface getFont(Context context, int id) {
        return context.isRestricted() ? null : context.getResources().getFont(id);
    }
}
