// Stand-in for Glide's RequestBuilder (not served here): fetches the url off the main thread,
// decodes it and sets it on the ImageView.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.URL;

public final class RequestBuilder extends RequestOptions {
    public final String url;

    public RequestBuilder(String url) {
        this.url = url;
    }

    public final RequestBuilder apply(RequestOptions options) {
        return this;
    }

    @Override
    public final RequestBuilder e() {
        return this;
    }

    public final void into(ImageView view) {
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
