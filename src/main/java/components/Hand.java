package components;

/** The poker hand: five cards, the rank of the hand and how many cards have been dealt. */
public final class Hand {

    public final Card[] cards;
    public int handRank;
    public int dealtCount;

    /** lastIndex is the index of the last card, so Hand(4) holds cards 0 to 4. */
    public Hand(int lastIndex) {
        cards = new Card[lastIndex + 1];
        for (int i = 0; i <= lastIndex; i++) cards[i] = new Card();
    }

    public final Card getCard(int i) {
        return cards[i];
    }

    /** The cards' values and flags and the hand rank as one string, for the game checksum. */
    public final String checksumText() {
        StringBuilder sb = new StringBuilder();
        for (Card card : cards) sb.append(card.value).append(card.held).append(card.faceDown).append(',');
        return sb.append(handRank).toString();
    }
}
