// Stand-in for Glide's RequestBuilder (not served here): fetches the url off the main thread,
// decodes it and sets it on the ImageView.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import imaging.ImageOptions;

public final class o extends ImageOptions {
    public String url;

    public o(b_2 glide, q_2 requestManager, Class<?> resourceClass, Context context) {
    }

    public final o y(String url) {
        this.url = url;
        return this;
    }

    public final o t(ImageOptions options) {
        return this;
    }

    public final void w(ImageView view) {
        String source = url;
        new Thread(() -> {
            try (InputStream in = new URL(source).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
