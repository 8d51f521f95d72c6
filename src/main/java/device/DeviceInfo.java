package device;

import android.content.Context;
import android.provider.Settings;

/** The device's identity for the game server. */
public final class DeviceInfo {

    private DeviceInfo() {}

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
