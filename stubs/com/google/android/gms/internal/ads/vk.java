// Stand-in for the ads SDK (no real ad network): the mediation adapter creator.
package com.google.android.gms.internal.ads;

public final class vk {
}
