// Stand-in for the ads SDK (no real ad network): a load error.
package adcore;

public final class AdFailure {
    public final int code;
    public final String message;
    public final String domain;

    public AdFailure(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }
}
