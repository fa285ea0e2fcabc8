package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemAdBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView image;
    public final View divider;
    public final View overlay;
    public final TextView bodyText;
    public final TextView titleText;

    /**
     * rootView comes last here, while the fields list it first. divider and overlay, both View,
     * come first and are easy to swap.
     */
    public ItemAdBinding(View divider, View overlay, ImageView image, TextView bodyText, TextView titleText,
            ConstraintLayout rootView) {
        this.rootView = rootView;
        this.image = image;
        this.divider = divider;
        this.overlay = overlay;
        this.bodyText = bodyText;
        this.titleText = titleText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
