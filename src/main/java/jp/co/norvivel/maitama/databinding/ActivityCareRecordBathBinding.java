/*
 * Binds activity_care_record_bath around a LinearLayout root with five child views: two
 * NumberPickers, two Buttons and a TextView. inflate parses the layout with no parent and passes
 * it to bind, which looks the views up by ID in declaration order and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

/**
 * お風呂の時刻登録画面。w は時、d は5分刻みの分のピッカー、q は登録、b は閉じる、c は削除のリンク
 */
public final class ActivityCareRecordBathBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NumberPicker w;

    @NonNull
    public final NumberPicker d;

    @NonNull
    public final Button q;

    @NonNull
    public final Button b;

    @NonNull
    public final TextView c;

    /**
     * Private, so bind is the sole entry point and an instance never holds a reference that
     * skipped the lookups.
     */
    private ActivityCareRecordBathBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker w, @NonNull NumberPicker d, @NonNull Button q, @NonNull Button b, @NonNull TextView c) {
        this.rootView = rootView;
        this.w = w;
        this.d = d;
        this.q = q;
        this.b = b;
        this.c = c;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCareRecordBathBinding inflate(@NonNull LayoutInflater inflater) {
        // Only the no-parent form exists here, so the root's own layout_ attributes are dropped
        // and the caller must attach the root.
        return bind(inflater.inflate(R.layout.activity_care_record_bath, null, false));
    }

    @NonNull
    public static ActivityCareRecordBathBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so at any break it holds the ID that came back null, and
        // the exception below names that ID.
        int id;
        missingId: {
            id = R.id.w;
            NumberPicker w = ViewBindings.findChildViewById(rootView, id);
            if (w == null) {
                break missingId;
            }
            id = R.id.d;
            NumberPicker d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.q;
            Button q = ViewBindings.findChildViewById(rootView, id);
            if (q == null) {
                break missingId;
            }
            id = R.id.b;
            Button b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.c;
            TextView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            // All five lookups succeeded; the root is cast to LinearLayout last, so a root of
            // another class throws ClassCastException here.
            return new ActivityCareRecordBathBinding((LinearLayout) rootView, w, d, q, b, c);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
