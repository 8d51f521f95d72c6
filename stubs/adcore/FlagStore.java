// Stand-in for the ads SDK (no real ad network): the client's flag store.
package adcore;

public final class FlagStore {
    public static final FlagStore instance = new FlagStore();

    /** Flag values. */
    public static final class Flags {
        public Object get(AdFlag flag) {
            return flag.value;
        }
    }

    public final Flags flags = new Flags();
}
