// Stand-in for the Audience Network ads SDK (com.facebook.ads), not served: it starts nothing.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {}

    public static void initialize(Context context) {}
}
