// Stand-in for the Audience Network ads SDK (com.facebook.ads), not served: a size token only.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {}
}
