// Stand-in for Google Mobile Ads (the 20+ API the app calls, which no registry here serves): an ad service is
// not rebuilt here, so every load reports "no fill" to the listener the code passes.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdListener;

/** A banner ad view from a layout; it stays empty, and each load reports "no fill" to its listener. */
public class AdManagerAdView extends FrameLayout {
    private AdListener adListener;

    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdManagerAdRequest request) {
        AdListener.reportNoFill(adListener);
    }
}
