// Stand-in for the ads SDK (no real ad network): an interstitial ad; b shows it.
package j3;

import android.app.Activity;

public abstract class a_2 {
    public abstract void b(Activity activity);
}
