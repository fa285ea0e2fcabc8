/*
 * Wraps a root ConstraintLayout that has no bound children. getRoot returns the view that bind or
 * the constructor received.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemPostSearchResultHeaderLineViewBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public ItemPostSearchResultHeaderLineViewBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Performs no lookups. A root that is not a ConstraintLayout fails the cast with
     * ClassCastException.
     */
    public static ItemPostSearchResultHeaderLineViewBinding bind(View rootView) {
        return new ItemPostSearchResultHeaderLineViewBinding((ConstraintLayout) rootView);
    }
}
