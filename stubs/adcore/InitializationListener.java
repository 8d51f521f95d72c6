// Stand-in for the ads SDK (no real ad network): the listener told when initialization ends.
package adcore;

public interface InitializationListener {
    void onInitializationComplete();
}
