package components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.daltetro.videopokerbigbet.game.GameView;

/** A touch area on the game surface; a button with a label is drawn as a metal key with its word. */
public final class HitButton {
    public final String name;
    public final String label;
    public final float left, top, width, height;
    public boolean pressed;

    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HitButton(String name, String label, float left, float top, float width, float height) {
        this.name = name;
        this.label = label;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(height * 0.45f);
        // A long word is made smaller so that it fits the key.
        if (label != null && textPaint.measureText(label) > width * 0.9f)
            textPaint.setTextSize(textPaint.getTextSize() * width * 0.9f / textPaint.measureText(label));
    }

    public final void draw(Canvas canvas) {
        if (label == null) return;
        // The key shows lighter while it is held down.
        shapePaint.setColor(pressed ? GameView.metalLightColor : GameView.metalDarkColor);
        canvas.drawRoundRect(left, top, left + width, top + height, height / 5, height / 5, shapePaint);
        textPaint.setColor(pressed ? GameView.blackColor : GameView.whiteColor);
        canvas.drawText(label, left + width / 2, top + (height + textPaint.getTextSize()) / 2 - textPaint.descent() / 2, textPaint);
    }
}
