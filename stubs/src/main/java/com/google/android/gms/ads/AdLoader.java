// Stand-in for Google Mobile Ads (the 20+ API the app calls, which no registry here serves): an ad service is
// not rebuilt here, so every load reports "no fill" to the listener the code passes.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

/** Loads native ads of an ad unit; a load ends in the listener's failure callback. */
public class AdLoader {
    private final AdListener listener;

    private AdLoader(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdListener.reportNoFill(listener);
    }

    public static class Builder {
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forCustomFormatAd(String formatId, NativeCustomFormatAd.OnCustomFormatAdLoadedListener loaded,
                                         NativeCustomFormatAd.OnCustomClickListener click) {
            return this;
        }

        public Builder forCustomTemplateAd(String templateId, NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener loaded,
                                           NativeCustomTemplateAd.OnCustomClickListener click) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
