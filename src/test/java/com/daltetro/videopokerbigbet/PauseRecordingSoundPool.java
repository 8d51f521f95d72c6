package com.daltetro.videopokerbigbet;

import android.media.SoundPool;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Robolectric's SoundPool, which also records that autoPause was called, gives each play its own
 * stream ID and keeps the looping streams that were not stopped.
 */
@Implements(SoundPool.class)
public class PauseRecordingSoundPool extends ShadowSoundPool {
    static boolean autoPaused;
    static final Set<Integer> loopingStreams = new HashSet<>();
    private static int lastStream;

    @Implementation
    protected void autoPause() {
        autoPaused = true;
    }

    @Implementation
    @Override
    protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate) {
        super._play(soundID, leftVolume, rightVolume, priority, loop, rate);
        if (loop == -1) loopingStreams.add(lastStream + 1);
        return ++lastStream;
    }

    @Implementation
    protected void stop(int streamID) {
        loopingStreams.remove(streamID);
    }
}
