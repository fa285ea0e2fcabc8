/*
 * Checks that an included growth-content line has its two ImageViews and one TextView, then wraps
 * only the ConstraintLayout root. The children are verified during bind but not stored, so callers
 * have to look them up again if they need them.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludeGrowthContentLineBinding implements ViewBinding {
    /**
     * The only reference kept; the checked children are not retained.
     */
    public final ConstraintLayout rootView;

    public IncludeGrowthContentLineBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public static IncludeGrowthContentLineBinding bind(View view) {
        // The child views are only checked for presence; i names the one that is missing
        int i = 2131230825;
        // A missing first child skips the other two checks. The casts to ImageView and TextView
        // throw ClassCastException if a child with the id has another class.
        if ((ImageView) ViewBindings.findChildViewById(view, 2131230825) != null) {
            i = 2131231329;
            if ((ImageView) ViewBindings.findChildViewById(view, 2131231329) != null) {
                i = 2131231996;
                if ((TextView) ViewBindings.findChildViewById(view, 2131231996) != null) {
                    // Also requires the root view to be a ConstraintLayout.
                    return new IncludeGrowthContentLineBinding((ConstraintLayout) view);
                }
            }
        }
        // Reached only through a failed check; the resource name in the message is that of the id
        // recorded in i.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
