// Stand-in for the ads SDK (no real ad network): the client's flag store.
package g3;

import com.google.android.gms.internal.ads.de;

public final class r_2 {
    public static final r_2 d = new r_2();

    /** Flag values. */
    public static final class Flags {
        public Object a(de flag) {
            return flag.value;
        }
    }

    public final Flags c = new Flags();
}
