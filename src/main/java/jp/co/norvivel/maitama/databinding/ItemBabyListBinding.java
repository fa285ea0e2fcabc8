package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemBabyListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView ageText;
    public final View divider;
    public final ImageView avatar;
    public final View selectionView;
    public final TextView nameText;

    /**
     * Parameter order differs from field order. divider and selectionView come first and rootView
     * last, so match this signature, not the field list.
     */
    public ItemBabyListBinding(View divider, View selectionView, ImageView avatar, TextView ageText,
            TextView nameText, ConstraintLayout rootView) {
        this.rootView = rootView;
        this.ageText = ageText;
        this.divider = divider;
        this.avatar = avatar;
        this.selectionView = selectionView;
        this.nameText = nameText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
