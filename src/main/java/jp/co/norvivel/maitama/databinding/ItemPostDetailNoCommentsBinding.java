/*
 * Holds a root ConstraintLayout and one child view passed to the constructor. getRoot returns that
 * root, and the class has no bind or inflate factory.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemPostDetailNoCommentsBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final View dividerView;

    public ItemPostDetailNoCommentsBinding(ConstraintLayout constraintLayout, View view) {
        this.rootView = constraintLayout;
        this.dividerView = view;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
