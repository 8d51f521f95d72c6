// Stand-in for the ads SDK (no real ad network): its two background executors.
package adcore;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdExecutors {
    public static final Executor background = Executors.newSingleThreadExecutor();
    public static final Executor lightweight = Executors.newSingleThreadExecutor();
}
