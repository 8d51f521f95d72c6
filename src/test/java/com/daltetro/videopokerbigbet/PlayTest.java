/*
 * Drives the whole machine through Machine: it taps keys, lets the game loop settle, then checks
 * the game's fields, the activity's views, the recorded sounds and one drawn frame. The machine
 * rests in steps 100, 200, 300 and 400, and passes through in-between steps while a key's action
 * plays out. A field changed directly needs updateChecksum, or the next key reloads the saved
 * game.
 */
package com.daltetro.videopokerbigbet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.Base64;

import com.daltetro.videopokerbigbet.game.GameView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PauseRecordingSoundPool.class)
public class PlayTest {

    /**
     * Turns layout units into pixels on the default surface, which is 114 units wide: unit(10.5f)
     * is 10.5 × 1140 / 114 = 105 px.
     */
    private static int unit(float units) {
        return Math.round(units * Machine.WIDTH / 114f);
    }

    /**
     * Measures y up from the bottom edge: fromBottom(56) is 970 - 560 = 410 px.
     */
    private static int fromBottom(float units) {
        return Machine.HEIGHT - unit(units);
    }

    /**
     * Native graphics mode is needed so that onDraw paints real pixels into the bitmap that
     * getPixel then reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j2_aFrameShowsTheMachineADealtCardAndThePayTable() {
        Machine m = new Machine();
        m.tapAndSettle("add_coins", "insert_coins", "draw");
        Bitmap frame = Bitmap.createBitmap(Machine.WIDTH, Machine.HEIGHT, Bitmap.Config.ARGB_8888);
        m.view.onDraw(new Canvas(frame));

        assertEquals(GameView.blackColor, frame.getPixel(unit(10.5f), unit(40)));
        assertEquals(GameView.screenColor, frame.getPixel(unit(12), unit(20)));
        assertEquals(0xFFFAFAF0, frame.getPixel(unit(13) + 3, fromBottom(56) + 3));
        assertEquals(GameView.yellowColor, frame.getPixel(unit(33), fromBottom(78)));
        // Counting white pixels across a band of the pay table checks that text is drawn there,
        // without depending on the font's exact shape.
        int white = 0;
        for (int x = unit(35); x < unit(80); x++)
            for (int y = fromBottom(92); y < fromBottom(89); y++)
                if (frame.getPixel(x, y) == GameView.whiteColor) white++;
        assertTrue("pay table text", white > 50);
        assertEquals(GameView.metalDarkColor, frame.getPixel(unit(18), fromBottom(10)));
    }

    @Test
    public void j3_insertMovesOneCoinIntoCreditsPerPress() {
        Machine m = new Machine();
        m.tapAndSettle("add_coins");
        m.tap("insert_coins");
        // Straight after the tap the machine is between resting steps; settling brings it back to
        // 100 with one coin moved from coins into credits.
        assertEquals(102, m.game.step);
        m.settle();
        assertEquals(100, m.game.step);
        assertEquals(99, m.game.coins);
        assertEquals(1, m.game.credits);
        assertEquals("99", m.activity.coinsText.getText().toString());
        ShadowSoundPool pool = shadowOf(m.game.sounds.pool);
        assertTrue(pool.wasResourcePlayed(R.raw.insert_coin));
        assertTrue(pool.wasResourcePlayed(R.raw.coin));
    }

    @Test
    public void j4_freeCoinsByDialogByKeyAndByCoinsText() {
        Machine m = new Machine();
        // A dialog offering free coins is already open when the machine starts, and its textView
        // grants 100 coins.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.textView).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(100, m.game.coins);

        // Each insert is settled before the next, because a touch while the machine moves is
        // ignored.
        for (int i = 0; i < 100; i++) m.tapAndSettle("insert_coins");
        assertEquals(0, m.game.coins);
        m.activity.coinsText.performClick();
        assertEquals(100, m.game.coins);

        m.tapAndSettle("cash_out");
        // updateChecksum keeps the direct change from counting as tampering, so add_coins acts on
        // zero coins.
        m.game.coins = 0;
        m.game.updateChecksum();
        m.tapAndSettle("add_coins");
        assertEquals(100, m.game.coins);
    }

    @Test
    public void j5_betAndMaxBet() {
        Machine m = new Machine();
        // Bet starts at 1 and goes to 2; max bet then raises it to the 3 credits.
        m.tapAndSettle("add_coins", "insert_coins", "insert_coins", "insert_coins", "bet");
        assertEquals(2, m.game.bet);
        m.tapAndSettle("max_bet");
        assertEquals(3, m.game.bet);
        assertTrue(shadowOf(m.game.sounds.pool).wasResourcePlayed(R.raw.bet));
    }

    @Test
    public void j6_dealHoldDrawAndCountTheWin() {
        Machine m = new Machine();
        // With only two credits in, max bet stakes 2, and draw deals and spends them.
        m.tapAndSettle("add_coins", "insert_coins", "insert_coins", "max_bet", "draw");
        assertEquals(200, m.game.step);
        assertEquals(0, m.game.credits);
        for (int i = 0; i < 5; i++) assertFalse(m.game.hand.getCard(i).faceDown);

        m.setCards(1, 10, 11, 12, 13);
        // The card and held keys both toggle a hold, so card 4, toggled three times, ends held;
        // all five stay, and the royal flush pays 800 times the bet of 2.
        m.tapAndSettle("held_0", "card_1", "held_2", "held_3", "card_4", "held_4", "held_4", "draw");
        assertEquals(300, m.game.step);
        assertEquals(9, m.game.hand.handRank);
        assertEquals(2 * 800, m.game.win);
        assertEquals(2 * 800, m.game.lastWin);
    }

    @Test
    public void j7_takeTheWinIntoCredits() {
        // loopingStreams is static, so it is cleared before the machine starts, which drops
        // streams left by earlier tests.
        PauseRecordingSoundPool.loopingStreams.clear();
        Machine m = new Machine();
        m.winRoyalFlush();
        // In step 300 held_4 takes the win of 5 × 800 = 4000 into credits.
        m.tapAndSettle("held_4");
        assertEquals(100, m.game.step);
        assertEquals(4000, m.game.credits);
        assertEquals(4000, m.game.lastCredits);
        assertTrue("the looping win and double-up sounds end", PauseRecordingSoundPool.loopingStreams.isEmpty());
    }

    @Test
    public void j8_doubleUpWinsTiesAndLoses() {
        Machine m = new Machine();
        m.winRoyalFlush();

        // held_0 in step 300 starts the double-up: card 0 is the card to beat, and the picked card
        // wins, ties or loses against it.
        m.tapAndSettle("held_0");
        assertEquals(400, m.game.step);
        assertTrue(m.game.doublingMode);
        m.setCards(500, 9);
        // Picking the 9 against the 5 doubles the win from 4000 to 8000.
        m.tapAndSettle("held_1");
        assertEquals(300, m.game.step);
        assertEquals(8000, m.game.win);
        assertEquals(8000, m.game.lastWin);

        m.tapAndSettle("held_0");
        // A picked card of the same rank ties and leaves the win as it was.
        m.setCards(5, 0, 50000);
        m.tapAndSettle("card_2");
        assertEquals(300, m.game.step);
        assertEquals(8000, m.game.win);

        m.tapAndSettle("held_0");
        m.setCards(1, 13);
        // 13 against 1 loses the whole win, so the ace counts above the king here. The machine
        // returns to step 100 with no credits, since the win was never taken.
        m.tapAndSettle("held_1");
        assertEquals(100, m.game.step);
        assertEquals(0, m.game.win);
        assertEquals(0, m.game.credits);
    }

    @Test
    public void j10_savedGameIsRestoredAndATamperedOneResets() throws Exception {
        Machine m = new Machine();
        m.tapAndSettle("add_coins", "insert_coins", "insert_coins", "insert_coins", "bet");
        // A second Machine loads what the first saved, so its coins, credits and bet come back.
        Machine restored = new Machine();
        assertEquals(97, restored.game.coins);
        assertEquals(3, restored.game.credits);
        assertEquals(2, restored.game.bet);

        SharedPreferences prefs = m.activity.getSharedPreferences("MY_PREFS", 0);
        // The saved game is Base64 JSON under pokerMachine; raising credits without a matching
        // checksum makes the next start reset coins and credits to zero.
        JSONObject saved = new JSONObject(new String(Base64.decode(prefs.getString("pokerMachine", ""), 0)));
        saved.put("credits", 5000);
        prefs.edit().putString("pokerMachine", Base64.encodeToString(saved.toString().getBytes(), 0)).commit();
        Machine tampered = new Machine();
        assertEquals(0, tampered.game.coins);
        assertEquals(0, tampered.game.credits);
    }

    @Test
    public void j11_backAsksAndQuitFinishes() {
        Machine m = new Machine();
        m.activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(m.activity.isFinishing());
        dialog.findViewById(R.id.textView).performClick();
        // isFinishing is polled for up to five seconds instead of checked once, and the main
        // looper is drained afterwards for any work posted to it.
        for (long end = System.currentTimeMillis() + 5000; !m.activity.isFinishing() && System.currentTimeMillis() < end; )
            SystemClock.sleep(10);
        shadowOf(getMainLooper()).idle();
        assertTrue(m.activity.isFinishing());
    }

    @Test
    public void j15_pauseStopsTheSounds() {
        Machine m = new Machine();
        m.winRoyalFlush();
        // held_4 is tapped but not settled, so onPause comes while the machine is still taking the
        // win in.
        m.tap("held_4");
        // autoPaused is static, so it is reset right before onPause to record only this call.
        PauseRecordingSoundPool.autoPaused = false;
        m.activity.onPause();
        assertFalse(m.activity.gameThread.running);
        assertTrue(PauseRecordingSoundPool.autoPaused);
        assertTrue(shadowOf(m.game.sounds.pool).wasResourcePlayed(R.raw.win));
    }
}
