/*
 * Runs a five-card video-poker game whose state lives in public fields and is persisted through a
 * GameSnapshot. Card values encode the suit by magnitude: ranks 1 to 13 are scaled by 1, 100,
 * 10000 or 1000000, so dealCards draws from that 52-value deck and evaluateHand finds flushes from
 * the scale and ranks by division. handleAction drives a step machine over steps 100, 200, 300 and
 * 400: it copies live state into the snapshot, applies the action there and saves it, then stores
 * the action as the live step. load restores a saved snapshot and resets when decoding fails or
 * the checksum does not match.
 */
package obdetix.machine;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import components.Card;
import components.Hand;

import app.screens.RefreshInterfaceTask;

import com.daltetro.videopokerbigbet.game.GameView;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Video-poker game engine: card randomization, hand evaluation, step-machine, save/load. */
public final class PokerMachine {

    public final Context context;
    public final GameView gameView;
    public final SoundPlayer sounds;
    public final GameSnapshot snapshot;

    // game state
    public int coins, credits, bet, win, step, pendingPayout, lastWin, lastCredits;
    public boolean doublingMode;
    public Hand hand;
    public int checkSum;
    public long startTime;

    /**
     * Returns 9 for royal flush, 8 straight flush, 7 four of a kind, 6 full house, 5 flush, 4
     * straight, 3 three of a kind, 2 two pair, 1 pair of jacks or better, 0 otherwise. Suited
     * hands are tested on the sorted raw values, then the values are reduced to ranks, re-sorted
     * and tested from strongest pattern down, so a stronger pattern returns before a weaker one it
     * contains.
     */
    public static int evaluateHand(Hand hand){

        long[] arr = new long[5];
        // The values are copied into a local array, so sorting never reorders the hand itself.
        for (int i=0; i<5; i++)  arr[i] = hand.getCard(i).value;
        // Five bubble passes over five elements fully sort ascending, which groups each suit's
        // cards together; a royal flush in the 100 suit reads 100, 1000, 1100, 1200, 1300.
        for (int j=0; j<5; j++) {
            for (int i=0; i<4; i++) {
                if (arr[i]>arr[i+1]) {
                    long tempInt = arr[i];
                    arr[i] = arr[i+1];
                    arr[i+1] = tempInt;
                }
            }
        }

        // An ace is 1 times its suit scale, so an ace-high royal sorts with the ace first: in the
        // lowest suit it reads 1, 10, 11, 12, 13.
        boolean flashRoyal =
                (arr[4]==13) & (arr[3]==12) & (arr[2]==11) & (arr[1]==10) & (arr[0]==1);

        boolean flashRoyal2 =
                (arr[4]==1300) & (arr[3]==1200) & (arr[2]==1100) & (arr[1]==1000)  &
                (arr[0]==100);

        boolean flashRoyal3 =
                (arr[4]==130000) & (arr[3]==120000) & (arr[2]==110000) & (arr[1]==100000)  &
                (arr[0]==10000);

        boolean flashRoyal4 =
                (arr[4]==13000000) & (arr[3]==12000000) & (arr[2]==11000000) & (arr[1]==10000000)  &
                (arr[0]==1000000);

        if (flashRoyal) return 9;
        if (flashRoyal2) return 9;
        if (flashRoyal3) return 9;
        if (flashRoyal4) return 9;

        // A straight flush has every gap equal to the suit scale, e.g. 300, 400, 500, 600, 700 has
        // gaps of 100. A royal's first gap is nine scales, which is why royals are tested
        // separately above.
        boolean straightFlush4 = (((arr[4]-arr[3])==1000000) & ((arr[3]-arr[2])==1000000) &
                ((arr[2]-arr[1])==1000000) & ((arr[1]-arr[0])==1000000));

        boolean straightFlush3 = (((arr[4]-arr[3])==10000) & ((arr[3]-arr[2])==10000) &
                ((arr[2]-arr[1])==10000) & ((arr[1]-arr[0])==10000));

        boolean straightFlush2 = (((arr[4]-arr[3])==100) & ((arr[3]-arr[2])==100) &
                ((arr[2]-arr[1])==100) & ((arr[1]-arr[0])==100));

        boolean straightFlush1 = (((arr[4]-arr[3])==1) & ((arr[3]-arr[2])==1) &
                ((arr[2]-arr[1])==1) & ((arr[1]-arr[0])==1));

        if (straightFlush4) return 8;
        if (straightFlush3) return 8;
        if (straightFlush2) return 8;
        if (straightFlush1) return 8;

        //flash
        boolean flash4 = (arr[4]/1000000>=1) & (arr[3]/1000000>=1) & (arr[2]/1000000>=1) &
                (arr[1]/1000000>=1) & (arr[0]/1000000>=1);

        // Each band is checked as a quotient from 1 to 13 after dividing by its scale, so a card
        // from a higher suit, whose quotient is 100 or more, fails; flash4 needs only the lower
        // bound because its band is the highest.
        boolean flash3 = (arr[4]/10000>=1) & (arr[3]/10000>=1) & (arr[2]/10000>=1) &
                (arr[1]/10000>=1) & (arr[0]/10000>=1) &
                (arr[4]/10000<14) & (arr[3]/10000<14) & (arr[2]/10000<14) & (arr[1]/10000<14) &
                (arr[0]/10000<14);

        boolean flash2 = (arr[4]/100>=1) & (arr[3]/100>=1) & (arr[2]/100>=1) &
                (arr[1]/100>=1) & (arr[0]/100>=1) &
                (arr[4]/100<14) & (arr[3]/100<14) & (arr[2]/100<14) & (arr[1]/100<14) &
                (arr[0]/100<14);

        boolean flash1 = (arr[4]<14) & (arr[3]<14) & (arr[2]<14) & (arr[1]<14) & (arr[0]<14);

        if (flash4) return 5;
        if (flash3) return 5;
        if (flash2) return 5;
        if (flash1) return 5;

        // reduce every card to its rank (1..13)
        {
            long arr0 = arr[0];
            long arr1 = arr[1];
            long arr2 = arr[2];
            long arr3 = arr[3];
            long arr4 = arr[4];
            // Division runs from the largest scale down and fires only while the value still
            // carries that scale: 1200000 becomes 12 and then fails the 10000 and 100 tests, while
            // 1200 passes only the last one.
            if (arr4/1000000>=1) arr4/=1000000;
            if (arr3/1000000>=1) arr3/=1000000;
            if (arr2/1000000>=1) arr2/=1000000;
            if (arr1/1000000>=1) arr1/=1000000;
            if (arr0/1000000>=1) arr0/=1000000;
            if (arr4/10000>=1) arr4/=10000;
            if (arr3/10000>=1) arr3/=10000;
            if (arr2/10000>=1) arr2/=10000;
            if (arr1/10000>=1) arr1/=10000;
            if (arr0/10000>=1) arr0/=10000;
            if (arr4/100>=1) arr4/=100;
            if (arr3/100>=1) arr3/=100;
            if (arr2/100>=1) arr2/=100;
            if (arr1/100>=1) arr1/=100;
            if (arr0/100>=1) arr0/=100;
            arr[0] = arr0;
            arr[1] = arr1;
            arr[2] = arr2;
            arr[3] = arr3;
            arr[4] = arr4;
        }
        // Re-sorting by rank puts equal ranks next to each other, which every pattern below
        // depends on.
        for (int j=0; j<5; j++) {
            for (int i=0; i<4; i++) {
                if (arr[i]>arr[i+1]) {
                    long tempInt = arr[i];
                    arr[i] = arr[i+1];
                    arr[i+1] = tempInt;
                }
            }
        }

        // In sorted ranks, four equal cards fill either the top four or the bottom four positions.
        boolean foak = (arr[4]==arr[3]) & (arr[3]==arr[2]) & (arr[2]==arr[1]);
        boolean foak2 = (arr[3]==arr[2]) & (arr[2]==arr[1]) & (arr[1]==arr[0]);

        if (foak) return 7;
        if (foak2) return 7;

        // A full house is either the top three equal with the bottom two equal, or the top two
        // equal with the bottom three equal.
        boolean fullHouse1 = (arr[4]==arr[3]) & (arr[3]==arr[2]) & (arr[1]==arr[0]);
        boolean fullHouse2 = (arr[4]==arr[3]) & (arr[2]==arr[1]) & (arr[1]==arr[0]);

        if (fullHouse1) return 6;
        if (fullHouse2) return 6;

        // A gap of 9 at the bottom accepts 1, 10, 11, 12, 13, the ace-high straight; ace-low 1, 2,
        // 3, 4, 5 passes with every gap equal to 1.
        boolean straight=((arr[4]-arr[3])==1) & ((arr[3]-arr[2])==1) & ((arr[2]-arr[1])==1) &
            (((arr[1]-arr[0])==1) | ((arr[1]-arr[0])==9));
        if (straight) return 4;

        // Reached only when no four of a kind, full house or straight matched, so the triple here
        // sits beside two unmatched cards.
        boolean threeOfAKind1 = (arr[4]==arr[3]) & (arr[3]==arr[2]);
        boolean threeOfAKind2 = (arr[3]==arr[2]) & (arr[2]==arr[1]);
        boolean threeOfAKind3 = (arr[2]==arr[1]) & (arr[1]==arr[0]);
        if (threeOfAKind1) return 3;
        if (threeOfAKind2) return 3;
        if (threeOfAKind3) return 3;

        boolean twoPair1 = (arr[4]==arr[3]) & (arr[2]==arr[1]);
        boolean twoPair2 = (arr[3]==arr[2]) & (arr[1]==arr[0]);
        // This case covers a single card between the two pairs, e.g. 3, 3, 7, 9, 9.
        boolean twoPair3 = (arr[4]==arr[3]) & (arr[1]==arr[0]);
        if (twoPair1) return 2;
        if (twoPair2) return 2;
        if (twoPair3) return 2;

        // Ranks above 10 (jack, queen, king) or 1 (ace) qualify; a pair of tens or lower falls
        // through to 0.
        boolean pairJacks1 = (arr[4]==arr[3]) & (arr[3]>10 | arr[3]==1);
        boolean pairJacks2 = (arr[3]==arr[2]) & (arr[3]>10 | arr[3]==1);
        boolean pairJacks3 = (arr[2]==arr[1]) & (arr[2]>10 | arr[2]==1);
        boolean pairJacks4 = (arr[1]==arr[0]) & (arr[1]>10 | arr[1]==1);
        if (pairJacks1) return 1;
        if (pairJacks2) return 1;
        if (pairJacks3) return 1;
        if (pairJacks4) return 1;
        return 0;
    }

