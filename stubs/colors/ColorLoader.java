// Stand-in for AndroidX ContextCompat.getColor (not served here).
package colors;

import android.content.Context;

public final class ColorLoader {
    private ColorLoader() {}

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
