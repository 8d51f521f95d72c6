// Stand-in for AndroidX AppCompatActivity (not served here): a plain Activity that reports its
// lifecycle state through getLifecycle(), with the served androidx.lifecycle types.
package androidx.appcompat.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class AppCompatActivity extends Activity implements LifecycleOwner {

    /** Holds the current state; the app adds no observers. */
    private static final class StateHolder extends Lifecycle {
        State state = State.INITIALIZED;

        @Override
        public void addObserver(LifecycleObserver observer) {}

        @Override
        public void removeObserver(LifecycleObserver observer) {}

        @Override
        public State getCurrentState() {
            return state;
        }
    }

    private final StateHolder lifecycle = new StateHolder();

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.state = Lifecycle.State.CREATED;
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.state = Lifecycle.State.STARTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.state = Lifecycle.State.RESUMED;
    }

    @Override
    protected void onPause() {
        lifecycle.state = Lifecycle.State.STARTED;
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.state = Lifecycle.State.CREATED;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.state = Lifecycle.State.DESTROYED;
        super.onDestroy();
    }
}
