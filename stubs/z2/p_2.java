// Stand-in for the ads SDK (no real ad network): the request configuration; -1 means unset.
package z2;

public final class p_2 {
    public int a = -1;
    public int b = -1;
}
