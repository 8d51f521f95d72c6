// Stand-in for Glide (not served here): the entry point that hands out the request manager.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private static RequestManager requestManager;

    private Glide() {}

    public static synchronized RequestManager with(Context context) {
        if (requestManager == null) requestManager = new RequestManager();
        return requestManager;
    }
}
