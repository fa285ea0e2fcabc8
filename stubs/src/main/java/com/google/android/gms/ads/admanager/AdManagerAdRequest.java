// Stand-in for Google Mobile Ads (the 20+ API the app calls, which no registry here serves): an ad service is
// not rebuilt here, so every load reports "no fill" to the listener the code passes.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;
import com.google.android.gms.ads.AdRequest;

/** An Ad Manager request with key-value targeting. */
public class AdManagerAdRequest extends AdRequest {
    public static class Builder {
        private final AdManagerAdRequest request;

        public Builder() {
            this(new AdManagerAdRequest());
        }

        protected Builder(AdManagerAdRequest request) {
            this.request = request;
        }

        public Builder addCustomTargeting(String key, String value) {
            request.customTargeting.putString(key, value);
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            request.networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdManagerAdRequest build() {
            return request;
        }
    }
}
