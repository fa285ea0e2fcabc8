// Stand-in for Google Mobile Ads (the 20+ API the app calls, which no registry here serves): an ad service is
// not rebuilt here, so every load reports "no fill" to the listener the code passes.
package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

/** The older name of an Ad Manager request with key-value targeting. */
public class PublisherAdRequest extends AdManagerAdRequest {
    public static class Builder extends AdManagerAdRequest.Builder {
        public Builder() {
            super(new PublisherAdRequest());
        }

        @Override
        public PublisherAdRequest build() {
            return (PublisherAdRequest) super.build();
        }
    }
}
