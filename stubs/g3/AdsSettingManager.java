// Stand-in for the ads SDK (no real ad network): the settings manager that runs the
// initialization and reports its end to the registered status listener.
package g3;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.vk;

public final class AdsSettingManager {
    public i2_2 statusListener;
    public vk adapterCreator;
    public u2_2 requestConfiguration;

    public void J0(i2_2 listener) throws RemoteException {
        statusListener = listener;
    }

    public void l1(vk creator) throws RemoteException {
        adapterCreator = creator;
    }

    public void B1(u2_2 configuration) throws RemoteException {
        requestConfiguration = configuration;
    }

    public void initialize() {
        if (statusListener != null) statusListener.a();
    }
}
