// Stand-in for the ads SDK (no real ad network): the request configuration parcel.
package adcore;

public final class RequestConfigurationParcel {
    public final RequestConfiguration configuration;

    public RequestConfigurationParcel(RequestConfiguration configuration) {
        this.configuration = configuration;
    }
}
