package com.daltetro.videopokerbigbet;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.daltetro.videopokerbigbet.game.GameView;
import com.daltetro.videopokerbigbet.ui.MainActivity;

import components.HitButton;

import java.util.function.BooleanSupplier;

import obdetix.machine.PokerMachine;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * MainActivity as Robolectric builds it, with its surface laid out (1140 x 970 px unless given). Robolectric's
 * surface gives no canvas, so the render thread is stopped and the test calls update() itself.
 */
final class Machine {
    static final int WIDTH = 1140, HEIGHT = 970;

    final MainActivity activity;
    final GameView view;
    final PokerMachine game;

    Machine() {
        this(Robolectric.buildActivity(MainActivity.class).setup().get(), WIDTH, HEIGHT);
    }

    Machine(MainActivity activity, int width, int height) {
        this.activity = activity;
        activity.gameThread.running = false;
        view = activity.gameView;
        game = view.game;
        view.surfaceChanged(new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Rect getSurfaceFrame() {
                return new Rect(0, 0, width, height);
            }
        }, PixelFormat.TRANSLUCENT, width, height);
        for (long end = System.currentTimeMillis() + 10000; !view.ready && System.currentTimeMillis() < end; )
            SystemClock.sleep(5);
    }

    /** Runs the main looper until the condition holds, for work that other threads post to it. */
    static void waitUntil(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; SystemClock.sleep(10)) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
        }
        throw new AssertionError("timed out");
    }

    /** Presses and releases the key at its centre. */
    void tap(String name) {
        HitButton button = (HitButton) view.buttonController.buttonsByName.get(name);
        float x = button.left + button.width / 2, y = button.top + button.height / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the game loop until the machine rests in step 100, 200, 300 or 400. */
    void settle() {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            view.update();
            if (game.step % 100 == 0) break;
            SystemClock.sleep(2);
        }
        shadowOf(getMainLooper()).idle();
    }

    void tapAndSettle(String... names) {
        for (String name : names) {
            tap(name);
            settle();
        }
    }

    /** Puts the given cards in the hand, as if they had been dealt. */
    void setCards(int... values) {
        for (int i = 0; i < values.length; i++) game.hand.getCard(i).value = values[i];
        game.updateChecksum();
    }

    /** Free coins, five inserted, max bet, a deal turned into a royal flush held and drawn. */
    void winRoyalFlush() {
        tapAndSettle("add_coins", "insert_coins", "insert_coins", "insert_coins", "insert_coins", "insert_coins",
                "max_bet", "draw");
        setCards(1, 10, 11, 12, 13);
        tapAndSettle("held_0", "held_1", "held_2", "held_3", "held_4", "draw");
    }
}
