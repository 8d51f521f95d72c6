package obdetix.display;

/** A sprite on the game surface (GameView keeps a field of this type). */
public final class Sprite {
}
