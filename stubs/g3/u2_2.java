// Stand-in for the ads SDK (no real ad network): the request configuration parcel.
package g3;

import z2.p_2;

public final class u2_2 {
    public final p_2 configuration;

    public u2_2(p_2 configuration) {
        this.configuration = configuration;
    }
}
