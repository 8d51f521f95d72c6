package com.bumptech.glide;

/**
 * The pay table (A: hand names, B: multipliers, from the royal flush at index 0 down to jacks or
 * better at 8), and the base of the full-screen ad callbacks.
 */
public class d_2 {

    public static final String[] A = {"ROYAL FLUSH", "STRAIGHT FLUSH", "4 OF A KIND", "FULL HOUSE", "FLUSH",
            "STRAIGHT", "3 OF A KIND", "TWO PAIR", "JACKS OR BETTER"};
    public static final int[] B = {800, 50, 25, 9, 6, 4, 3, 2, 1};

    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }

    /** The ad was dismissed. */
    public void o() {}

    /** The ad failed to show. */
    public void p() {}

    /** The ad was shown. */
    public void q() {}
}
