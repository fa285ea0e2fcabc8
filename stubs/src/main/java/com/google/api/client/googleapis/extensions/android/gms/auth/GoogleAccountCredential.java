// Stand-in for google-api-client-android's GoogleAccountCredential (README, "Stand-ins"): on a device it asks Play
// services for an OAuth token of the selected account; sign-in is not rebuilt here, so every request carries one
// fixed bearer token.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.content.Context;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import java.util.Collection;

/** The credential of the selected account for the given OAuth 2.0 scopes. */
public class GoogleAccountCredential implements HttpRequestInitializer {
    /** The token that every request carries */
    public static final String TOKEN = "local-drive-token";

    private Account selectedAccount;

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential();
    }

    public Account getSelectedAccount() {
        return selectedAccount;
    }

    public void setSelectedAccount(Account selectedAccount) {
        this.selectedAccount = selectedAccount;
    }

    @Override
    public void initialize(HttpRequest request) {
        request.getHeaders().setAuthorization("Bearer " + TOKEN);
    }
}
