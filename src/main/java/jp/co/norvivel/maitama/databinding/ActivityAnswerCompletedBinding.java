/*
 * View binding for activity_answer_completed. inflate builds the layout without a parent and
 * passes it to bind, which finds the one required Button and wraps it together with the root.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

public final class ActivityAnswerCompletedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button button;

    private ActivityAnswerCompletedBinding(@NonNull LinearLayout rootView, @NonNull Button button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAnswerCompletedBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes are dropped, so its layout params come
        // from whatever container it is later added to.
        return bind(inflater.inflate(R.layout.activity_answer_completed, null, false));
    }

    @NonNull
    public static ActivityAnswerCompletedBinding bind(@NonNull View rootView) {
        int id = R.id.button;
        Button button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            String missingId = rootView.getResources().getResourceName(id);
            // A missing button fails at once with its full resource name instead of leaving a null
            // field.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ActivityAnswerCompletedBinding((LinearLayout) rootView, button);
    }
}
