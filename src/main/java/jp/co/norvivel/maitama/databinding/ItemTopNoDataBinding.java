/*
 * Binds a ConstraintLayout empty-state item to one Button. bind finds R.id.button and throws with
 * that id's resource name if it is missing. Otherwise it wraps the cast root and the button, and
 * getRoot returns the root.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;

// データBindingクラス
public final class ItemTopNoDataBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Button button;

    public ItemTopNoDataBinding(
            ConstraintLayout rootView,
            Button button
    ) {
        this.rootView = rootView;

        this.button = button;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ItemTopNoDataBinding bind(View rootView) {
        int id = R.id.button;
        Button button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast comes after the lookup, so a present button with a root of another type
        // fails here with ClassCastException.
        return new ItemTopNoDataBinding((ConstraintLayout) rootView, button);
    }
}
