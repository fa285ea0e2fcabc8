// Stand-in for Google Mobile Ads (the 20+ API the app calls, which no registry here serves): an ad service is
// not rebuilt here, so every load reports "no fill" to the listener the code passes.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/** A native ad's assets; none is ever loaded here. */
public abstract class NativeAd {
    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract Image getIcon();

    /** An image asset of an ad. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
