// Stand-in for play-services-auth's Google sign-in (README, "Stand-ins"): a sign-in service is not rebuilt here.
// One local account of this machine signs in at once, with the scopes that the options ask for.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

/** Hands out the sign-in client of the given options. */
public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }
}
