/*
 * Wraps a ConstraintLayout that has no child references; bind only casts the given view and stores
 * it, so it performs no lookup and cannot fail for a missing child.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

// データBindingクラス
public final class ItemRoomPostSearchNoDataBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public ItemRoomPostSearchNoDataBinding(
            ConstraintLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ItemRoomPostSearchNoDataBinding bind(View rootView) {
        return new ItemRoomPostSearchNoDataBinding((ConstraintLayout) rootView);
    }
}
