// Stand-in for Google Mobile Ads (the 20+ API the app calls, which no registry here serves): an ad service is
// not rebuilt here, so every load reports "no fill" to the listener the code passes.
package com.google.android.gms.ads.formats;

/** The older name of a custom-format native ad; none is ever loaded here. */
public interface NativeCustomTemplateAd {
    CharSequence getText(String assetName);

    interface OnCustomTemplateAdLoadedListener {
        void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad);
    }

    interface OnCustomClickListener {
        void onCustomClick(NativeCustomTemplateAd ad, String assetName);
    }
}
