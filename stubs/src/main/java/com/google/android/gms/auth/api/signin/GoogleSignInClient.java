// Stand-in for play-services-auth's Google sign-in (README, "Stand-ins"): a sign-in service is not rebuilt here.
// One local account of this machine signs in at once, with the scopes that the options ask for.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Signs the local account in without any screen. */
public class GoogleSignInClient {
    /** The one account that signs in here */
    public static final Account LOCAL_ACCOUNT = new Account("local@127.0.0.1", "com.google");

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        Scope[] scopes = options.getScopeArray();
        return Tasks.forResult(GoogleSignInAccount.fromAccountAndScopes(LOCAL_ACCOUNT, scopes[0], scopes));
    }
}
