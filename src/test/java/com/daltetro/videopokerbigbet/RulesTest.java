/*
 * Checks hand scoring directly through PokerMachine.evaluateHand, and checks the machine's rules
 * for keys, bets, the checksum and the draw through Machine. Scores run from 9 for a royal flush
 * down to 1 for jacks or better, matching PayTable index 9 - score; 0 means no win.
 */
package com.daltetro.videopokerbigbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import components.Hand;

import java.util.HashSet;

import obdetix.machine.PokerMachine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Builds a five-card hand from raw values and scores it without a running machine.
     */
    private static int rank(int... values) {
        Hand hand = new Hand(4);
        for (int i = 0; i < 5; i++) hand.getCard(i).value = values[i];
        return PokerMachine.evaluateHand(hand);
    }

    @Test
    public void evaluateHandScoresEveryHand() {
        assertEquals(9, rank(12, 1, 13, 10, 11));
        // Values that differ only by a factor of 100, 10000 or 1000000 keep their rank, as the
        // four 7s below show, and five values on one scale make the flushes.
        assertEquals(9, rank(100000, 110000, 10000, 130000, 120000));
        assertEquals(8, rank(900, 500, 600, 800, 700));
        assertEquals(7, rank(7, 700, 70000, 2, 7000000));
        assertEquals(6, rank(3, 900, 300, 30000, 9));
        assertEquals(5, rank(20000, 120000, 50000, 70000, 90000));
        assertEquals(4, rank(5, 600, 70000, 8, 900));
        // The ace completes a straight at either end.
        assertEquals("ace low", 4, rank(1, 200, 30000, 4000000, 5));
        assertEquals("ace high", 4, rank(1, 1000, 110000, 12, 13000000));
        assertEquals(3, rank(8, 800, 80000, 2, 13));
        assertEquals(2, rank(4, 400, 9, 900, 13));
        assertEquals(1, rank(11, 1100, 2, 5, 70000));
        assertEquals("aces", 1, rank(1, 100, 2, 5, 70000));
        // A pair of tens pays nothing, while a pair of jacks or of aces scores 1.
        assertEquals("tens", 0, rank(10, 1000, 2, 5, 70000));
        assertEquals(0, rank(2, 400, 60000, 8000000, 10));
    }

    @Test
    public void aKeyOutsideItsStepPlaysTheLockAndChangesNothing() {
        Machine m = new Machine();
        m.tapAndSettle("add_coins");
        // With no credits in, bet is refused with the lock sound, and the bet and the step stay as
        // they were.
        m.tap("bet");
        assertEquals(1, m.game.bet);
        assertEquals(100, m.game.step);
        assertTrue(shadowOf(m.game.sounds.pool).wasResourcePlayed(R.raw.lock));
    }

    @Test
    public void aTouchWhileTheMachineMovesIsIgnored() {
        Machine m = new Machine();
        m.tapAndSettle("add_coins");
        m.tap("insert_coins");
        ShadowSoundPool pool = shadowOf(m.game.sounds.pool);
        pool.clearPlayed();
        // The second insert comes while the machine is in step 102. It is dropped with no sound at
        // all, not even the lock, and coins is still 100 because the first insert takes its coin
        // only as the machine settles.
        m.tap("insert_coins");
        assertEquals(102, m.game.step);
        assertEquals(100, m.game.coins);
        assertFalse(pool.wasResourcePlayed(R.raw.insert_coin));
        assertFalse(pool.wasResourcePlayed(R.raw.lock));
    }

    @Test
    public void aChecksumMismatchReloadsTheSavedGame() {
        Machine m = new Machine();
        m.tapAndSettle("add_coins", "insert_coins");
        // credits is changed without updateChecksum, so max bet finds a mismatch and reloads the
        // saved game, which has one credit and bet 1.
        m.game.credits = 900;
        m.tap("max_bet");
        assertEquals(1, m.game.credits);
        assertEquals(1, m.game.bet);
    }

    @Test
    public void betWrapsAtTheCreditsAndAt500() {
        Machine m = new Machine();
        // With two credits, the bet goes from 1 to 2, then wraps back to 1.
        m.tapAndSettle("add_coins", "insert_coins", "insert_coins", "bet", "bet");
        assertEquals(2, m.game.credits);
        assertEquals(1, m.game.bet);

        m.game.credits = 800;
        m.game.bet = 499;
        m.game.updateChecksum();
        // The bet also wraps after 500, and max bet stops at 500 even with 800 credits.
        m.tapAndSettle("bet");
        assertEquals(500, m.game.bet);
        m.tapAndSettle("bet");
        assertEquals(1, m.game.bet);
        m.tapAndSettle("max_bet");
        assertEquals(500, m.game.bet);
    }

    @Test
    public void drawReplacesOnlyTheUnheldCardsFromTheRestOfTheDeck() {
        Machine m = new Machine();
        m.tapAndSettle("add_coins", "insert_coins", "draw");
        // The two unheld cards must be replaced from the rest of the deck, so neither old value
        // returns and all five values differ.
        m.setCards(2, 300, 40000, 5000000, 6);
        m.tapAndSettle("held_0", "held_1", "held_2", "draw");
        assertEquals(2, m.game.hand.getCard(0).value);
        assertEquals(300, m.game.hand.getCard(1).value);
        assertEquals(40000, m.game.hand.getCard(2).value);
        HashSet<Integer> hand = new HashSet<>();
        for (int i = 0; i < 5; i++) hand.add(m.game.hand.getCard(i).value);
        assertEquals(5, hand.size());
        assertFalse(hand.contains(5000000));
        assertFalse(hand.contains(6));
        assertNotEquals(0, m.game.hand.getCard(3).value);
    }
}
