// Stand-in for Google Mobile Ads (the 20+ API the app calls, which no registry here serves): an ad service is
// not rebuilt here, so every load reports "no fill" to the listener the code passes.
package com.google.android.gms.ads;

/** Why a load failed: one of the ERROR_CODE_ values of {@link AdRequest} and a message. */
public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
