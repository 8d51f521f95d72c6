// Stand-in for the ads SDK (no real ad network): a flag that chooses a background
// initialization; both are off, so initialization runs on the calling thread.
package com.google.android.gms.internal.ads;

public final class cf {
    public static final cf a = new cf();
    public static final cf b = new cf();

    public Object k() {
        return Boolean.FALSE;
    }
}
