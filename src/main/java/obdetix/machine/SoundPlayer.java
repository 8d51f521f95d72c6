/*
 * Loads the game's twelve sound clips into one SoundPool that plays at most five streams at once
 * and reads the volume preference once at construction. The play methods scale that 0 to 100
 * volume to SoundPool's 0 to 1 range for both channels. SoundPool loads clips asynchronously, so a
 * play call made before a clip has finished loading plays nothing. Playback exceptions are caught
 * and printed instead of being thrown to the caller.
 */
package obdetix.machine;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.daltetro.videopokerbigbet.R;

/** Wrapper around SoundPool for game sounds. */
public final class SoundPlayer {

    public final SoundPool pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    public final int insertCoinSound, coinSound, lockSound, cashOutSound, coinsOutSound;
    public final int openCardSound, doubleUpSound, winSound, endWinSound, betSound, heldSound, gameSound;
    public final float volume;
    /** Stream IDs of the looping win and double-up sounds, kept so pauseAll can stop them. */
    public volatile int winStream, doubleUpStream;

    public SoundPlayer(Context context) {
        // Each load returns the sound ID that play needs later; every clip is given the same
        // priority of 1.
        insertCoinSound = pool.load(context, R.raw.insert_coin, 1);
        coinSound       = pool.load(context, R.raw.coin, 1);
        lockSound       = pool.load(context, R.raw.lock, 1);
        cashOutSound    = pool.load(context, R.raw.cash_out, 1);
        coinsOutSound   = pool.load(context, R.raw.coins_out, 1);
        openCardSound   = pool.load(context, R.raw.open_card, 1);
        doubleUpSound   = pool.load(context, R.raw.double_up, 1);
        winSound        = pool.load(context, R.raw.win, 1);
        endWinSound     = pool.load(context, R.raw.end_win, 1);
        betSound        = pool.load(context, R.raw.bet, 1);
        heldSound       = pool.load(context, R.raw.held, 1);
        gameSound       = pool.load(context, R.raw.game, 1);
        // With no stored value the default of 50 plays at 0.5 on both channels.
        volume = context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
                .getFloat("volume", 50);
    }

    public final void playBet() {
        try { pool.play(betSound, volume / 100, volume / 100, 0, 0, 1); }
        catch (Exception e) { System.out.println("xxx"); }
    }

    public final void playDoubleUp() {
        // A loop value of -1 repeats the double-up sound until pauseAll stops its stream.
        try { doubleUpStream = pool.play(doubleUpSound, volume / 100, volume / 100, 0, -1, 1); }
        catch (Exception e) { System.out.println("xxx"); }
    }

    public final void playHeld() {
        try { pool.play(heldSound, volume / 100, volume / 100, 0, 0, 1); }
        catch (Exception e) { System.out.println("xxx"); }
    }

    public final void playOpenCard() {
        try { pool.play(openCardSound, volume / 100, volume / 100, 0, 0, 1); }
        catch (Exception e) { System.out.println("xxx"); }
    }

    /**
     * Stops the two looping streams whose IDs are held in winStream and doubleUpStream, then
     * autoPause pauses any stream still playing in the pool.
     */
    public final void pauseAll() {
        try {
            pool.stop(winStream);
            pool.stop(doubleUpStream);
            pool.pause(coinsOutSound);
            pool.autoPause();
        } catch (Exception e) { System.out.println("xxx"); }
    }
}
