// Stand-in for the ads SDK (no real ad network): the settings manager that runs the
// initialization and reports its end to the registered status listener.
package adcore;

import android.os.RemoteException;

public final class AdsSettingManager {
    public InitializationStatusListener statusListener;
    public AdapterCreator adapterCreator;
    public RequestConfigurationParcel requestConfiguration;

    public void setStatusListener(InitializationStatusListener listener) throws RemoteException {
        statusListener = listener;
    }

    public void setAdapterCreator(AdapterCreator creator) throws RemoteException {
        adapterCreator = creator;
    }

    public void setRequestConfiguration(RequestConfigurationParcel configuration) throws RemoteException {
        requestConfiguration = configuration;
    }

    public void initialize() {
        if (statusListener != null) statusListener.onInitialized();
    }
}
