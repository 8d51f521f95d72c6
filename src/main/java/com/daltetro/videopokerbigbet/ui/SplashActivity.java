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
import com.google.android.gms.internal.ads.cf;
import com.google.android.gms.internal.ads.de;
import com.google.android.gms.internal.ads.mr;
import com.google.android.gms.internal.ads.vk;

import androidx.appcompat.app.AppCompatActivity;

import g3.h2_2;
import g3.i2_2;
import g3.j2_2;
import g3.r_2;
import g3.u2_2;

import i3.c0_2;

import j3.a_2;

import z2.p_2;

/**
 * Initializes the ads SDK, resets the stored ad counter and starts the first-open task, then
 * either shows an interstitial or goes on to MainActivity.
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {

    public a_2 interstitialAd;

    public int adsCounter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The counter is read before being reset, so this launch still uses the stored value.
        adsCounter = getSharedPreferences("MY_PREFS", 0).getInt("enumeratorAds", 0);
        Log.d("enumeratorAds", String.valueOf(adsCounter));
        if (adsCounter != 0) saveAdsCounter(0);

        InitCompleteListener initCompleteListener = new InitCompleteListener();
        j2_2 mobileAds = j2_2.b();
        boolean startInit = false;
        // Under the lock, c marks init in progress, so later callers only queue their listener; d
        // marks init done, so a() runs at once; only the first caller starts init.
        synchronized (mobileAds.a) {
            if (mobileAds.c) {
                mobileAds.b.add(initCompleteListener);
            } else if (mobileAds.d) {
                mobileAds.a();
            } else {
                mobileAds.c = true;
                mobileAds.b.add(initCompleteListener);
                startInit = true;
            }
        }

        // The actual initialization runs outside the listener lock
        if (startInit) {
            synchronized (mobileAds.e) {
                try {
                    mobileAds.e(this);
                    mobileAds.f.J0(new i2_2(mobileAds));
                    mobileAds.f.l1(new vk());
                    p_2 requestConfig = mobileAds.g;
                    // The request configuration is sent only when a or b differs from -1.
                    if (requestConfig.a != -1 || requestConfig.b != -1) {
                        try {
                            mobileAds.f.B1(new u2_2(requestConfig));
                        } catch (RemoteException e) {
                            c0_2.h("Unable to set request configuration parcel.", e);
                        }
                    }
                } catch (RemoteException e2) {
                    c0_2.k("MobileAdsSettingManager initialization failed", e2);
                }

                de.b(this);
                // Initialization runs on one of two executors or on the calling thread, depending
                // on those flags.
                if (((Boolean) cf.a.k()).booleanValue() && ((Boolean) r_2.d.c.a(de.F8)).booleanValue()) {
                    c0_2.e("Initializing on bg thread");
                    mr.a.execute(new h2_2(mobileAds, this, 0));
                } else if (((Boolean) cf.b.k()).booleanValue() && ((Boolean) r_2.d.c.a(de.F8)).booleanValue()) {
                    mr.b.execute(new h2_2(mobileAds, this, 1));
                } else {
                    c0_2.e("Initializing on calling thread");
                    mobileAds.d(this);
                }
            }
        }

        new FirstOpenTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public final void onBackPressed() {}

    public final void saveAdsCounter(int adsCounter) {
        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS", 0).edit();
        editor.putInt("enumeratorAds", adsCounter);
        editor.apply();
    }

    /**
     * The ad is shown only when the counter read at startup was 0, an ad has loaded and the
     * lifecycle state is RESUMED; in every other case MainActivity opens at once.
     */
    public static void openMainIfReady(SplashActivity splashActivity) {
        if (splashActivity.adsCounter == 0) {
            if (splashActivity.interstitialAd != null) {
                if (splashActivity.getLifecycle().getCurrentState().name().equals("RESUMED")) {
                    splashActivity.interstitialAd.b(splashActivity);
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
        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(mainActivityIntent);
        // The splash is finished so that back from MainActivity does not return here.
        finish();
    }

}
