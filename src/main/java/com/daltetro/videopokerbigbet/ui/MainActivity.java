/*
 * Hosts the poker game. onCreate wires the game view, a RenderThread that draws it, the coins
 * label and click listeners that pass their taps to DialogActionListener action codes. onPause
 * stops the thread loop and pauses sounds. onResume replaces a finished thread, starts it, reloads
 * the game and posts a RefreshInterfaceTask to the UI thread. openDialog builds one of three
 * full-screen dialogs without a title, chosen by a code, and refreshInterface shows the game's
 * coins and offers the add-coins dialog when coins and credits are both zero.
 */
package com.daltetro.videopokerbigbet.ui;

import app.screens.DialogActionListener;
import app.screens.RefreshInterfaceTask;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.daltetro.videopokerbigbet.R;
import com.daltetro.videopokerbigbet.game.GameView;

import androidx.appcompat.app.AppCompatActivity;

import obdetix.machine.RenderThread;

public class MainActivity extends AppCompatActivity {

    /**
     * Created in onCreate but started in onResume, which runs after it; replaced there once it has
     * finished, since a finished Thread cannot be started again.
     */
    public RenderThread gameThread;
    public GameView gameView;
    /**
     * place is the rank shown by dialog 4 as "YOU PLACE " + place, so a place of 7 reads YOU PLACE
     * 7.
     */
    public int place, coins;
    public TextView coinsText;
    public LinearLayout progressBar;

    /**
     * The dialog shown now or last; openDialog dismisses it before making another, and dialogView
     * holds the inflated content of that same dialog.
     */
    public Dialog dialog;
    public RelativeLayout dialogView;

    @Override
    public final void onPause() {
        // Clearing the flag lets the render loop end, but the thread object is kept so onResume
        // can check whether it is still alive.
        gameThread.running = false;
        gameView.game.sounds.pauseAll();
        super.onPause();
    }

    @Override
    public final void onResume() {
        // A thread whose run has returned cannot be restarted, so a fresh RenderThread on the same
        // view takes its place.
        if (!gameThread.isAlive())
            gameThread = new RenderThread(gameView);
        gameThread.running = true;
        // If the earlier thread is still alive it is reused, and start() on a thread that is
        // already started throws IllegalThreadStateException, which is ignored here; setting
        // running back to true is what keeps it looping.
        try {
            gameThread.start();
        } catch (Exception ignored) {}
        gameView.game.load();
        // Posted as a task so that the coin label and the zero-balance check run on the UI thread
        // after the game has loaded.
        runOnUiThread(new RefreshInterfaceTask(this));
        super.onResume();
    }

    // 1: quit game, 4: rank, 5: add coins; 0 only closes the open dialog
    public final void openDialog(int i) {
        // Only one dialog is kept at a time: any shown one is closed first, which makes code 0 a
        // plain close.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (i == 0) return;
        if (i == 1) {
            dialog = new Dialog(this, R.style.CustomDialogTheme);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialogView = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_quit_game, null);
            dialogView.findViewById(R.id.textView).setOnClickListener(new DialogActionListener(this, 3));
        } else if (i == 4) {
            dialog = new Dialog(this, R.style.CustomDialogTheme);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialogView = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_rank, null);
            ((TextView) dialogView.findViewById(R.id.textViewRank)).setText("YOU PLACE " + place);
            dialogView.findViewById(R.id.textView).setOnClickListener(new DialogActionListener(this, 4));
        } else if (i == 5) {
            dialog = new Dialog(this, R.style.CustomDialogTheme);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialogView = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_add_coins, null);
            dialogView.findViewById(R.id.textView).setOnClickListener(new DialogActionListener(this, 5));
        } else return;
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        // Only the quit dialog ignores taps outside it; the rank and add-coins dialogs close when
        // the user taps beside them.
        dialog.setCanceledOnTouchOutside(i != 1);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
    }

    /** Shows the machine's coins; with neither coins nor credits left, offers free coins. */
    public final void refreshInterface() {
        coinsText.setText(String.valueOf(gameView.game.coins));
        // While the balance stays at zero, each refresh replaces any shown dialog with a new
        // add-coins dialog.
        if (gameView.game.coins == 0 && gameView.game.credits == 0) openDialog(5);
    }

    @Override
    public final void onBackPressed() {
        // Back never leaves directly; it opens the quit dialog, whose button carries action code
        // 3.
        openDialog(1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        gameView = findViewById(R.id.gameView);
        // Putting the surface on top with a translucent pixel format lets the transparent parts of
        // the game drawing show the layout behind it.
        gameView.setZOrderOnTop(true);
        gameView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        gameThread = new RenderThread(gameView);
        coinsText = findViewById(R.id.textViewCoins);
        coinsText.setOnClickListener(new DialogActionListener(this, 0));
        progressBar = findViewById(R.id.linearLayoutProgressBar);
        progressBar.setOnClickListener(new DialogActionListener(this, 1));
        ((AppCompatImageButton) findViewById(R.id.buttonTop)).setOnClickListener(new DialogActionListener(this, 2));
    }

}
