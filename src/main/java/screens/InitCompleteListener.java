package screens;

import android.util.Log;

import adcore.InitializationListener;

/** Told when the ads SDK has finished its initialization. */
public final class InitCompleteListener implements InitializationListener {
    @Override
    public final void onInitializationComplete() {
        Log.d("MyActivity", "Ads initialized");
    }
}
