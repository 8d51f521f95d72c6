// Stand-in for Glide's RequestManager (not served here): starts a request for a url.
package com.bumptech.glide;

public final class RequestManager {
    public RequestBuilder load(String url) {
        return new RequestBuilder(url);
    }
}
