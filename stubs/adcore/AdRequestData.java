// Stand-in for the ads SDK (no real ad network): an ad request.
package adcore;

import androidx.appcompat.widget.m_2;

public final class AdRequestData {
    public final m_2 builder;

    public AdRequestData(m_2 builder) {
        this.builder = builder;
    }
}
