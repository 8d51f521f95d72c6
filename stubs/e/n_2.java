// Stand-in for AndroidX AppCompatActivity (not served here): a plain Activity that keeps its
// lifecycle state in l.E, as the app reads it.
package e;

import android.app.Activity;
import android.os.Bundle;

public class n_2 extends Activity {

    public enum State { INITIALIZED, CREATED, STARTED, RESUMED, DESTROYED }

    /** The lifecycle registry: E is the current state. */
    public static final class Lifecycle {
        public State E = State.INITIALIZED;
    }

    public final Lifecycle l = new Lifecycle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        l.E = State.CREATED;
    }

    @Override
    protected void onStart() {
        super.onStart();
        l.E = State.STARTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        l.E = State.RESUMED;
    }

    @Override
    protected void onPause() {
        l.E = State.STARTED;
        super.onPause();
    }

    @Override
    protected void onStop() {
        l.E = State.CREATED;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        l.E = State.DESTROYED;
        super.onDestroy();
    }
}
