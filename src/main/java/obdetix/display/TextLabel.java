package obdetix.display;

import android.graphics.Canvas;
import android.graphics.Paint;

/** A text on the game surface drawn as an outline over a fill. */
public final class TextLabel {
    public String text;
    public float x, y;
    public Paint outlinePaint, fillPaint;

    public TextLabel(String text, float x, float y, Paint outlinePaint, Paint fillPaint) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.outlinePaint = outlinePaint;
        this.fillPaint = fillPaint;
    }

    public final void draw(Canvas canvas, String text) {
        canvas.drawText(text, x, y, outlinePaint);
        canvas.drawText(text, x, y, fillPaint);
    }
}
