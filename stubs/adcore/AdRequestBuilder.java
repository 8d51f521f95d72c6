// Stand-in for the ads SDK (no real ad network): the ad request builder.
package adcore;

public final class AdRequestBuilder {
}
