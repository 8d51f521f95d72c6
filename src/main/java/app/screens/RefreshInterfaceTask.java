package app.screens;

import com.daltetro.videopokerbigbet.ui.MainActivity;

/** Posted to the UI thread: refreshes MainActivity's interface. */
public final class RefreshInterfaceTask implements Runnable {
    public final MainActivity activity;

    public RefreshInterfaceTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshInterface();
    }
}
