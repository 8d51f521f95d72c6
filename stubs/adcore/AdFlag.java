// Stand-in for the ads SDK (no real ad network): a client flag and its defaults.
package adcore;

import android.content.Context;

public final class AdFlag {
    public static final AdFlag initInBackground = new AdFlag(Boolean.FALSE);

    public final Object value;

    public AdFlag(Object value) {
        this.value = value;
    }

    /** Loads the flags; the stand-in keeps their defaults. */
    public static void loadAll(Context context) {}
}
