/*
 * Runs the game view's update-and-draw loop on its own thread while running is true. On each pass
 * it locks the surface canvas, updates and draws under the canvas monitor, and then posts the
 * canvas. A failed lock skips the pass.
 */
package obdetix.machine;

import android.graphics.Canvas;

import com.daltetro.videopokerbigbet.game.GameView;

public final class RenderThread extends Thread {
    public boolean running;
    public final GameView gameView;

    public RenderThread(GameView gameView) {
        this.gameView = gameView;
    }

    @Override
    public final void run() {
        while (this.running) {
            Canvas canvas = null;
            try {
                // lockCanvas can return null. synchronized on null then throws
                // NullPointerException, which the Exception handler below catches before skipping
                // to the next pass.
                canvas = this.gameView.getHolder().lockCanvas();
                synchronized (canvas) {
                    this.gameView.update();
                    this.gameView.onDraw(canvas);
                }
            } catch (Exception e) {
                // A null canvas skips the unlock and retries. A non-null canvas falls through, so
                // the canvas is still posted after a drawing error.
                if (canvas == null) {
                    continue;
                }
            } catch (Throwable th) {
                // Other throwables post the canvas before rethrowing, so the surface is not left
                // locked.
                if (canvas != null) {
                    this.gameView.getHolder().unlockCanvasAndPost(canvas);
                }
                throw th;
            }
            this.gameView.getHolder().unlockCanvasAndPost(canvas);
        }
    }
}
