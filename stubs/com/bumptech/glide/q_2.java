// Stand-in for Glide's RequestManager (not served here): holds the Glide instance and context.
package com.bumptech.glide;

import android.content.Context;

public final class q_2 {
    public final b_2 i;
    public final Context j;

    public q_2(b_2 glide, Context context) {
        i = glide;
        j = context;
    }
}
