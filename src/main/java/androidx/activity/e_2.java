package androidx.activity;

import com.daltetro.videopokerbigbet.ui.MainActivity;

/** A task posted to the UI thread; kind 14 refreshes MainActivity's interface. */
public final class e_2 implements Runnable {
    public final int kind;
    public final Object target;

    public e_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 14) ((MainActivity) target).refreshInterface();
    }
}
