package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

// データBindingクラス
public final class ItemTutorialPageBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView imageView;

    /**
     * Stores both arguments unchecked; nothing confirms that imageView belongs to rootView.
     */
    public ItemTutorialPageBinding(
            ConstraintLayout rootView,
            ImageView imageView
    ) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
