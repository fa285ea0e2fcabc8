// Stand-in for Google Mobile Ads (the 20+ API the app calls, which no registry here serves): an ad service is
// not rebuilt here, so every load reports "no fill" to the listener the code passes.
package com.google.ads.mediation.admob;

/** The AdMob mediation adapter; requests name it as the key of their extras bundle. */
public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
