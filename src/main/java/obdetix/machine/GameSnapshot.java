/*
 * Holds a second copy of the machine's game fields, which PokerMachine.handleAction fills from the
 * live state, changes for one action and then persists through save. save writes the scalar fields
 * and five cards to JSON, adds a checksum over the same values, Base64-encodes the text and stores
 * it under the pokerMachine key of MY_PREFS, where PokerMachine.load reads it back.
 */
package obdetix.machine;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import components.Hand;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A copy of the game state that an action is applied to before it is saved to the preferences. */
public final class GameSnapshot {

    public final PokerMachine machine;
    public int coins, credits, bet, win, step;
    public boolean doublingMode;
    public final Hand hand;

    public final void save(Context context) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("coins", coins);
        obj.put("credits", credits);
        obj.put("step", step);
        obj.put("bet", bet);
        obj.put("win", win);
        obj.put("doublingMode", doublingMode);

        JSONArray arr = new JSONArray();
        for (int i = 0; i < 5; i++) {
            // The JSON keys map selected to held, hidden to faceDown and combination to handRank,
            // and PokerMachine.load reads these exact names.
            JSONObject obj1 = new JSONObject();
            obj1.put("value", hand.getCard(i).value);
            obj1.put("selected", hand.getCard(i).held);
            obj1.put("hidden", hand.getCard(i).faceDown);
            arr.put(obj1);
        }
        JSONObject obj2 = new JSONObject();
        obj2.put("cards", arr);
        obj2.put("combination", hand.handRank);
        obj.put("playingCards", obj2);

        // This string must be built exactly as in PokerMachine.updateChecksum and isChecksumValid,
        // or load rejects the saved game and resets.
        int cs = ("" + coins * 6 + credits * 5 + step * 4 + bet * 3 + win * 2 +
                doublingMode + hand.checksumText()).hashCode();
        obj.put("checkSum", cs);

        SharedPreferences.Editor editor =
                context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).edit();
        editor.putString("pokerMachine",
                Base64.encodeToString(obj.toString().getBytes(), Base64.DEFAULT));
        editor.apply();
    }

    public GameSnapshot(PokerMachine machine) {
        this.machine = machine;
        hand = new Hand(4);
    }
}
