// Stand-in for the ads SDK (no real ad network): the ad request builder.
package androidx.appcompat.widget;

public final class m_2 {
    public final int kind;

    public m_2(int kind) {
        this.kind = kind;
    }
}
