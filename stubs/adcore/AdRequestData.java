// Stand-in for the ads SDK (no real ad network): an ad request.
package adcore;

public final class AdRequestData {
    public final AdRequestBuilder builder;

    public AdRequestData(AdRequestBuilder builder) {
        this.builder = builder;
    }
}
