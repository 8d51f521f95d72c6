package obdetix.machine;

/**
 * The pay table: hand names and multipliers, from the royal flush at index 0 down to jacks or
 * better at 8.
 */
public final class PayTable {

    public static final String[] handNames = {"ROYAL FLUSH", "STRAIGHT FLUSH", "4 OF A KIND", "FULL HOUSE", "FLUSH",
            "STRAIGHT", "3 OF A KIND", "TWO PAIR", "JACKS OR BETTER"};
    public static final int[] multipliers = {800, 50, 25, 9, 6, 4, 3, 2, 1};

    private PayTable() {}
}
