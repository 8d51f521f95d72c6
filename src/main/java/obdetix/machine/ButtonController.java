/*
 * Turns touches on the video poker screen into moves on the shared PokerMachine. addButton
 * registers each hit rectangle in a list and a name map. onTouchDown finds the first registered
 * button under the finger and marks it pressed. If the machine's step is 100, 200, 300 or 400 and
 * its checksum holds, it then runs that button's action: changing coins and bets, dealing or
 * redrawing the hand, toggling holds, or the held_0 and held_4 choices at step 300. Actions that
 * advance the game end by calling handleAction with a step code, and onTouchUp only clears the
 * pressed flag.
 */
package obdetix.machine;

import android.media.SoundPool;
import android.view.MotionEvent;

import app.screens.RefreshInterfaceTask;

import com.daltetro.videopokerbigbet.game.GameView;
import com.daltetro.videopokerbigbet.ui.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import components.Card;
import components.HitButton;
import tasks.ResultTask;

public final class ButtonController {
    /**
     * The index in these arrays is the hand position: held_i and card_i both toggle the hold on
     * card i at step 200, and at step 400 positions 1 to 4 call dealCards with that index.
     */
    public static final String[] holdButtonNames = {"held_0", "held_1", "held_2", "held_3", "held_4"};
    public static final String[] cardButtonNames = {"card_0", "card_1", "card_2", "card_3", "card_4"};
    /**
     * Scanned in insertion order, so where two rectangles overlap, the button added earlier
     * receives the touch.
     */
    public final ArrayList<HitButton> buttons = new ArrayList<>();
    /**
     * Raw map keyed by button name. A second button with the same name replaces the first here but
     * still stays in the list.
     */
    public final HashMap buttonsByName = new HashMap();
    public final GameView gameView;

    public ButtonController(GameView gameView) {
        this.gameView = gameView;
    }

    /**
     * Registers the button in both collections, so it is hit-tested and can be found by name.
     */
    public final void addButton(HitButton b) {
        this.buttons.add(b);
        this.buttonsByName.put(b.name, b);
    }