    /**
     * reset runs last, giving every state field its starting value, a fresh hand and a matching
     * checksum before load can overwrite them.
     */
    public PokerMachine(Context context, GameView gameView) {
        this.context = context;
        this.gameView = gameView;
        startTime = System.currentTimeMillis();
        sounds = new SoundPlayer(context);
        snapshot = new GameSnapshot(this);
        reset();
    }

    /**
     * Starts at step 100 with a bet of 1; lastWin and lastCredits mirror win and credits, and the
     * checksum is recomputed last so isChecksumValid holds for this fresh state.
     */
    public final void reset(){
        coins = 0;
        credits = 0;
        step = 100;
        bet=1;
        win=0;
        doublingMode = false;
        hand = new Hand(4);
        lastWin = win;
        lastCredits = credits;
        pendingPayout = 0;
        updateChecksum();
    }

    /**
     * Reads the Base64 JSON written by GameSnapshot.save, whose key names must match these. An
     * empty entry, a Base64 or JSON error, fewer than five saved cards or a checksum mismatch all
     * end in reset, so load leaves either the saved state or the starting state.
     */
    public final void load(){
        try{
            SharedPreferences pref = context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);
            String s = pref.getString("pokerMachine","");
            if (!"".equals(s)) {
                s = new String(Base64.decode(s, Base64.DEFAULT));
                JSONObject obj = new JSONObject(s);
                coins = obj.getInt("coins");
                credits = obj.getInt("credits");
                step = obj.getInt("step");
                bet = obj.getInt("bet");
                win = obj.getInt("win");
                doublingMode = obj.getBoolean("doublingMode");
                lastWin = win;
                lastCredits = credits;
                JSONObject obj2 = obj.getJSONObject("playingCards");
                hand.handRank = obj2.getInt("combination");
                JSONArray arr = obj2.getJSONArray("cards");
                for (int i = 0; i < 5; i++) {
                    JSONObject obj1 = arr.getJSONObject(i);
                    hand.getCard(i).value = obj1.getInt("value");
                    hand.getCard(i).held = obj1.getBoolean("selected");
                    hand.getCard(i).faceDown = obj1.getBoolean("hidden");
                }
                checkSum = obj.getInt("checkSum");
                // The checksum is checked only after every field, including the hand, has been
                // read, since hand.checksumText() feeds into it.
                if (!isChecksumValid()) reset();
            }
            else reset();
        } catch (Exception e) {
            e.printStackTrace();
            reset();
        }
    }

    /**
     * Fills each card in positions 1 to 4 whose value is 0 with a value not already in the hand;
     * card 0 and non-zero cards are left as they are, and then the card at position is turned up.
     */
    public final void dealCards(int position){
        int[] myArr = {
                1,2,3,4,5,6,7,8,9,10,11,12,13,
                100,200,300,400,500,600,700,800,900,1000,1100,1200,1300,
                10000,20000,30000,40000,50000,60000,70000,80000,90000,100000,110000,120000,130000,
                1000000,2000000,3000000,4000000,5000000,6000000,7000000,8000000,9000000,10000000,
                11000000,12000000,13000000};
        // Values already in the hand are zeroed in the deck so they cannot be dealt a second time.
        for (int i=0; i<5; i++) {
            for (int j=0; j<52; j++) {
                if (hand.getCard(i).value==myArr[j]) {
                    myArr[j] = 0;
                    break;
                }
            }
        }
        // The loop steps forward from a random index with wraparound, taking and zeroing each slot
        // until it takes a non-zero value; e.g. r = 51 moves to 52, wraps to 0 and takes index 0
        // if that value is still present. The first slot tried is r + 1, not r.
        for (int i=1; i<5; i++) {
            int r = new Random().nextInt(52);
            while (hand.getCard(i).value==0) {
                r++;
                if (r==52) r = 0;
                hand.getCard(i).value = myArr[r];
                myArr[r]=0;
            }
        }
        // Card position is revealed and marked as held for the player.
        hand.getCard(position).held = true;
        hand.getCard(position).faceDown = false;
        sounds.playOpenCard();
    }

    /**
     * Only steps 100 to 400 apply an action: the live state is copied into snapshot, the snapshot
     * is changed and saved, and this method never writes the live coins, credits, win or hand. In
     * every case step then takes the action code and the checksum is refreshed.
     */
    public final void handleAction(int action){
        if (step == 100 || step == 200 || step == 300 || step == 400) {
            snapshot.coins = coins;
            snapshot.credits = credits;
            snapshot.step = step;
            snapshot.bet = bet;
            snapshot.win = win;
            snapshot.doublingMode = doublingMode;
            // Card fields are copied one by one into the snapshot's own cards instead of sharing
            // the live Card objects.
            Card[] sourceCards = hand.cards;
            for (int i = 0; i < 5; i++) {
                Card card = snapshot.hand.cards[i];
                card.value = sourceCards[i].value;
                card.held = sourceCards[i].held;
                card.faceDown = sourceCards[i].faceDown;
            }
            snapshot.hand.handRank = hand.handRank;
            if (snapshot.step==100) {
                // Action 102 moves one coin into credits; 103 scores the hand, turns every card up
                // and advances to 200.
                if (action == 102) {
                    snapshot.coins--;
                    snapshot.credits++;
                }
                else if (action == 103) {
                    int combination = evaluateHand(snapshot.hand);
                    snapshot.hand.handRank = combination;
                    for (int i = 0; i < 5; i++){
                        snapshot.hand.getCard(i).faceDown = false;
                    }
                    snapshot.step = 200;
                }
            }
            else if (snapshot.step==200) {
                if (action == 201) {
                    int combination = evaluateHand(snapshot.hand);
                    snapshot.hand.handRank = combination;
                    // A losing hand returns to 100; a winning one pays and moves to 300, where
                    // action 304 can start the double-up.
                    if (combination==0) snapshot.step = 100;
                    else {
                        // win = bet times the pay-table multiplier of the combination
                        snapshot.win = snapshot.bet * PayTable.multipliers[8 - (combination - 1)];
                        snapshot.step = 300;
                    }
                    for (int i=0; i < 5; i++){
                        snapshot.hand.getCard(i).faceDown = false;
                    }
                }
            }
            else if (snapshot.step==300) {
                // 304 turns up and holds card 0, the card to beat, and enters 400; 303 returns to
                // 100 without changing win.
                if (action == 304) {
                    snapshot.hand.getCard(0).held = true;
                    snapshot.hand.getCard(0).faceDown = false;
                    snapshot.step = 400;
                }
                else if (action == 303){
                    snapshot.step = 100;
                }
            }
            else if (snapshot.step==400) {
                if (action == 401) {
                    for (int i=0; i<5; i++) snapshot.hand.getCard(i).faceDown=false;
                    int firstCard = snapshot.hand.getCard(0).value;
                    int anyOtherCard = 0;
                    // The player's pick is the first held card in positions 1 to 4; if none is
                    // held its value stays 0, so its rank of 0 loses against any card 0.
                    for (int i=1; i<5; i++) {
                        if (snapshot.hand.getCard(i).held){
                            anyOtherCard = snapshot.hand.getCard(i).value;
                            break;
                        }
                    }
                    int anyOtherCardVal = anyOtherCard;
                    // The same largest-scale-first reduction as in evaluateHand turns both values
                    // into ranks from 1 to 13.
                    if (anyOtherCardVal/1000000>=1) anyOtherCardVal/=1000000;
                    if (anyOtherCardVal/10000>=1) anyOtherCardVal/=10000;
                    if (anyOtherCardVal/100>=1) anyOtherCardVal/=100;
                    int firstCardVal = firstCard;
                    if (firstCardVal/1000000>=1) firstCardVal/=1000000;
                    if (firstCardVal/10000>=1) firstCardVal/=10000;
                    if (firstCardVal/100>=1) firstCardVal/=100;
                    // an ace (1) ranks highest
                    boolean loseCond = ((anyOtherCardVal<firstCardVal) | (firstCardVal==1)) & (anyOtherCardVal!=1);
                    // Example: card 0 a king (13) against a player ace (1) does not lose, since
                    // the player ace clears the condition, and win doubles; card 0 an ace against
                    // a player king loses; equal ranks keep win unchanged and return to 300.
                    if (loseCond){
                        snapshot.win = 0;
                        snapshot.step = 100;
                    }
                    else {
                        if (firstCardVal!=anyOtherCardVal) snapshot.win*=2;
                        snapshot.step = 300;
                    }
                }
            }
            // Only the snapshot is saved, so the stored game holds the result of the action rather
            // than the live fields.
            try {
                snapshot.save(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // step becomes the action code itself, e.g. 103 after that request, so a later call
        // applies an action again only once step is one of the four base values.
        step = action;
        updateChecksum();
    }

    /**
     * The string joins each weighted product as decimal text instead of adding them, e.g. coins 2
     * and credits 3 start it as "1015"; isChecksumValid, updateChecksum and GameSnapshot.save must
     * build the same text.
     */
    public final boolean isChecksumValid() {
        return
                checkSum == ("" + coins * 6 + credits * 5 + step * 4 + bet * 3 + win * 2 +
                        doublingMode + hand.checksumText()).hashCode();
    }

    /**
     * Called from reset and handleAction so that checkSum matches the fields at that point.
     */
    public final void updateChecksum() {
        checkSum =
                ("" + coins * 6 + credits * 5 + step * 4 + bet * 3 + win * 2 +
                        doublingMode + hand.checksumText()).hashCode();
    }

    /**
     * Stores the rank of the live hand and plays the game sound for any paying rank, with the 0 to
     * 100 volume scaled to SoundPool's 0 to 1 range.
     */
    public final void scoreHand(){
        hand.handRank = evaluateHand(hand);
        if (hand.handRank > 0) {
            try { sounds.pool.play(sounds.gameSound, sounds.volume / 100, sounds.volume / 100, 0, 0, 1); }
            catch (Exception e) { System.out.println("xxx"); }
        }
    }

    /**
     * Passing the current step as the action matches no branch in handleAction, so for steps 100
     * to 400 this only saves a snapshot carrying the new coin count; the interface refresh is
     * posted to the UI thread only when a view exists.
     */
    public final void addCoins(int amount) {
        coins += amount;
        handleAction(step);
        if (gameView != null) gameView.activity.runOnUiThread(new RefreshInterfaceTask(gameView.activity));
    }

    /**
     * Moves startTime, first set in the constructor, to the current time.
     */
    public final void markActivity() {
        startTime = System.currentTimeMillis();
    }
}
