/*
 * Binds a ConstraintLayout root and the Button found under the more_button id. getRoot returns the
 * root, and there is no inflate factory.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;

public final class ItemReadMoreButtonBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final Button moreButton;

    public ItemReadMoreButtonBinding(ConstraintLayout constraintLayout, Button button) {
        this.rootView = constraintLayout;
        this.moreButton = button;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * A missing button throws NullPointerException whose message, built with string concatenation,
     * ends with the id's full resource name. The root is cast only after the button is found.
     */
    public static ItemReadMoreButtonBinding bind(View rootView) {
        int id = R.id.more_button;
        Button moreButton = ViewBindings.findChildViewById(rootView, id);
        if (moreButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new ItemReadMoreButtonBinding((ConstraintLayout) rootView, moreButton);
    }
}
