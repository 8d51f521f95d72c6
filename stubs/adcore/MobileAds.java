// Stand-in for the ads SDK (no real ad network): the MobileAds singleton. Initialization completes on
// the calling thread and tells every queued listener.
package adcore;

import android.content.Context;

import java.util.ArrayList;

public final class MobileAds {
    private static final MobileAds instance = new MobileAds();

    /** Guards pendingListeners, initializing and initialized. */
    public final Object listenerLock = new Object();
    /** Listeners waiting for the end of initialization. */
    public final ArrayList<InitializationListener> pendingListeners = new ArrayList<>();
    public boolean initializing;
    public boolean initialized;
    /** Guards the start of initialization. */
    public final Object settingManagerLock = new Object();
    public AdsSettingManager settingManager;
    public final RequestConfiguration requestConfiguration = new RequestConfiguration();

    public static MobileAds getInstance() {
        return instance;
    }

    /** Marks initialization done and tells the queued listeners. */
    public void completeInitialization() {
        ArrayList<InitializationListener> done;
        synchronized (listenerLock) {
            initializing = false;
            initialized = true;
            done = new ArrayList<>(pendingListeners);
            pendingListeners.clear();
        }
        for (InitializationListener listener : done) listener.onInitializationComplete();
    }

    public void initialize(Context context) {
        settingManager.initialize();
    }

    /** Creates the settings manager once. */
    public void createSettingManager(Context context) {
        if (settingManager == null) settingManager = new AdsSettingManager();
    }
}
