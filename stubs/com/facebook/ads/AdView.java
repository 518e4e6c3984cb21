// Stand-in for the Audience Network ads SDK (com.facebook.ads), not served: it shows no ad and calls nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void loadAd() {}

    public void destroy() {}
}
