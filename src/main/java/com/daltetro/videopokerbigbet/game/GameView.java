/*
 * Draws a five-card video poker machine on a SurfaceView and steps its PokerMachine through timed
 * states. update() is meant to be called repeatedly: each call checks game.step, does at most one
 * small action (reveal a card, move one chunk of a payout, take one coin), and passes the next
 * step to game.handleAction, so reveals and payouts animate over many calls. onDraw reads the same
 * game fields to paint the cards, the pay table or double-up screen, and the buttons.
 * surfaceChanged derives the unit scale from the surface width, sizes paints, builds labels and
 * buttons, then loads bitmaps on a background thread. The ready flag blocks update, drawing and
 * touch until that load finishes.
 */
package com.daltetro.videopokerbigbet.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.daltetro.videopokerbigbet.ui.MainActivity;

import components.HitButton;

import obdetix.display.Animation;
import obdetix.display.BlinkTimer;
import obdetix.display.Sprite;
import obdetix.display.TextLabel;
import obdetix.machine.PayTable;
import obdetix.machine.PokerMachine;
import obdetix.machine.ButtonController;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Poker state shared by update and onDraw: step, hand, bet, credits, win and payout counters.
	 */
	public final PokerMachine game;
	/**
	 * Surface width divided by 114; every position and size below is a multiple of it.
	 */
	public float unit;
	/**
	 * Surface height in pixels; most y positions are this minus some units, so they are measured
	 * up from the bottom edge.
	 */
	public float screenHeight;

	public RectF outerRect;
	public RectF innerRect;
	public TextLabel statusText;
	public TextLabel creditsText;
	public TextLabel messageText;
	public TextLabel coinMessage;
	/**
	 * update restarts its cycle every two seconds, and onDraw shows blinking prompts only while
	 * isOn() is true.
	 */
	public final BlinkTimer blinkTimer;

	public float bigTextSize;
	public float smallTextSize;

	public Paint whiteLeftPaint;
	public Paint whiteCenterPaint;
	public Paint whiteRightPaint;
	public Paint yellowLeftPaint;
	public Paint yellowStrokePaint;
	public Paint blackCenterPaint;
	public Paint redCenterPaint;
	public Paint whiteStrokePaint;
	public Paint blackCenterSuitPaint;
	public Paint redCenterSuitPaint;
	public Paint blackBigSuitPaint;
	public Paint redBigSuitPaint;
	public Paint redFillPaint;
	public Paint yellowCenterStrokePaint;

	public Typeface suitTypeface;

	public Bitmap clubQueen;
	public Bitmap spadeQueen;
	public Bitmap diamondKing;
	public Bitmap heartKing;
	public Bitmap clubKing;
	public Bitmap spadeKing;
	public Bitmap diamondAce;
	public Bitmap heartAce;
	public Bitmap clubAce;
	public Bitmap spadeAce;

	public Animation[] animations;
	public Sprite[] sprites;
	/**
	 * Written by the loader thread started in surfaceChanged and read by update, onDraw and
	 * onTouchEvent; volatile makes the write visible to those threads.
	 */
	public volatile boolean ready = false;

	public final ButtonController buttonController = new ButtonController(this);

	/**
	 * Static, so each new GameView's constructor overwrites the colours for all instances.
	 */
	public static int screenColor;
	public static int whiteColor;
	public static int blackColor;
	public static int redColor;
	public static int yellowColor;
	public static int metalDarkColor;
	public static int metalLightColor;
	public final MainActivity activity;
	public Paint metalLightPaint;
	public Paint metalDarkPaint;
	public Paint screenPaint;

	/**
	 * rankText, suitText and faceBitmap are scratch output of setParamsCard for the card being
	 * drawn; drawCards reads them right after the call.
	 */
	public String rankText;
	public String suitText;
	public Bitmap faceBitmap;

	public Paint rankPaint;
	public Paint smallSuitPaint;
	public Paint cardSuitPaint;
	public Bitmap clubJackBitmap;
	public Bitmap spadeJackBitmap;
	public Bitmap diamondJackBitmap;
	public Bitmap heartJackBitmap;
	public Bitmap diamondQueenBitmap;
	public Bitmap heartQueenBitmap;
	public Bitmap cardFrameBitmap;
	public Bitmap cardBackBitmap;
	public Bitmap doubleDownButtonBitmap;
	public Bitmap doubleUpButtonBitmap;

	// --- Draw poker cards helper method ---
	public final void drawCards(Canvas canvas) {
		// Card i sits at x = (13 + 18 * i) units, so the five cards step 18 units apart, e.g. card
		// 2 at 49 units, with tops 56 units above the bottom.
		for (int i = 0; i < 5; i++) {
			// A value of 0 is drawn the same way as a face-down card, as the card back.
			if (game.hand.getCard(i).faceDown || game.hand.getCard(i).value == 0) {
				canvas.drawBitmap(cardBackBitmap, (13 + i * 18) * unit, screenHeight - 0 - 0 - (56 * unit), null);
				continue;
			}
			// Must run before the drawText calls below, which use the rank, suit and paints it
			// sets.
			setParamsCard(game.hand.getCard(i).value);
			canvas.drawBitmap(cardFrameBitmap, (13 + i * 18) * unit, screenHeight - 0 - 0 - (56 * unit), null);
			// Only aces, jacks, queens and kings get a picture; setParamsCard leaves faceBitmap
			// null for 2 to 10.
			if (faceBitmap != null)
				canvas.drawBitmap(faceBitmap, (21 + i * 18) * unit, screenHeight - 0 - 0 - (54 * unit), null);
			canvas.drawText(rankText, (16 + i * 18) * unit, screenHeight - 0 - 0 - (50 * unit), rankPaint);
			canvas.drawText(suitText, (16 + i * 18) * unit, screenHeight - 0 - 0 - (44 * unit), smallSuitPaint);
			canvas.drawText(suitText, (21.5f + i * 18) * unit, screenHeight - 0 - 0 - (35 * unit), cardSuitPaint);
			// In doubling mode the held labels name card 0 the dealer's and any other held card
			// the player's.
			if ((game.hand.getCard(i).held & !game.hand.getCard(i).faceDown)) {
				if (game.doublingMode) {
					canvas.drawText(i == 0 ? "DEALER" : "PLAYER", (21 + i * 18) * unit, screenHeight - 0 - 0 - (57 * unit), whiteCenterPaint);
				}
				else
					canvas.drawText("HELD", (21 + i * 18) * unit, screenHeight - 0 - 0 - (57 * unit), whiteCenterPaint);
			}
		}
	}

	// --- Draw bet panel helper method ---
	public final void drawBetPanel(Canvas canvas) {
		int handRank = game.hand.handRank;
		// Highlights the pay-table row of the current hand. The row offset is (9 - handRank) * 3
		// units, so rank 9 sits at the top row and rank 1 at the bottom, matching the row order in
		// which PayTable.handNames is drawn.
		if (handRank > 0)
			canvas.drawRect(33 * unit, screenHeight - 0 - 0 - (92 * unit) + (9 - handRank) * unit * 3, 82 * unit, (9 - handRank) * unit * 3 + (screenHeight - 0 - 0 - 88 * unit), redCenterPaint);
		// Outline of the nine-row pay table: 28 units tall, from 92 to 64 units above the bottom,
		// three units per row.
		canvas.drawRect(33 * unit, screenHeight - 0 - 0 - (92 * unit), 82 * unit, screenHeight - 0 - 0 - (64 * unit), yellowStrokePaint);
		// Row i's baseline is (89 - 3i) units above the bottom; the amount shown is multiplier
		// times the current bet, e.g. a multiplier of 2 at bet 5 shows 10.
		for (int i = 0; i < 9; i++) {
			canvas.drawText(PayTable.handNames[i], 35 * unit, screenHeight - 0 - 0 - (89 * unit) + unit * i * 3, whiteLeftPaint);
			canvas.drawText("" + PayTable.multipliers[i] * game.bet, 80 * unit, screenHeight - 0 - 0 - (89 * unit) + unit * i * 3, whiteRightPaint);
		}
	}

	/**
	 * Each call handles only the current step and returns. The timed steps do nothing until more
	 * than their delay has passed since game.startTime.
	 */
	public final void update() {
		// restart the blink cycle every two seconds
		if (System.currentTimeMillis() - blinkTimer.cycleStart > 2000L)
			blinkTimer.cycleStart = System.currentTimeMillis();
		// The blink cycle above keeps running even while resources are still loading.
		if (!ready)
			return;
		// Step 102 takes in one coin per call: one coin moves into credits, the shown credits
		// follow, and the activity is asked to refresh on its UI thread.
		if (game.step == 102) {
			game.coins--;// move one coin into the machine
			game.lastCredits = ++game.credits;
			// A failed sound is only printed, so the coin is still credited and the step still
			// advances.
			try {
				float volume = game.sounds.volume / 100.0F;
				game.sounds.pool.play(game.sounds.coinSound, volume, volume, 0, 0, 1.0F);
			}
			catch (Exception e) {
				System.out.println("xxx");
			}
			game.handleAction(100);
			activity.runOnUiThread(activity::refreshInterface);
			return;
		}
		// Step 101 counts a payout down from the shown credits, one chunk per call at least 100 ms
		// apart.
		if (game.step == 101) {
			if (System.currentTimeMillis() - game.startTime <= 100)
				return;
			// The chunk is the largest power of ten strictly below the remainder. For 1234: 1000,
			// then 100 twice, 10 three times, 1 four times, ten calls in all. Exactly 1000 goes as
			// ten chunks of 100.
			if (game.pendingPayout > 0) {
				if (game.pendingPayout > 1000000) {
					game.pendingPayout -= 1000000;
					game.lastCredits -= 1000000;
				}
				else if (game.pendingPayout > 100000) {
					game.pendingPayout -= 100000;
					game.lastCredits -= 100000;
				}
				else if (game.pendingPayout > 10000) {
					game.pendingPayout -= 10000;
					game.lastCredits -= 10000;
				}
				else if (game.pendingPayout > 1000) {
					game.pendingPayout -= 1000;
					game.lastCredits -= 1000;
				}
				else if (game.pendingPayout > 100) {
					game.pendingPayout -= 100;
					game.lastCredits -= 100;
				}
				else if (game.pendingPayout > 10) {
					game.pendingPayout -= 10;
					game.lastCredits -= 10;
				}
				else {
					game.pendingPayout--;
					game.lastCredits--;
				}
				try {
					float volume = game.sounds.volume / 100.0F;
					game.sounds.pool.play(game.sounds.coinsOutSound, volume, volume, 0, 0, 1.0F);
				}
				catch (Exception e) {
					System.out.println("xxx");
				}
				game.markActivity();
				return;
			}
			// Once drained, the shown credits snap to the real game.credits before returning to
			// step 100.
			game.lastCredits = game.credits;
			game.handleAction(100);
			return;
		}
		// Step 103 turns up one face-down card per call, at least 30 ms apart. Once none are left,
		// it scores the hand and moves to step 200.
		if (game.step == 103) {
			if (System.currentTimeMillis() - game.startTime <= 30)
				return;
			for (int i = 0; i < 5; i++)
				if (game.hand.getCard(i).faceDown) {
					game.hand.getCard(i).faceDown = false;
					game.sounds.playOpenCard();
					game.markActivity();
					return;
				}
			game.scoreHand();
			game.markActivity();
			game.handleAction(200);
			return;
		}
		// Step 201 reveals the same way, then scores the hand. Rank 0 returns to step 100; any
		// other rank sets the win and moves to step 301.
		if (game.step == 201) {
			if (System.currentTimeMillis() - game.startTime <= 30)
				return;
			for (int i = 0; i < 5; i++)
				if (game.hand.getCard(i).faceDown) {
					game.hand.getCard(i).faceDown = false;
					game.sounds.playOpenCard();
					game.markActivity();
					return;
				}
			game.scoreHand();
			int action = 100;
			if (game.hand.handRank != 0) {
				// PayTable.multipliers runs from the highest hand at index 0 down to index 8, while
				// handRank counts up from 1. So rank 1 reads multipliers[8] and rank 9 reads multipliers[0].
				game.pendingPayout = game.win = game.bet * PayTable.multipliers[8 - (game.hand.handRank - 1)];
				game.markActivity();
				action = 301;
			}
			game.handleAction(action);
			return;
		}
		// Step 301 pauses 450 ms, plays the double-up sound and moves to 302.
		if (game.step == 301) {
			if (System.currentTimeMillis() - game.startTime <= 450)
				return;
			game.sounds.playDoubleUp();
			game.handleAction(302);
			return;
		}
		// Step 302 counts pendingPayout into lastWin only, with the same chunk sizes as step 101;
		// credits stay as they are. When drained it moves to the double-up prompt at step 300.
		if (game.step == 302) {
			if (System.currentTimeMillis() - game.startTime <= 25)
				return;
			if (game.pendingPayout > 0) {
				if (game.pendingPayout > 1000000) {
					game.pendingPayout -= 1000000;
					game.lastWin += 1000000;
				}
				else if (game.pendingPayout > 100000) {
					game.pendingPayout -= 100000;
					game.lastWin += 100000;
				}
				else if (game.pendingPayout > 10000) {
					game.pendingPayout -= 10000;
					game.lastWin += 10000;
				}
				else if (game.pendingPayout > 1000) {
					game.pendingPayout -= 1000;
					game.lastWin += 1000;
				}
				else if (game.pendingPayout > 100) {
					game.pendingPayout -= 100;
					game.lastWin += 100;
				}
				else if (game.pendingPayout > 10) {
					game.pendingPayout -= 10;
					game.lastWin += 10;
				}
				else {
					game.pendingPayout--;
					game.lastWin++;
				}
				game.markActivity();
				return;
			}
			// lastWin is snapped to game.win so the shown win is exact once counting ends.
			game.sounds.pauseAll();
			game.lastWin = game.win;
			game.handleAction(300);
			return;
		}
		// Step 303 moves pendingPayout into the shown win and the shown credits together, then
		// snaps both to the real values, plays the end sound and returns to step 100.
		if (game.step == 303) {
			if (System.currentTimeMillis() - game.startTime <= 25)
				return;
			if (game.pendingPayout > 0) {
				if (game.pendingPayout > 1000000) {
					game.pendingPayout -= 1000000;
					game.lastWin += 1000000;
					game.lastCredits += 1000000;
				}
				else if (game.pendingPayout > 100000) {
					game.pendingPayout -= 100000;
					game.lastWin += 100000;
					game.lastCredits += 100000;
				}
				else if (game.pendingPayout > 10000) {
					game.pendingPayout -= 10000;
					game.lastWin += 10000;
					game.lastCredits += 10000;
				}
				else if (game.pendingPayout > 1000) {
					game.pendingPayout -= 1000;
					game.lastWin += 1000;
					game.lastCredits += 1000;
				}
				else if (game.pendingPayout > 100) {
					game.pendingPayout -= 100;
					game.lastWin += 100;
					game.lastCredits += 100;
				}
				else if (game.pendingPayout > 10) {
					game.pendingPayout -= 10;
					game.lastWin += 10;
					game.lastCredits += 10;
				}
				else {
					game.pendingPayout--;
					game.lastWin++;
					game.lastCredits++;
				}
				game.markActivity();
				return;
			}
			game.sounds.pauseAll();
			try {
				float volume = game.sounds.volume / 100.0F;
				game.sounds.pool.play(game.sounds.endWinSound, volume, volume, 0, 0, 1.0F);
			}
			catch (Exception e) {
				System.out.println("xxx");
			}
			game.lastWin = game.win;
			game.lastCredits = game.credits;
			game.handleAction(100);
			return;
		}
		// Step 304 turns up only card 0, the dealer's card, after 200 ms and moves to step 400.
		if (game.step == 304) {
			if (System.currentTimeMillis() - game.startTime <= 200)
				return;
			game.hand.getCard(0).faceDown = false;
			game.sounds.playOpenCard();
			game.markActivity();
			game.handleAction(400);
			return;
		}
		// Step 401 turns up the remaining cards, then compares the dealer's card 0 with the first
		// held card among cards 1 to 4. p stays 0 if none is held.
		if (game.step == 401) {
			if (System.currentTimeMillis() - game.startTime <= 30)
				return;
			for (int i = 0; i < 5; i++)
				if (game.hand.getCard(i).faceDown) {
					game.hand.getCard(i).faceDown = false;
					game.sounds.playOpenCard();
					game.markActivity();
					return;
				}
			int d = game.hand.getCard(0).value;
			int p = 0;
			for (int i = 1; i < 5; i++)
				if (game.hand.getCard(i).held) {
					p = game.hand.getCard(i).value;
					break;
				}
			// reduce both card values to their rank (1 = ace)
			if (d >= 1000000)
				d /= 1000000;
			if (d >= 10000)
				d /= 10000;
			if (d >= 100)
				d /= 100;
			if (p >= 1000000)
				p /= 1000000;
			if (p >= 10000)
				p /= 10000;
			if (p >= 100)
				p /= 100;
			// the ace beats every card, otherwise the higher rank wins
			if ((p == 1) | (p >= d && d != 1)) {
				if (d == p) {
					game.markActivity();
					game.handleAction(402);
					return;
				}
				// pendingPayout takes the old win and win doubles. Step 302 then adds the old win
				// to lastWin, which was left equal to the old win: 40 becomes 80, matching the new
				// win.
				game.win = game.pendingPayout = game.win;
				game.win *= 2;
				game.sounds.playDoubleUp();
				game.markActivity();
				game.handleAction(302);
				return;
			}
			// A loss clears both the win and the shown win, then returns to step 100.
			game.win = 0;
			game.lastWin = 0;
			game.markActivity();
			game.handleAction(100);
			return;
		}
		// Step 402 holds the tie message for 1.3 s, then returns to the double-up prompt.
		if (game.step == 402) {
			if (System.currentTimeMillis() - game.startTime <= 1300)
				return;
			game.markActivity();
			game.handleAction(300);
		}
	}

	/**
	 * Draws nothing until resources are loaded. Any exception is printed, and the rest of that
	 * frame is skipped.
	 */
	@Override
	public final void onDraw(Canvas canvas) {
		try {
			if (!ready)
				return;
			// The black frame and the screen-coloured panel inset by one unit, both placed from
			// the top edge.
			canvas.drawRoundRect(outerRect, 3 * unit, 3 * unit, blackCenterPaint);
			canvas.drawRoundRect(innerRect, 2 * unit, 2 * unit, screenPaint);

			drawCards(canvas);

			// double-up screen: steps from 300 on, except the payout steps 301 and 303
			boolean doubleUpScreen = (game.step >= 300) & (game.step != 303) & (game.step != 301);
			if (doubleUpScreen) {
				// The three rule lines use pay-table rows 4 to 6, (89 - 3 * row) units above the
				// bottom.
				canvas.drawText("IF SELECTED CARD BEATS DEALERS", 57 * unit, screenHeight - 0 - 0 - (89 * unit) + unit * 4 * 3, whiteCenterPaint);
				canvas.drawText("PLAYERS WINS", 57 * unit, screenHeight - 0 - 0 - (89 * unit) + unit * 5 * 3, whiteCenterPaint);
				canvas.drawText("ACE IS HIGHEST, TWO IS LOWEST.", 57 * unit, screenHeight - 0 - 0 - (89 * unit) + unit * 6 * 3, whiteCenterPaint);
				// The outline is drawn first, so the fill drawn second sits on top of it.
				canvas.drawText(statusText.text, statusText.x, statusText.y, statusText.outlinePaint);
				canvas.drawText(statusText.text, statusText.x, statusText.y, statusText.fillPaint);
				// This screen shows game.credits directly, while the normal screen shows the
				// counted lastCredits.
				creditsText.draw(canvas, "" + game.credits);
				if (game.step == 402)
					messageText.draw(canvas, "TIE! TRY AGAIN");
				else if (game.step == 300) {
					if (blinkTimer.isOn()) {
						messageText.draw(canvas, "DOUBLE UP ?");
						canvas.drawBitmap(doubleUpButtonBitmap, 23 * unit, screenHeight - 0 - 0 - (37 * unit), null);
						canvas.drawBitmap(doubleDownButtonBitmap, 77 * unit, screenHeight - 0 - 0 - (37 * unit), null);
					}
				}
				else if (game.step == 400 && blinkTimer.isOn())
					messageText.draw(canvas, "SELECT A CARD");
				// In these steps the current win and its double are shown, e.g. lastWin 40 gives
				// "YOU WIN 40" and "DOUBLE UP TO 80".
				if (game.step == 302 || game.step == 300 || game.step == 304 || game.step == 400 || game.step == 401 || game.step == 402) {
					String resultText = "YOU WIN " + game.lastWin;
					canvas.drawText(resultText, 57 * unit, screenHeight - 0 - 0 - (27 * unit), whiteCenterPaint);
					String doubleText = "DOUBLE UP TO " + (game.lastWin * 2);
					canvas.drawText(doubleText, 57 * unit, screenHeight - 0 - 0 - (24 * unit), whiteCenterPaint);
				}
			}
			else {
				// Normal screen: pay table, bet, counted credits and any win.
				drawBetPanel(canvas);
				canvas.drawText("BET", 13 * unit, screenHeight - 0 - 0 - (27 * unit), whiteLeftPaint);
				canvas.drawText("" + game.bet, 13 * unit, screenHeight - 0 - 0 - (24 * unit), whiteLeftPaint);
				canvas.drawText("CREDITS", 102 * unit, screenHeight - 0 - 0 - (27 * unit), whiteRightPaint);
				canvas.drawText("" + game.lastCredits, 102 * unit, screenHeight - 0 - 0 - (24 * unit), whiteRightPaint);
				if (game.lastWin > 0) {
					canvas.drawText("WIN", 57 * unit, screenHeight - 0 - 0 - (27 * unit), whiteCenterPaint);
					canvas.drawText("" + game.lastWin, 57 * unit, screenHeight - 0 - 0 - (24 * unit), whiteCenterPaint);
				}
				// At step 100 a positive game.win is drawn in the same spot as lastWin above.
				if (game.step == 100) {
					if (game.win > 0) {
						canvas.drawText("WIN", 57 * unit, screenHeight - 0 - 0 - (27 * unit), whiteCenterPaint);
						canvas.drawText("" + game.win, 57 * unit, screenHeight - 0 - 0 - (24 * unit), whiteCenterPaint);
					}
					if (blinkTimer.isOn()) {
						canvas.drawRect(31 * unit, screenHeight - 0 - 0 - (48 * unit), 84 * unit, screenHeight - 0 - 0 - (41 * unit), screenPaint);
						// 800 credits shows "PLAY 500 COINS", 120 shows "PLAY 120 COINS", and 0
						// shows "INSERT COINS". The rectangle clears the area first so the
						// blinking text has a plain background.
						coinMessage.draw(canvas, game.credits > 0 ? (game.credits > 500 ? "PLAY 500 COINS" : "PLAY " + game.credits + " COINS") : "INSERT COINS");
					}
				}
			}
			// Buttons are drawn last, on top of everything else.
			for (int i = 0; i < buttonController.buttons.size(); i++)
				buttonController.buttons.get(i).draw(canvas);
		}
		catch (Exception x) {
			x.printStackTrace();
		}
	}

	/**
	 * The context must be a MainActivity, or the cast throws ClassCastException. Paints get their
	 * colours, alignment and typeface here; their sizes wait for surfaceChanged, where unit is
	 * known.
	 */
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// register listener
		setFocusable(true);
		getHolder().addCallback(this);
		activity = (MainActivity) context;
		game = new PokerMachine(context, this);

		blinkTimer = new BlinkTimer();

		suitTypeface = ResourcesCompat.getFont(getContext(), com.daltetro.videopokerbigbet.R.font.suits);


		metalDarkColor = ContextCompat.getColor(getContext(), com.daltetro.videopokerbigbet.R.color.colorMetal_0);
		metalLightColor = ContextCompat.getColor(getContext(), com.daltetro.videopokerbigbet.R.color.colorMetal_1);
		screenColor = ContextCompat.getColor(getContext(), com.daltetro.videopokerbigbet.R.color.colorScreen);
		whiteColor = ContextCompat.getColor(getContext(), com.daltetro.videopokerbigbet.R.color.colorWhite);
		blackColor = ContextCompat.getColor(getContext(), com.daltetro.videopokerbigbet.R.color.colorBlack);
		redColor = ContextCompat.getColor(getContext(), com.daltetro.videopokerbigbet.R.color.colorRed);
		yellowColor = ContextCompat.getColor(getContext(), com.daltetro.videopokerbigbet.R.color.colorYellow);

		metalDarkPaint = new Paint();
		metalDarkPaint.setAntiAlias(true);
		metalDarkPaint.setColor(metalDarkColor);
		metalLightPaint = new Paint();
		metalLightPaint.setAntiAlias(true);
		metalLightPaint.setColor(metalLightColor);
		screenPaint = new Paint();
		screenPaint.setAntiAlias(true);
		screenPaint.setColor(screenColor);
		whiteLeftPaint = new Paint();
		whiteLeftPaint.setAntiAlias(true);
		whiteLeftPaint.setColor(whiteColor);
		whiteLeftPaint.setTextAlign(Paint.Align.LEFT);
		whiteLeftPaint.setTypeface(Typeface.DEFAULT_BOLD);
		whiteCenterPaint = new Paint();
		whiteCenterPaint.setAntiAlias(true);
		whiteCenterPaint.setColor(whiteColor);
		whiteCenterPaint.setTextAlign(Paint.Align.CENTER);
		whiteCenterPaint.setTypeface(Typeface.DEFAULT_BOLD);
		whiteRightPaint = new Paint();
		whiteRightPaint.setAntiAlias(true);
		whiteRightPaint.setColor(whiteColor);
		whiteRightPaint.setTextAlign(Paint.Align.RIGHT);
		whiteRightPaint.setTypeface(Typeface.DEFAULT_BOLD);
		yellowLeftPaint = new Paint();
		yellowLeftPaint.setAntiAlias(true);
		yellowLeftPaint.setColor(yellowColor);
		yellowLeftPaint.setTextAlign(Paint.Align.LEFT);
		yellowLeftPaint.setTypeface(Typeface.DEFAULT_BOLD);
		yellowStrokePaint = new Paint();
		yellowStrokePaint.setAntiAlias(true);
		yellowStrokePaint.setColor(yellowColor);
		yellowStrokePaint.setStyle(Paint.Style.STROKE);
		blackCenterPaint = new Paint();
		blackCenterPaint.setAntiAlias(true);
		blackCenterPaint.setColor(blackColor);
		blackCenterPaint.setTextAlign(Paint.Align.CENTER);
		blackCenterPaint.setTypeface(Typeface.DEFAULT_BOLD);
		redCenterPaint = new Paint();
		redCenterPaint.setAntiAlias(true);
		redCenterPaint.setColor(redColor);
		redCenterPaint.setTextAlign(Paint.Align.CENTER);
		redCenterPaint.setTypeface(Typeface.DEFAULT_BOLD);
		blackCenterSuitPaint = new Paint();
		blackCenterSuitPaint.setAntiAlias(true);
		blackCenterSuitPaint.setColor(blackColor);
		blackCenterSuitPaint.setTextAlign(Paint.Align.CENTER);
		blackCenterSuitPaint.setTypeface(suitTypeface);
		redCenterSuitPaint = new Paint();
		redCenterSuitPaint.setAntiAlias(true);
		redCenterSuitPaint.setColor(redColor);
		redCenterSuitPaint.setTextAlign(Paint.Align.CENTER);
		redCenterSuitPaint.setTypeface(suitTypeface);
		blackBigSuitPaint = new Paint();
		blackBigSuitPaint.setAntiAlias(true);
		blackBigSuitPaint.setColor(blackColor);
		blackBigSuitPaint.setTextAlign(Paint.Align.CENTER);
		blackBigSuitPaint.setTypeface(suitTypeface);
		redBigSuitPaint = new Paint();
		redBigSuitPaint.setAntiAlias(true);
		redBigSuitPaint.setColor(redColor);
		redBigSuitPaint.setTextAlign(Paint.Align.CENTER);
		redBigSuitPaint.setTypeface(suitTypeface);

		whiteStrokePaint = new Paint();
		whiteStrokePaint.setAntiAlias(true);
		whiteStrokePaint.setColor(whiteColor);
		whiteStrokePaint.setStyle(Paint.Style.STROKE);
		redFillPaint = new Paint();
		redFillPaint.setAntiAlias(true);
		redFillPaint.setColor(redColor);
		redFillPaint.setTextAlign(Paint.Align.CENTER);
		redFillPaint.setTypeface(Typeface.DEFAULT_BOLD);
		redFillPaint.setStyle(Paint.Style.FILL);
		yellowCenterStrokePaint = new Paint();
		yellowCenterStrokePaint.setAntiAlias(true);
		yellowCenterStrokePaint.setColor(yellowColor);
		yellowCenterStrokePaint.setTextAlign(Paint.Align.CENTER);
		yellowCenterStrokePaint.setTypeface(Typeface.DEFAULT_BOLD);
		yellowCenterStrokePaint.setStyle(Paint.Style.STROKE);
	}

	// The machine is 114 units wide and 97 tall: the frame at the top and two rows of keys below it.
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// E.g. a width of 1140 px gives a height of 1140 * 97 / 114 = 970 px.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, width * 97 / 114);
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Recomputes all sizes from the real surface. At 1140 px wide, unit is 10, so outerRect
		// spans 100 to 1040 px across and 30 to 750 px down.
		int srcWidth = (int) holder.getSurfaceFrame().width();
		screenHeight = holder.getSurfaceFrame().height();

		unit = srcWidth / 114f;

		outerRect = new RectF(10 * unit, 3 * unit, 104 * unit, 75 * unit);
		innerRect = new RectF(11 * unit, 4 * unit, 103 * unit, 74 * unit);

		// 3 units and 6 units, i.e. 30 px and 60 px when unit is 10.
		bigTextSize = 3 * unit;
		smallTextSize = 6 * unit;

		whiteLeftPaint.setTextSize(bigTextSize);
		whiteCenterPaint.setTextSize(bigTextSize);
		whiteRightPaint.setTextSize(bigTextSize);
		yellowStrokePaint.setStrokeWidth(unit / 2);
		redFillPaint.setTextSize(smallTextSize);
		yellowCenterStrokePaint.setTextSize(smallTextSize);
		yellowCenterStrokePaint.setStrokeWidth(unit / 4);
		blackCenterPaint.setTextSize(smallTextSize);

		redCenterPaint.setTextSize(smallTextSize);
		blackCenterSuitPaint.setTextSize(smallTextSize);
		redCenterSuitPaint.setTextSize(smallTextSize);

		blackBigSuitPaint.setTextSize(smallTextSize * 2);
		redBigSuitPaint.setTextSize(smallTextSize * 2);
		yellowLeftPaint.setTextSize(bigTextSize);

		// Texts are placed in units, with y measured up from the bottom edge.
		coinMessage = new TextLabel("", 57 * unit, screenHeight - 42.5f * unit, yellowCenterStrokePaint, redFillPaint);
		messageText = new TextLabel("", 57 * unit, screenHeight - 61 * unit, yellowCenterStrokePaint, redFillPaint);
		statusText = new TextLabel("DOUBLE UP", 57 * unit, screenHeight - 82 * unit, yellowCenterStrokePaint, redFillPaint);
		creditsText = new TextLabel("", 102 * unit, screenHeight - 24 * unit, whiteRightPaint, whiteRightPaint);

		// Buttons are registered once: a card area over each card, a hold key under it, and a row
		// of six keys at the bottom.
		if (buttonController.buttons.isEmpty()) {
			for (int i = 0; i < 5; i++)
				buttonController.addButton(new HitButton(ButtonController.cardButtonNames[i], null, (13 + i * 18) * unit, screenHeight - 56 * unit, 16 * unit, 22 * unit));
			for (int i = 0; i < 5; i++)
				buttonController.addButton(new HitButton(ButtonController.holdButtonNames[i], "HOLD", (13 + i * 18) * unit, screenHeight - 21 * unit, 16 * unit, 9 * unit));
			String[] names = {"cash_out", "add_coins", "insert_coins", "bet", "max_bet", "draw"};
			String[] labels = {"CASH OUT", "ADD COINS", "INSERT", "BET", "MAX BET", "DRAW"};
			// With six keys, keyWidth is 92 / 6 ≈ 15.33. Key i starts at (11.5 + 15.33 * i) units
			// and is 14.33 units wide, leaving one-unit gaps across the 11-to-103 span of
			// innerRect.
			float keyWidth = 92f / names.length;
			for (int i = 0; i < names.length; i++)
				buttonController.addButton(new HitButton(names[i], labels[i], (11 + i * keyWidth + 0.5f) * unit, screenHeight - 11 * unit, (keyWidth - 1) * unit, 9 * unit));
		}

		// Bitmaps decode on a separate thread; ready turns true only after loadResources returns,
		// which unblocks update, onDraw and touch.
		if (!ready)
			new Thread(() -> {
				loadResources(getResources());
				ready = true;
			}).start();
	}

	/**
	 * Each face rank uses one picture for all four suits, and all four aces share one picture.
	 */
	public void loadResources(Resources r) {

		Bitmap[] bitmaps;
		Bitmap[] faceBitmaps;

		cardFrameBitmap = BitmapFactory.decodeResource(r, com.daltetro.videopokerbigbet.R.drawable.pcard);
		cardBackBitmap = BitmapFactory.decodeResource(r, com.daltetro.videopokerbigbet.R.drawable.pcard_back);
		doubleUpButtonBitmap = BitmapFactory.decodeResource(r, com.daltetro.videopokerbigbet.R.drawable.double_up);
		doubleDownButtonBitmap = BitmapFactory.decodeResource(r, com.daltetro.videopokerbigbet.R.drawable.double_down);

		faceBitmaps = new Bitmap[]{
				BitmapFactory.decodeResource(r, com.daltetro.videopokerbigbet.R.drawable.j),
				BitmapFactory.decodeResource(r, com.daltetro.videopokerbigbet.R.drawable.q),
				BitmapFactory.decodeResource(r, com.daltetro.videopokerbigbet.R.drawable.k)
		};

		clubJackBitmap = faceBitmaps[0];
		spadeJackBitmap = faceBitmaps[0];
		diamondJackBitmap = faceBitmaps[0];
		heartJackBitmap = faceBitmaps[0];
		clubQueen = faceBitmaps[1];
		spadeQueen = faceBitmaps[1];
		diamondQueenBitmap = faceBitmaps[1];
		heartQueenBitmap = faceBitmaps[1];
		clubKing = faceBitmaps[2];
		spadeKing = faceBitmaps[2];
		diamondKing = faceBitmaps[2];
		heartKing = faceBitmaps[2];

		bitmaps = new Bitmap[]{
				BitmapFactory.decodeResource(r, com.daltetro.videopokerbigbet.R.drawable.a)
		};
		clubAce = bitmaps[0];
		spadeAce = bitmaps[0];
		diamondAce = bitmaps[0];
		heartAce = bitmaps[0];

	}

	// the suit is encoded by scale: clubs 1-13, diamonds x100, hearts x10000, spades x1000000
	private void setParamsCard(int value) {
		faceBitmap = null;
		boolean isSpade = false;
		boolean isDiamond = false;
		boolean isClub = false;
		boolean isHeart = false;

		// Ranges are tested from spades down. A value in none of them, such as 0 or 50, returns
		// with only faceBitmap cleared.
		if (value >= 1000000)
			isSpade = true;
		else if ((value <= 130000) & (value >= 10000))
			isHeart = true;
		else if ((value <= 1300) & (value >= 100))
			isDiamond = true;
		else if ((value <= 13) & (value >= 1))
			isClub = true;
		else {
			return;
		}
		if (isSpade) {
			value = (int) (value / 1000000);
			// The rank is shown as digits for 2 to 10; the checks below replace it with a letter
			// for 1, 11, 12 and 13.
			rankText = Long.toString(value);
			suitText = "s";
			if (value == 1) {
				rankText = "A";
				faceBitmap = spadeAce;
			}
			if (value == 13) {
				rankText = "K";
				faceBitmap = spadeKing;
			}
			if (value == 12) {
				rankText = "Q";
				faceBitmap = spadeQueen;
			}
			if (value == 11) {
				rankText = "J";
				faceBitmap = spadeJackBitmap;
			}
			// Spades and clubs use the black paints; hearts and diamonds use the red ones. The
			// suit letters render through suitTypeface.
			rankPaint = blackCenterPaint;
			smallSuitPaint = blackCenterSuitPaint;
			cardSuitPaint = blackBigSuitPaint;
		}
		else if (isHeart) {
			value = (int) (value / 10000);
			rankText = Long.toString(value);
			suitText = "h";
			if (value == 1) {
				rankText = "A";
				faceBitmap = heartAce;
			}
			if (value == 13) {
				rankText = "K";
				faceBitmap = heartKing;
			}
			if (value == 12) {
				rankText = "Q";
				faceBitmap = heartQueenBitmap;
			}
			if (value == 11) {
				rankText = "J";
				faceBitmap = heartJackBitmap;
			}
			rankPaint = redCenterPaint;
			smallSuitPaint = redCenterSuitPaint;
			cardSuitPaint = redBigSuitPaint;
		}
		else if (isDiamond) {
			value = (int) (value / 100);
			rankText = Long.toString(value);
			suitText = "d";
			if (value == 1) {
				rankText = "A";
				faceBitmap = diamondAce;
			}
			if (value == 13) {
				rankText = "K";
				faceBitmap = diamondKing;
			}
			if (value == 12) {
				rankText = "Q";
				faceBitmap = diamondQueenBitmap;
			}
			if (value == 11) {
				rankText = "J";
				faceBitmap = diamondJackBitmap;
			}
			rankPaint = redCenterPaint;
			smallSuitPaint = redCenterSuitPaint;
			cardSuitPaint = redBigSuitPaint;
		}
		else if (isClub) {
			rankText = Long.toString(value);
			suitText = "c";
			if (value == 1) {
				rankText = "A";
				faceBitmap = clubAce;
			}
			if (value == 13) {
				rankText = "K";
				faceBitmap = clubKing;
			}
			if (value == 12) {
				rankText = "Q";
				faceBitmap = clubQueen;
			}
			if (value == 11) {
				rankText = "J";
				faceBitmap = clubJackBitmap;
			}
			rankPaint = blackCenterPaint;
			smallSuitPaint = blackCenterSuitPaint;
			cardSuitPaint = blackBigSuitPaint;
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Before resources are ready, touches are not consumed.
		if (!ready)
			return false;
		// ACTION_MOVE is consumed and ignored, so that DOWN and UP are the only events handed to
		// buttonController.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A NullPointerException from the controller is printed, and the touch still counts as
			// handled.
			try {
				buttonController.onTouchDown(event);
			}
			catch (NullPointerException e) {
				e.printStackTrace();
			}
			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			try {
				buttonController.onTouchUp(event);
			}
			catch (NullPointerException e) {
				e.printStackTrace();
			}
			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_MOVE)
			return true;
		// Other actions, such as cancel, go to the SurfaceView default.
		return super.onTouchEvent(event);
	}
}
