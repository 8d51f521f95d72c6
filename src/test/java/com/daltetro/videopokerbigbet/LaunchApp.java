/*
 * Boots the app as the launcher would, follows each started activity to the machine screen, drives
 * one deal through Machine and saves one rendered frame to disk. The surface is measured and laid
 * out by hand at a fixed width before the machine is set up on it.
 */
package com.daltetro.videopokerbigbet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.daltetro.videopokerbigbet.game.GameView;
import com.daltetro.videopokerbigbet.ui.MainActivity;

import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example (mvn -q test -Dtest=LaunchApp): Robolectric as the app's host starts the
 * launcher activity and the ones it opens until the machine screen runs, then a coin is inserted,
 * a hand dealt, and one frame drawn into target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w380dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Turns an intent's component class name back into an activity class and runs it through
     * create, start and resume with that intent.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Each pass waits for the current activity to start another and moves to it; an activity
        // that never does ends the run with waitUntil's timeout.
        while (!(activity instanceof MainActivity)) {
            Activity current = activity;
            // A one-element array, since the lambda cannot assign a local variable.
            Intent[] next = new Intent[1];
            Machine.waitUntil(() -> (next[0] = shadowOf(current).getNextStartedActivity()) != null);
            System.out.println(current.getClass().getSimpleName() + " opened " + next[0].getComponent().getShortClassName());
            activity = start(next[0]);
        }

        GameView view = ((MainActivity) activity).gameView;
        // The width is fixed at 1140 px exactly; the height is left to the view's own measuring.
        view.measure(View.MeasureSpec.makeMeasureSpec(1140, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Machine stops the render thread and feeds the surface size, so the frame below is drawn
        // by the test alone.
        Machine machine = new Machine((MainActivity) activity, view.getWidth(), view.getHeight());
        machine.tapAndSettle("insert_coins", "draw");

        Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // onDraw is called directly on a bitmap-backed canvas, since Robolectric's surface gives
        // no canvas.
        view.onDraw(new Canvas(frame));
        // The target folder must already exist, as FileOutputStream creates no folders; PNG is
        // lossless, so the quality value has no effect.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("surface " + view.getWidth() + " x " + view.getHeight() + " px, coins " + machine.game.coins
                + ", credits " + machine.game.credits + ", step " + machine.game.step + "; frame in target/screen.png");
    }
}
