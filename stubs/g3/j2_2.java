// Stand-in for the ads SDK (no real ad network): the MobileAds singleton. Initialization completes on
// the calling thread and tells every queued listener.
package g3;

import android.content.Context;

import java.util.ArrayList;

import adcore.InitializationListener;
import z2.p_2;

public final class j2_2 {
    private static final j2_2 instance = new j2_2();

    /** Guards b, c and d. */
    public final Object a = new Object();
    /** Listeners waiting for the end of initialization. */
    public final ArrayList<InitializationListener> b = new ArrayList<>();
    /** Initialization is in progress. */
    public boolean c;
    /** Initialization is done. */
    public boolean d;
    /** Guards the start of initialization. */
    public final Object e = new Object();
    public AdsSettingManager f;
    public final p_2 g = new p_2();

    public static j2_2 b() {
        return instance;
    }

    /** Marks initialization done and tells the queued listeners. */
    public void a() {
        ArrayList<InitializationListener> done;
        synchronized (a) {
            c = false;
            d = true;
            done = new ArrayList<>(b);
            b.clear();
        }
        for (InitializationListener listener : done) listener.onInitializationComplete();
    }

    /** Runs the initialization. */
    public void d(Context context) {
        f.initialize();
    }

    /** Creates the settings manager once. */
    public void e(Context context) {
        if (f == null) f = new AdsSettingManager();
    }
}
