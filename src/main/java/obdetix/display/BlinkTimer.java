package obdetix.display;

/** Blinking prompts: on in the first half of the two-second cycle that GameView.update restarts. */
public final class BlinkTimer {
    public long cycleStart = System.currentTimeMillis();

    public final boolean isOn() {
        return System.currentTimeMillis() - cycleStart < 1000L;
    }
}
