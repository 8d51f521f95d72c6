// Stand-in for the ads SDK (no real ad network): initialization run on an executor.
package g3;

import android.content.Context;

public final class h2_2 implements Runnable {
    public final j2_2 mobileAds;
    public final Context context;
    public final int executor;

    public h2_2(j2_2 mobileAds, Context context, int executor) {
        this.mobileAds = mobileAds;
        this.context = context;
        this.executor = executor;
    }

    @Override
    public void run() {
        mobileAds.d(context);
    }
}
