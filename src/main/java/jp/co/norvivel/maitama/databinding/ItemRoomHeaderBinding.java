package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

// データBindingクラス
public final class ItemRoomHeaderBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final View dividerView;

    /**
     * There is no bind() here; the fields hold whatever the caller passes, null included, with no
     * lookup or check.
     */
    public ItemRoomHeaderBinding(
            ConstraintLayout rootView,
            View dividerView
    ) {
        this.rootView = rootView;
        this.dividerView = dividerView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