    /**
     * Dispatches a touch-down to at most one button. It returns quietly when the point misses
     * every button, the step is not one of the four handled values, or the name is unrecognised.
     * The lock sound at the end is reached only when a recognised button's condition fails.
     */
    public final void onTouchDown(MotionEvent e) {
        int a = 0;
        while (true) {
            if (this.buttons.size() <= a) {
                return;
            }
            HitButton hitButton = this.buttons.get(a);
            // The edge tests are strict, so a touch exactly on an edge misses. For left 10 and
            // width 50, x 10 and x 60 miss while x 10.5 and x 59.9 hit. The bitwise & evaluates
            // all four comparisons.
            int a2 = hitButton.left < e.getX() ? 1 : 0;
            int a3 = a2 & (hitButton.top < e.getY() ? 1 : 0) &
                    (e.getX() < hitButton.left + hitButton.width ? 1 : 0) &
                    (e.getY() < hitButton.top + hitButton.height ? 1 : 0);
            if (a3 != 0) {
                hitButton.pressed = true;
                break;
            }
            a++;
        }
        // Reaching here means the loop broke on a hit, so a is that button's index and the button
        // is already marked pressed.
        String name = this.buttons.get(a).name;
        PokerMachine pokerMachine = this.gameView.game;
        int a4 = pokerMachine.step;
        // The pressed flag was set above even if the press is then ignored here because the step
        // is outside 100, 200, 300 and 400.
        if (((a4 != 400 ? 1 : 0) & (
                (a4 != 100 ? 1 : 0) &
                        (a4 != 200 ? 1 : 0) &
                        (a4 != 300 ? 1 : 0))) != 0) {
            return;
        }
        // On a failed check, the machine state is reloaded and this press is dropped without
        // playing any sound.
        if (!pokerMachine.isChecksumValid()) {
            pokerMachine.load();
            return;
        }
        boolean zEquals = name.equals("insert_coins");
        SoundPlayer soundPlayer = pokerMachine.sounds;
        if (zEquals) {
            // Allowed only while coins remain at step 100. Otherwise it returns silently, without
            // the lock sound.
            if (((pokerMachine.coins > 0 ? 1 : 0) & (
                    pokerMachine.step == 100 ? 1 : 0)) != 0) {
                try {
                    SoundPool soundPool = soundPlayer.pool;
                    int i = soundPlayer.insertCoinSound;
                    float fA = soundPlayer.volume / 100.0f;
                    soundPool.play(i, fA, fA, 0, 0, 1.0f);
                } catch (Exception unused) {
                    System.out.println("xxx");
                }
                a = 102;
                pokerMachine.handleAction(a);
                return;
            }
            return;
        } else if (name.equals("add_coins")) {
            GameView gameView = pokerMachine.gameView;
            // The same coins and step test is made on the machine reached through the activity's
            // view before 100 coins are added. Every path in this branch returns, so it never
            // plays the lock sound.
            if (((pokerMachine.coins == 0 ? 1 : 0) & (
                    pokerMachine.step == 100 ? 1 : 0)) != 0) {
                PokerMachine pokerMachine2 = gameView.activity.gameView.game;
                if (((pokerMachine2.coins == 0 ? 1 : 0) & (
                        pokerMachine2.step == 100 ? 1 : 0)) != 0) {
                    pokerMachine2.addCoins(100);
                    return;
                }
                return;
            }
            return;
        } else if (name.equals("cash_out")) {
            if (((pokerMachine.credits > 0 ? 1 : 0) & (
                    pokerMachine.step == 100 ? 1 : 0)) != 0) {
                // All credits move into coins and are also recorded as pendingPayout. Credits drop
                // to zero before the sound plays and handleAction(101) runs.
                int i2 = pokerMachine.credits;
                pokerMachine.pendingPayout = i2;
                pokerMachine.coins += i2;
                pokerMachine.credits = 0;
                try {
                    SoundPool soundPool2 = soundPlayer.pool;
                    int i3 = soundPlayer.cashOutSound;
                    float fA2 = soundPlayer.volume / 100.0f;
                    soundPool2.play(i3, fA2, fA2, 0, 0, 1.0f);
                } catch (Exception unused2) {
                    System.out.println("xxx");
                }
                pokerMachine.markActivity();
                pokerMachine.handleAction(101);
                MainActivity mainActivity = pokerMachine.gameView.activity;
                int i4 = pokerMachine.coins;
                // ResultTask gets the new coin total on a separate thread, while the interface
                // refresh is posted to the UI thread.
                new Thread(new ResultTask(mainActivity, i4, 1)).start();
                mainActivity.runOnUiThread(new RefreshInterfaceTask(mainActivity));
                return;
            }
        } else if (name.equals("bet")) {
            if (((pokerMachine.credits > 0 ? 1 : 0) & (
                    pokerMachine.step == 100 ? 1 : 0)) != 0) {
                soundPlayer.playBet();
                // Steps the bet up by one while it is below both the credits and 500, and
                // otherwise wraps it to 1. For example, with 3 credits a bet of 3 becomes 1, and
                // with 900 credits a bet of 500 becomes 1.
                int i6 = pokerMachine.bet;
                int a5 = i6 < 500 ? 1 : 0;
                if (((i6 < pokerMachine.credits ? 1 : 0) & a5) == 0) {
                    pokerMachine.bet = 1;
                } else {
                    pokerMachine.bet = i6 + 1;
                }
                a = pokerMachine.step;
                // handleAction is passed the current step, which is still 100, rather than a new
                // step code.
                pokerMachine.handleAction(a);
                return;
            }
        } else {
            boolean zEquals2 = name.equals("max_bet");
            if (zEquals2) {
                if ((pokerMachine.credits > 0) & (pokerMachine.step == 100)) {
                    soundPlayer.playBet();
                    // The bet becomes the smaller of credits and 500. For example, 320 credits
                    // give a bet of 320 and 800 credits give 500.
                    int i8 = pokerMachine.credits;
                    if (i8 > 500) {
                        pokerMachine.bet = 500;
                    } else {
                        pokerMachine.bet = i8;
                    }
                    a = pokerMachine.step;
                    pokerMachine.handleAction(a);
                    return;
                }
            } else if (name.equals("draw")) {
                int i10 = pokerMachine.step;
                if (i10 == 100) {
                    // Deals a fresh hand at step 100. A bet above the remaining credits is first
                    // lowered to them: with 10 credits and a bet of 25, the bet becomes 10 and
                    // credits become 0.
                    int i9 = pokerMachine.bet;
                    if (((i9 <= 500 ? 1 : 0) & (pokerMachine.credits > 0 ? 1 : 0)) != 0) {
                        if (pokerMachine.bet > pokerMachine.credits) {
                            pokerMachine.bet = pokerMachine.credits;
                        }
                        int i11 = pokerMachine.credits - pokerMachine.bet;
                        pokerMachine.credits = i11;
                        // win and lastWin are cleared, and lastCredits records the balance after
                        // the bet is taken.
                        pokerMachine.lastWin = 0;
                        pokerMachine.lastCredits = i11;
                        pokerMachine.win = 0;
                        // Every card is blanked to value 0 so the dealing loop below fills all
                        // five. Value 0 also marks a taken deck entry.
                        pokerMachine.hand.dealtCount = 0;
                        for (int iA2 = 0; iA2 < 5; iA2++) {
                            Card iN2 = pokerMachine.hand.getCard(iA2);
                            iN2.value = 0;
                            iN2.faceDown = true;
                            iN2.held = false;
                        }
                        pokerMachine.doublingMode = false;
                        // Fresh table of 52 distinct nonzero card codes. Each dealt entry is
                        // overwritten with 0 so it cannot be dealt twice.
                        int[] iArr = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 10000, 20000, 30000, 40000, 50000, 60000, 70000, 80000, 90000, 100000, 110000, 120000, 130000, 1000000, 2000000, 3000000, 4000000, 5000000, 6000000, 7000000, 8000000, 9000000, 10000000, 11000000, 12000000, 13000000};
                        // Each card takes the next deck entry not yet dealt, starting from a random position.
                        for (int iA3 = 0; iA3 < 5; iA3++) {
                            // The position advances by one before each read and wraps from 52 to
                            // 0. A random 51 therefore reads entry 0 first, and the loop keeps
                            // stepping while it lands on zeroed entries.
                            int iA4 = new Random().nextInt(52);
                            Card iN3 = pokerMachine.hand.getCard(iA3);
                            while (true) {
                                if (!(iN3.value == 0)) {
                                    break;
                                }
                                int i12 = iA4 + 1;
                                iA4 = i12;
                                if (i12 == 52) {
                                    iA4 = 0;
                                }
                                pokerMachine.hand.getCard(iA3).value = iArr[iA4];
                                iArr[iA4] = 0;
                            }
                        }
                        pokerMachine.markActivity();
                        a = 103;
                        pokerMachine.handleAction(a);
                        return;
                    }
                } else if (i10 == 200) {
                    // Redraws at step 200: cards not held turn face down and get new codes, while
                    // held cards keep theirs.
                    pokerMachine.hand.dealtCount = 0;
                    for (int iA5 = 0; iA5 < 5; iA5++) {
                        if (!(pokerMachine.hand.getCard(iA5).held)) {
                            pokerMachine.hand.getCard(iA5).faceDown = true;
                        }
                    }
                    int[] iArr2 = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 10000, 20000, 30000, 40000, 50000, 60000, 70000, 80000, 90000, 100000, 110000, 120000, 130000, 1000000, 2000000, 3000000, 4000000, 5000000, 6000000, 7000000, 8000000, 9000000, 10000000, 11000000, 12000000, 13000000};
                    // Remove the cards already in the hand from the deck.
                    for (int iA6 = 0; iA6 < 5; iA6++) {
                        for (int iA7 = 0; iA7 < 52; iA7++) {
                            if (pokerMachine.hand.getCard(iA6).value == iArr2[iA7]) {
                                iArr2[iA7] = 0;
                                break;
                            }
                        }
                    }
                    // Slots 0 to 4 copy the current hand, and slots 5 to 9 start at 0 and receive
                    // five new cards from the reduced deck.
                    int[] iArr3 = new int[10];
                    iArr3[0] = pokerMachine.hand.getCard(0).value;
                    iArr3[1] = pokerMachine.hand.getCard(1).value;
                    iArr3[2] = pokerMachine.hand.getCard(2).value;
                    iArr3[3] = pokerMachine.hand.getCard(3).value;
                    iArr3[4] = pokerMachine.hand.getCard(4).value;
                    // Five replacements are always drawn, even when some cards are held. Each is
                    // found by the same wrap-around search used for the first deal.
                    for (int i13 = 5; i13 < 10; i13++) {
                        int iA8 = new Random().nextInt(52);
                        while (true) {
                            if (!(iArr3[i13] == 0)) {
                                break;
                            }
                            int i14 = iA8 + 1;
                            iA8 = i14;
                            if (i14 == 52) {
                                iA8 = 0;
                            }
                            iArr3[i13] = iArr2[iA8];
                            iArr2[iA8] = 0;
                        }
                    }
                    // An unheld card at position i takes replacement slot i + 5. Replacements
                    // meant for held positions are discarded.
                    for (int iA9 = 0; iA9 < 5; iA9++) {
                        if (!(pokerMachine.hand.getCard(iA9).held)) {
                            pokerMachine.hand.getCard(iA9).value = iArr3[iA9 + 5];
                        }
                    }
                    pokerMachine.markActivity();
                    a = 201;
                    pokerMachine.handleAction(a);
                    return;
                }
            } else {
                String[] strArr = cardButtonNames;
                String[] strArr2 = holdButtonNames;
                // held_0 toggles card 0's hold at step 200. At step 300 it starts doubling mode,
                // and at any other step it falls through to the lock sound.
                if (name.equals(strArr2[0])) {
                    int i15 = pokerMachine.step;
                    if (i15 == 200) {
                        soundPlayer.playHeld();
                        Card iN4 = pokerMachine.hand.getCard(0);
                        iN4.held = !pokerMachine.hand.getCard(0).held;
                        // updateChecksum follows the flag change, and isChecksumValid is checked
                        // at the start of each later press.
                        pokerMachine.updateChecksum();
                        return;
                    } else if (i15 == 300) {
                        pokerMachine.doublingMode = true;
                        // All five cards are cleared before card 0 alone is set, so only one card
                        // shows in doubling mode.
                        for (int iA10 = 0; iA10 < 5; iA10++) {
                            Card iN5 = pokerMachine.hand.getCard(iA10);
                            iN5.value = 0;
                            iN5.faceDown = true;
                            iN5.held = false;
                        }
                        Card iN6 = pokerMachine.hand.getCard(0);
                        // A single card is picked directly at random from a fresh 52-entry table,
                        // with no deck tracking needed for one card.
                        iN6.value = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 10000, 20000, 30000, 40000, 50000, 60000, 70000, 80000, 90000, 100000, 110000, 120000, 130000, 1000000, 2000000, 3000000, 4000000, 5000000, 6000000, 7000000, 8000000, 9000000, 10000000, 11000000, 12000000, 13000000}[new Random().nextInt(52)];
                        // Card 0 is marked held after getting its value, and handleAction(304)
                        // moves the game on.
                        pokerMachine.hand.getCard(0).held = true;
                        pokerMachine.markActivity();
                        a = 304;
                        pokerMachine.handleAction(a);
                        return;
                    }
                } else if (name.equals(strArr2[4])) {
                    int i16 = pokerMachine.step;
                    if (i16 == 200) {
                        soundPlayer.playHeld();
                        Card iN7 = pokerMachine.hand.getCard(4);
                        iN7.held = !pokerMachine.hand.getCard(4).held;
                        pokerMachine.updateChecksum();
                        return;
                    } else if (i16 == 400) {
                        // At step 400, held_1 to held_4 and card_1 to card_4 pass their card index
                        // to dealCards and then report step 401. held_0 and card_0 have no step
                        // 400 action.
                        pokerMachine.dealCards(4);
                        pokerMachine.markActivity();
                        a = 401;
                        pokerMachine.handleAction(a);
                        return;
                    } else if (i16 == 300) {
                        // At step 300, held_4 adds the current win to credits and records it as
                        // pendingPayout. lastWin is cleared before the looping win sound starts.
                        pokerMachine.credits += pokerMachine.win;
                        pokerMachine.pendingPayout = pokerMachine.win;
                        pokerMachine.lastWin = 0;
                        pokerMachine.markActivity();
                        try {
                            SoundPool soundPool6 = soundPlayer.pool;
                            int i24 = soundPlayer.winSound;
                            float fA6 = soundPlayer.volume / 100.0f;
                            // Loop -1 makes SoundPool repeat the win sound until pauseAll stops
                            // its stream.
                            soundPlayer.winStream = soundPool6.play(i24, fA6, fA6, 0, -1, 1.0f);
                        } catch (Exception unused6) {
                            System.out.println("xxx");
                        }
                        a = 303;
                        pokerMachine.handleAction(a);
                        return;
                    }
                } else if (name.equals(strArr2[1])) {
                    int i17 = pokerMachine.step;
                    if (i17 == 200) {
                        soundPlayer.playHeld();
                        Card iN8 = pokerMachine.hand.getCard(1);
                        iN8.held = !pokerMachine.hand.getCard(1).held;
                        pokerMachine.updateChecksum();
                        return;
                    } else if (i17 == 400) {
                        pokerMachine.dealCards(1);
                        pokerMachine.markActivity();
                        a = 401;
                        pokerMachine.handleAction(a);
                        return;
                    }
                } else if (name.equals(strArr2[2])) {
                    int i18 = pokerMachine.step;
                    if (i18 == 200) {
                        soundPlayer.playHeld();
                        Card iN9 = pokerMachine.hand.getCard(2);
                        iN9.held = !pokerMachine.hand.getCard(2).held;
                        pokerMachine.updateChecksum();
                        return;
                    } else if (i18 == 400) {
                        pokerMachine.dealCards(2);
                        pokerMachine.markActivity();
                        a = 401;
                        pokerMachine.handleAction(a);
                        return;
                    }
                } else if (name.equals(strArr2[3])) {
                    int i19 = pokerMachine.step;
                    if (i19 == 200) {
                        soundPlayer.playHeld();
                        Card iN10 = pokerMachine.hand.getCard(3);
                        iN10.held = !pokerMachine.hand.getCard(3).held;
                        pokerMachine.updateChecksum();
                        return;
                    } else if (i19 == 400) {
                        pokerMachine.dealCards(3);
                        pokerMachine.markActivity();
                        a = 401;
                        pokerMachine.handleAction(a);
                        return;
                    }
                } else if (name.equals(strArr[0])) {
                    // card_0 acts only at step 200. Like every card_i button, it returns without
                    // the lock sound in any other step.
                    if (pokerMachine.step == 200) {
                        soundPlayer.playHeld();
                        Card iN11 = pokerMachine.hand.getCard(0);
                        iN11.held = !pokerMachine.hand.getCard(0).held;
                        pokerMachine.updateChecksum();
                        return;
                    }
                    return;
                } else if (name.equals(strArr[1])) {
                    int i20 = pokerMachine.step;
                    if (i20 == 200) {
                        soundPlayer.playHeld();
                        Card iN12 = pokerMachine.hand.getCard(1);
                        iN12.held = !pokerMachine.hand.getCard(1).held;
                        pokerMachine.updateChecksum();
                        return;
                    } else if (i20 == 400) {
                        pokerMachine.dealCards(1);
                        pokerMachine.markActivity();
                        a = 401;
                        pokerMachine.handleAction(a);
                        return;
                    } else {
                        return;
                    }
                } else if (name.equals(strArr[2])) {
                    int i21 = pokerMachine.step;
                    if (i21 == 200) {
                        soundPlayer.playHeld();
                        Card iN13 = pokerMachine.hand.getCard(2);
                        iN13.held = !pokerMachine.hand.getCard(2).held;
                        pokerMachine.updateChecksum();
                        return;
                    } else if (i21 == 400) {
                        pokerMachine.dealCards(2);
                        pokerMachine.markActivity();
                        a = 401;
                        pokerMachine.handleAction(a);
                        return;
                    } else {
                        return;
                    }
                } else if (name.equals(strArr[3])) {
                    int i22 = pokerMachine.step;
                    if (i22 == 200) {
                        soundPlayer.playHeld();
                        Card iN14 = pokerMachine.hand.getCard(3);
                        iN14.held = !pokerMachine.hand.getCard(3).held;
                        pokerMachine.updateChecksum();
                        return;
                    } else if (i22 == 400) {
                        pokerMachine.dealCards(3);
                        pokerMachine.markActivity();
                        a = 401;
                        pokerMachine.handleAction(a);
                        return;
                    } else {
                        return;
                    }
                } else if (name.equals(strArr[4])) {
                    int i23 = pokerMachine.step;
                    if (i23 == 200) {
                        soundPlayer.playHeld();
                        Card iN15 = pokerMachine.hand.getCard(4);
                        iN15.held = !pokerMachine.hand.getCard(4).held;
                        pokerMachine.updateChecksum();
                        return;
                    } else if (i23 == 400) {
                        pokerMachine.dealCards(4);
                        pokerMachine.markActivity();
                        a = 401;
                        pokerMachine.handleAction(a);
                        return;
                    } else {
                        return;
                    }
                } else {
                    // Names not covered above return without any sound.
                    return;
                }
            }
        }
        // A button pressed in a step where it is not allowed plays the lock sound.
        try {
            // Reached by cash_out, bet, max_bet and draw when their conditions fail, and by held
            // buttons at steps they do not handle. Playback errors are caught so a failed sound
            // cannot interrupt touch handling.
            SoundPool soundPool3 = soundPlayer.pool;
            int i5 = soundPlayer.lockSound;
            float fA3 = soundPlayer.volume / 100.0f;
            soundPool3.play(i5, fA3, fA3, 0, 0, 1.0f);
        } catch (Exception unused3) {
            System.out.println("xxx");
        }
    }

    /**
     * Finds the first button marked pressed and clears its flag. It returns at once if no button
     * is pressed.
     */
    public final void onTouchUp(MotionEvent e) {
        int a;
        int a2;
        int a3 = 0;
        while (true) {
            if (this.buttons.size() <= a3) {
                return;
            }
            if (this.buttons.get(a3).pressed) {
                break;
            } else {
                a3++;
            }
        }
        this.buttons.get(a3).pressed = false;
        HitButton hitButton = this.buttons.get(a3);
        // Runs the same strict hit test as touch-down, but the result only reads the name and
        // triggers no action.
        if (hitButton.left < e.getX()) {
            a = 1;
        } else {
            a = 0;
        }
        if (hitButton.top < e.getY()) {
            a2 = 1;
        } else {
            a2 = 0;
        }
        int a4 = a & a2;
        if (e.getX() < hitButton.left + hitButton.width) {
            a4 &= 1;
        } else {
            a4 &= 0;
        }
        if ((a4 & (e.getY() < hitButton.top + hitButton.height ? 1 : 0)) != 0) {
            // Releasing over a button triggers nothing; presses are handled on touch down.
            String name = this.buttons.get(a3).name;
        }
    }
}
