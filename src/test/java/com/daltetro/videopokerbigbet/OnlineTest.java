/*
 * Runs the app's online features against the server held by ServerRule: the first-open coin grant,
 * the place after a cash out, the top players list, name changes, avatar upload, and a run with
 * the server down. The result helper posts a score directly through HttpClient, in the same form
 * ResultTask sends. This lets each test seed the ranking before the screens read it.
 */
package com.daltetro.videopokerbigbet;

import static com.daltetro.videopokerbigbet.Machine.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltetro.videopokerbigbet.ui.SplashActivity;
import com.daltetro.videopokerbigbet.ui.TopActivity;

import app.screens.TopPlayersTask;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

import network.HttpClient;

import obdetix.machine.PokerMachine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
    static final String ANDROID_ID = ServerRule.ANDROID_ID;

    @Rule
    public final ServerRule server = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    private static void result(String androidId, int coins) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("androidId", androidId);
        params.put("coins", String.valueOf(coins));
        HttpClient.postForm("https://poker-api.example/videopokerbigbet/api/ver1/result.php", params);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("MY_PREFS", 0);
    }

    /**
     * A fresh PokerMachine, with null as its second argument, reads the saved state, so the coins
     * checked are those persisted.
     */
    private int savedCoins() {
        PokerMachine saved = new PokerMachine(app, null);
        saved.load();
        return saved.coins;
    }

    /**
     * The list loads in the background; the progress bar going GONE marks the end of the load.
     */
    private TopActivity openTop() {
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        waitUntil(() -> top.progressBar.getVisibility() == View.GONE);
        return top;
    }

    @Test
    public void j1_firstOpenGrantsTheServersCoinsAndClearsTheFlag() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // firstOpen reads as true while missing, so waiting for false waits until the grant has
        // been saved.
        waitUntil(() -> !prefs().getBoolean("firstOpen", true));
        // With no score on the server for this device, the grant is 100.
        assertEquals(100, savedCoins());

        // Clearing the preferences makes the next splash a first open again; the server now holds
        // 250 for this device, and that amount is granted instead of 100.
        prefs().edit().clear().commit();
        result(ANDROID_ID, 250);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> !prefs().getBoolean("firstOpen", true));
        assertEquals(250, savedCoins());
    }

    @Test
    public void j9_cashOutShowsThePlaceOnTheServer() throws Exception {
        // Another player with 5000 coins ranks above the 100 kept after the cash out, so the
        // dialog reports place 2.
        result("other-player", 5000);
        Machine m = new Machine();
        m.tapAndSettle("add_coins", "insert_coins", "insert_coins", "cash_out");
        assertEquals(100, m.game.coins);
        assertEquals(0, m.game.lastCredits);
        // ResultTask posts its answer later from another thread, hence the wait that idles the
        // looper.
        waitUntil(() -> m.activity.dialog != null && m.activity.dialog.isShowing() && m.activity.place > 0);
        assertEquals("YOU PLACE 2", ((TextView) m.activity.dialogView.findViewById(R.id.textViewRank)).getText().toString());
        assertEquals(View.GONE, m.activity.progressBar.getVisibility());
        // The dialog's textView closes it.
        m.activity.dialogView.findViewById(R.id.textView).performClick();
        assertFalse(m.activity.dialog.isShowing());
    }

    @Test
    public void j12_topPlayersInCoinsOrderWithTheOwnRow() throws Exception {
        // This device's 300 sits between 900 and 50, so its own row shows place 2.
        result("rich-player", 900);
        result(ANDROID_ID, 300);
        result("poor-player", 50);
        TopActivity top = openTop();
        assertEquals(3, top.items.size());
        assertEquals(900, top.items.get(0).coins);
        assertEquals(300, top.items.get(1).coins);
        assertEquals(50, top.items.get(2).coins);
        assertEquals(View.VISIBLE, top.playerLayout.getVisibility());
        assertEquals("2", top.placeText.getText().toString());
        assertEquals("300", top.coinsText.getText().toString());
        // Building row 1 through the adapter checks that the list shows the same name and place as
        // the own-player panel.
        View row = top.adapter.getView(1, null, top.listView);
        assertEquals(top.nameText.getText().toString(), ((TextView) row.findViewById(R.id.textViewName)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.textViewPlace)).getText().toString());

        top.items.clear();
        // fetchInBackground runs on the test thread here; the shown list must stay untouched until
        // onPostExecute applies the result.
        TopPlayersTask worker = new TopPlayersTask(top, 1);
        worker.fetchInBackground();
        assertTrue("the worker leaves the shown list alone", top.items.isEmpty());
        worker.onPostExecute(null);
        assertEquals(3, top.items.size());
    }

    @Test
    public void j13_aGoodNameIsShownAndAnEmptyOneReopensTheDialog() throws Exception {
        result(ANDROID_ID, 300);
        TopActivity top = openTop();
        top.nameText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("Ace Player");
        // Pressing OK sends the typed name to the server.
        dialog.findViewById(R.id.textView).performClick();
        waitUntil(() -> top.nameText.getText().toString().equals("Ace Player"));
        // The device is the only player, so its new name appears in row 0.
        assertEquals("Ace Player", top.items.get(0).name);

        top.nameText.performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        ((EditText) second.findViewById(R.id.editText)).setText("  ");
        // A name of only spaces is refused: another dialog opens and the shown name stays.
        second.findViewById(R.id.textView).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != second && ShadowDialog.getLatestDialog().isShowing());
        assertNotSame(second, ShadowDialog.getLatestDialog());
        assertEquals("Ace Player", top.nameText.getText().toString());
    }

    @Test
    public void j14_aPickedImageIsUploadedAndShownAndACancelledShotIsDeleted() throws Exception {
        result(ANDROID_ID, 300);
        TopActivity top = openTop();
        // Grants every permission the activity lists, so no permission check stops the gallery or
        // camera.
        shadowOf(app).grantPermissions(top.permissions);
        File image = new File(app.getCacheDir(), "avatar.png");
        // An image from the app's resources serves as the picked file.
        Files.copy(Paths.get("src/main/res/drawable/a.png"), image.toPath());

        top.avatarView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewGallery).performClick();
        Intent pick = shadowOf(top).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick returns a file: uri pointing at the copy.
        shadowOf(top).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        waitUntil(() -> !"".equals(top.player.imageUrl));
        assertEquals(top.player.imageUrl, top.items.get(0).imageUrl);
        // The bytes fetched back from the returned URL must match the file that was uploaded.
        try (InputStream in = new URL(top.player.imageUrl).openStream()) {
            assertArrayEquals(Files.readAllBytes(image.toPath()), in.readAllBytes());
        }
        // The image loads asynchronously, so the test waits until the view holds a bitmap 20 px
        // wide.
        waitUntil(() -> top.avatarView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) top.avatarView.getDrawable()).getBitmap().getWidth() == 20);

        top.avatarView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewCamera).performClick();
        Intent shot = shadowOf(top).getNextStartedActivity();
        // Cancelling the camera must delete the uri created for the shot.
        shadowOf(top).receiveResult(shot, Activity.RESULT_CANCELED, null);
        assertTrue(shadowOf(app.getContentResolver()).getDeletedUris().contains(top.imageUri));
    }

    @Test
    public void withNoServerEachScreenStaysUpAndNoCoinsChange() {
        // Stopping the server before any screen opens makes every request below fail.
        server.server.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(splash::isFinishing);
        // With no answer, firstOpen stays set and no coins are saved.
        assertTrue(prefs().getBoolean("firstOpen", true));
        assertEquals(0, savedCoins());

        Machine m = new Machine();
        m.tapAndSettle("add_coins", "insert_coins", "cash_out");
        // About half a second of looper turns gives the failed ResultTask time to post its UI
        // update.
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
        assertEquals(View.GONE, m.activity.progressBar.getVisibility());
        // No place was reported, so no rank dialog was opened.
        assertEquals(0, m.activity.place);
        assertEquals(100, m.game.coins);

        TopActivity top = openTop();
        // Without the server the own-player panel stays hidden and the list empty, yet the screen
        // stays open.
        assertEquals(View.GONE, top.playerLayout.getVisibility());
        assertTrue(top.items.isEmpty());
        assertFalse(top.isFinishing());
    }
}
