package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemRecordDataFooterBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final ImageView iconImage;
    public final View dividerView;

    /**
     * The root comes first, then the icon ImageView and the divider. The divider parameter is a
     * plain View, so any view type fits that slot.
     */
    public ItemRecordDataFooterBinding(ConstraintLayout constraintLayout, ImageView imageView, View view) {
        this.rootView = constraintLayout;
        this.iconImage = imageView;
        this.dividerView = view;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
