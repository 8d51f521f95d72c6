/*
 * Handles clicks on the main screen's dialog buttons, choosing the behavior by the action code
 * given at construction. The actions grant coins, open the top players screen, or close the dialog
 * or the whole activity.
 */
package app.screens;

import android.content.Intent;
import android.view.View;

import com.daltetro.videopokerbigbet.ui.MainActivity;
import com.daltetro.videopokerbigbet.ui.TopActivity;

import java.util.Timer;

import obdetix.machine.PokerMachine;

public final class DialogActionListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int action;

    public DialogActionListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                PokerMachine game = activity.gameView.game;
                // Coins are granted only when coins are 0 and credits are exactly 100; otherwise
                // this click does nothing.
                if (( game.coins == 0) & ( game.credits == 100)) {
                    game.addCoins(100);
                }
                break;
            case 1:
                break;
            case 2: // open the top players screen
                Intent topIntent = new Intent(activity.getApplicationContext(), TopActivity.class);
                topIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(topIntent);
                break;
            case 3: // close the activity shortly after the dialog
                // FinishActivityTask calls finish() on the timer's thread after 200 ms, so the
                // dialog is dismissed first.
                new Timer().schedule(new FinishActivityTask(this), 200);
                activity.dialog.dismiss();
                break;
            case 4:
                activity.dialog.dismiss();
                break;
            // Unlisted codes both dismiss the dialog and grant 100 coins with no condition.
            default:
                activity.dialog.dismiss();
                activity.gameView.game.addCoins(100);
                break;
        }
    }
}
