// Stand-in for AndroidX ResourcesCompat font loading (not served here): Resources.getFont.
package fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

public final class FontLoader {
    private FontLoader() {}

    public static Typeface loadFont(Context context, int id, TypedValue value, int style, Object callback,
                                    boolean isRequestFromLayoutInflator, boolean isCachedOnly) {
        return context.getResources().getFont(id);
    }
}
