// Stand-in for Glide (not served here): the entry point that hands out the request manager.
package com.bumptech.glide;

import android.content.Context;

public final class b_2 {
    private static q_2 requestManager;

    public static synchronized q_2 e(Context context) {
        if (requestManager == null) requestManager = new q_2(new b_2(), context.getApplicationContext());
        return requestManager;
    }
}
