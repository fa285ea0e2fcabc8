package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemArticleBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView bookmarkIcon;
    public final View divider;
    public final View overlay;
    public final ImageView shareIcon;
    public final ImageView thumbnail;
    public final TextView dateText;
    public final TextView titleText;

    /**
     * bookmarkIcon, shareIcon and thumbnail are all ImageView, divider and overlay are both View,
     * and dateText and titleText are both TextView. Argument order is the only guard.
     */
    public ItemArticleBinding(ConstraintLayout rootView, ImageView bookmarkIcon, View divider, View overlay,
            ImageView shareIcon, ImageView thumbnail, TextView dateText, TextView titleText) {
        this.rootView = rootView;
        this.bookmarkIcon = bookmarkIcon;
        this.divider = divider;
        this.overlay = overlay;
        this.shareIcon = shareIcon;
        this.thumbnail = thumbnail;
        this.dateText = dateText;
        this.titleText = titleText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
