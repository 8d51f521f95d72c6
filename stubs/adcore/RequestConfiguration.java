// Stand-in for the ads SDK (no real ad network): the request configuration; -1 means unset.
package adcore;

public final class RequestConfiguration {
    public int tagForChildDirectedTreatment = -1;
    public int tagForUnderAgeOfConsent = -1;
}
