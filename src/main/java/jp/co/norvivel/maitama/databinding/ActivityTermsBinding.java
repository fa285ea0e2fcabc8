/*
 * Gives the terms consent screen typed access to its two buttons and the text view. bind resolves
 * btn_check, take_away_terms and agree in that order; success yields a holder whose final fields
 * are set once, and failure throws naming the absent id. inflate is a shortcut that creates the
 * layout unattached and then binds it.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

/**
 * 利用規約同意画面のレイアウト
 */
public final class ActivityTermsBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnCheck;

    @NonNull
    public final TextView takeAwayTerms;

    @NonNull
    public final Button agree;

    public ActivityTermsBinding(@NonNull LinearLayout rootView, @NonNull Button btnCheck,
                                @NonNull TextView takeAwayTerms, @NonNull Button agree) {
        this.rootView = rootView;
        this.btnCheck = btnCheck;
        this.takeAwayTerms = takeAwayTerms;
        this.agree = agree;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
        // Parent is null and attach is false, so the root comes back detached.
        return bind(inflater.inflate(R.layout.activity_terms, null, false));
    }

    @NonNull
    public static ActivityTermsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_check;
            Button btnCheck = ViewBindings.findChildViewById(rootView, id);
            if (btnCheck == null) {
                break missingId;
            }
            id = R.id.take_away_terms;
            TextView takeAwayTerms = ViewBindings.findChildViewById(rootView, id);
            if (takeAwayTerms == null) {
                break missingId;
            }
            id = R.id.agree;
            Button agree = ViewBindings.findChildViewById(rootView, id);
            if (agree == null) {
                break missingId;
            }
            // The root is cast, not looked up: whatever view bind received becomes rootView, and a
            // root of another type throws ClassCastException.
            return new ActivityTermsBinding((LinearLayout) rootView, btnCheck, takeAwayTerms, agree);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
