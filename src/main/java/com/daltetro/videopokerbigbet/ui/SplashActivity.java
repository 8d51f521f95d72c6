/*
 * Shows the splash screen while the ad SDK starts and a FirstOpenTask runs on the thread pool.
 * onCreate reads a stored ad counter and resets it to zero, then registers an InitCompleteListener
 * with the shared MobileAds instance. If no other caller has begun initialization, it sets up the
 * setting manager and starts initialization on a background executor, a lightweight executor or
 * the calling thread, as the flags decide. openMainIfReady either shows the loaded interstitial or
 * goes to MainActivity through launchMainActivity, which finishes the splash.
 */
package com.daltetro.videopokerbigbet.ui;

import app.screens.FirstOpenTask;
import screens.InitCompleteListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.daltetro.videopokerbigbet.R;

import androidx.appcompat.app.AppCompatActivity;

import adcore.AdExecutors;
import adcore.AdFlag;
import adcore.AdapterCreator;
import adcore.ExecutorFlag;
import adcore.FlagStore;
import adcore.InitializationStatusListener;
import adcore.InitializationTask;
import adcore.MobileAds;
import adcore.RequestConfiguration;
import adcore.RequestConfigurationParcel;

import adload.Interstitial;

import adlog.AdLog;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {

    /**
     * Stays null until something assigns it; null means no ad is ready, and openMainIfReady then
     * logs this and opens the main screen.
     */
    public Interstitial interstitialAd;

    /**
     * Value read at startup from the preference key enumeratorAds; only 0 lets openMainIfReady
     * show the interstitial. The stored value is reset to 0 after the read, so a stored 3 blocks
     * the ad on this launch but not on the next, unless something writes it again.
     */
    public int adsCounter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adsCounter = getSharedPreferences("MY_PREFS", MODE_PRIVATE).getInt("enumeratorAds", 0);
        Log.d("enumeratorAds", String.valueOf(adsCounter));
        // The write happens only when the value is nonzero, so a stored 0 is left as it is.
        if (adsCounter != 0) saveAdsCounter(0);

        InitCompleteListener initCompleteListener = new InitCompleteListener();
        MobileAds mobileAds = MobileAds.getInstance();
        boolean startInit = false;
        // While init is in progress, later callers only queue their listener; once it is done,
        // completeInitialization() runs at once; only the first caller starts init.
        synchronized (mobileAds.listenerLock) {
            if (mobileAds.initializing) {
                mobileAds.pendingListeners.add(initCompleteListener);
            } else if (mobileAds.initialized) {
                mobileAds.completeInitialization();
            } else {
                // Setting initializing inside the lock means a concurrent caller sees it and only
                // queues its listener instead of starting a second initialization.
                mobileAds.initializing = true;
                mobileAds.pendingListeners.add(initCompleteListener);
                startInit = true;
            }
        }

        // The actual initialization runs outside the listener lock
        if (startInit) {
            // settingManagerLock serialises the setup of the setting manager and the start of
            // initialization.
            synchronized (mobileAds.settingManagerLock) {
                try {
                    mobileAds.createSettingManager(this);
                    mobileAds.settingManager.setStatusListener(new InitializationStatusListener(mobileAds));
                    mobileAds.settingManager.setAdapterCreator(new AdapterCreator());
                    RequestConfiguration requestConfig = mobileAds.requestConfiguration;
                    // The request configuration is sent only when one of its tags is set (not -1).
                    if (requestConfig.tagForChildDirectedTreatment != -1 || requestConfig.tagForUnderAgeOfConsent != -1) {
                        try {
                            mobileAds.settingManager.setRequestConfiguration(new RequestConfigurationParcel(requestConfig));
                        } catch (RemoteException e) {
                            AdLog.error("Unable to set request configuration parcel.", e);
                        }
                    }
                } catch (RemoteException e2) {
                    // A failure here is only logged; flag loading and initialization below still
                    // run.
                    AdLog.warn("MobileAdsSettingManager initialization failed", e2);
                }

                // Flags are loaded here because the choice of initialization thread just below
                // reads them.
                AdFlag.loadAll(this);
                // The background executor needs both the backgroundInit executor flag and the
                // initInBackground flag. The lightweight executor is tried only when that first
                // case fails and still needs initInBackground. Otherwise initialization runs
                // synchronously on this thread.
                if (((Boolean) ExecutorFlag.backgroundInit.get()).booleanValue() && ((Boolean) FlagStore.instance.flags.get(AdFlag.initInBackground)).booleanValue()) {
                    AdLog.debug("Initializing on bg thread");
                    AdExecutors.background.execute(new InitializationTask(mobileAds, this, 0));
                } else if (((Boolean) ExecutorFlag.lightweightInit.get()).booleanValue() && ((Boolean) FlagStore.instance.flags.get(AdFlag.initInBackground)).booleanValue()) {
                    AdExecutors.lightweight.execute(new InitializationTask(mobileAds, this, 1));
                } else {
                    AdLog.debug("Initializing on calling thread");
                    mobileAds.initialize(this);
                }
            }
        }

        // Running on THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        new FirstOpenTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Back is ignored, so the splash cannot be left before it moves on by itself.
     */
    @Override
    public final void onBackPressed() {}

    public final void saveAdsCounter(int adsCounter) {
        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS", MODE_PRIVATE).edit();
        editor.putInt("enumeratorAds", adsCounter);
        editor.apply();
    }

    public static void openMainIfReady(SplashActivity splashActivity) {
        // With a counter of 0, a loaded ad and a resumed activity, the ad is shown and nothing is
        // launched here. With a counter of 0 and no ad, the missing ad is logged and main opens. A
        // nonzero counter, or a loaded ad while not resumed, opens main directly.
        if (splashActivity.adsCounter == 0) {
            if (splashActivity.interstitialAd != null) {
                // The ad is shown only in the RESUMED state, so it never opens over a splash that
                // is no longer in front.
                if (splashActivity.getLifecycle().getCurrentState().name().equals("RESUMED")) {
                    splashActivity.interstitialAd.show(splashActivity);
                    return;
                }
            } else {
                Log.d("MyActivity", "Ad did not load");
            }
        }
        splashActivity.launchMainActivity();
    }

    public final void launchMainActivity() {
        Intent mainActivityIntent = new Intent(getApplicationContext(), MainActivity.class);
        // NO_ANIMATION skips the transition, so the main screen replaces the splash without an
        // animation.
        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(mainActivityIntent);
        // finish removes the splash from the back stack, so Back from the main screen does not
        // return to it.
        finish();
    }

}
