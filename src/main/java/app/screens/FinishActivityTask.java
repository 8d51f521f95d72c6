/*
 * Timer task that finishes the main activity held by its owning DialogActionListener when the
 * timer fires.
 */
package app.screens;

import java.util.TimerTask;

public final class FinishActivityTask extends TimerTask {
    public final DialogActionListener owner;
    public FinishActivityTask(DialogActionListener owner) {
        this.owner = owner;
    }
    @Override
    public final void run() {
        owner.activity.finish();
    }
}
