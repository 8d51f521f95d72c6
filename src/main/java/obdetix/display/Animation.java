package obdetix.display;

/** An animation on the game surface (GameView keeps a field of this type). */
public final class Animation {
}
