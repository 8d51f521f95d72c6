package com.daltetro.videopokerbigbet;

import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/** Robolectric's SoundPool, which also records that autoPause was called. */
@Implements(SoundPool.class)
public class PauseRecordingSoundPool extends ShadowSoundPool {
    static boolean autoPaused;

    @Implementation
    protected void autoPause() {
        autoPaused = true;
    }
}
