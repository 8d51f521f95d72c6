// Stand-in for Glide's RequestOptions (not served here): no option changes the loaded image.
package com.bumptech.glide.request;

public class RequestOptions {
    /** An option the app sets on every avatar request; the stand-in leaves the image as it is. */
    public RequestOptions e() {
        return this;
    }
}
