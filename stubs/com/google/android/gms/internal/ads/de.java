// Stand-in for the ads SDK (no real ad network): a client flag and its defaults.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class de {
    public static final de F8 = new de(Boolean.FALSE);

    public final Object value;

    public de(Object value) {
        this.value = value;
    }

    /** Loads the flags; the stand-in keeps their defaults. */
    public static void b(Context context) {}
}
