// Stand-in for the ads SDK (no real ad network): a flag that chooses a background
// initialization; both are off, so initialization runs on the calling thread.
package adcore;

public final class ExecutorFlag {
    public static final ExecutorFlag backgroundInit = new ExecutorFlag();
    public static final ExecutorFlag lightweightInit = new ExecutorFlag();

    public Object get() {
        return Boolean.FALSE;
    }
}
