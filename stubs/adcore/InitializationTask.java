// Stand-in for the ads SDK (no real ad network): initialization run on an executor.
package adcore;

import android.content.Context;

public final class InitializationTask implements Runnable {
    public final MobileAds mobileAds;
    public final Context context;
    public final int executor;

    public InitializationTask(MobileAds mobileAds, Context context, int executor) {
        this.mobileAds = mobileAds;
        this.context = context;
        this.executor = executor;
    }

    @Override
    public void run() {
        mobileAds.initialize(context);
    }
}
