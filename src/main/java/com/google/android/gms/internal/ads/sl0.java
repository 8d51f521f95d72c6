package com.google.android.gms.internal.ads;

import components.Card;

/** The poker hand: five cards, the rank of the hand and how many cards have been dealt. */
public final class sl0 {

    public final Card[] cards;
    public int handRank;
    public int dealtCount;

    /** lastIndex is the index of the last card, so sl0(4) holds cards 0 to 4. */
    public sl0(int lastIndex) {
        cards = new Card[lastIndex + 1];
        for (int i = 0; i <= lastIndex; i++) cards[i] = new Card();
    }

    public final Card getCard(int i) {
        return cards[i];
    }

    /** The cards' values and flags and the hand rank as one string, for the game checksum. */
    public final String o() {
        StringBuilder sb = new StringBuilder();
        for (Card card : cards) sb.append(card.value).append(card.held).append(card.faceDown).append(',');
        return sb.append(handRank).toString();
    }
}
