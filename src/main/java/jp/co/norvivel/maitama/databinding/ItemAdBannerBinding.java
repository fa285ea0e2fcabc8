package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * rootView and container are both ConstraintLayout, and divider and overlay are both View. Only
 * the constructor order tells them apart.
 */
public final class ItemAdBannerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final ImageView image;
    public final View divider;
    public final View overlay;

    public ItemAdBannerBinding(ConstraintLayout rootView, ConstraintLayout container, ImageView image, View divider,
            View overlay) {
        this.rootView = rootView;
        this.container = container;
        this.image = image;
        this.divider = divider;
        this.overlay = overlay;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
