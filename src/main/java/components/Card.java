package components;

/** One playing card; value encodes rank and suit (see PokerMachine.evaluateHand). */
public final class Card {
    public int value;
    public boolean held;
    public boolean faceDown;
}
