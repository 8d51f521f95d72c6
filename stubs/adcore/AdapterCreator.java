// Stand-in for the ads SDK (no real ad network): the mediation adapter creator.
package adcore;

public final class AdapterCreator {
}
