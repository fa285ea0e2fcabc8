package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemPromotionPostBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final View dividerView;
    public final TextView titleText;
    public final TextView dateText;
    public final TextView categoryText;
    public final TextView bodyText;
    public final ConstraintLayout contentLayout;
    public final TextView tagText;
    public final ImageButton moreButton;
    public final TextView commentCountText;

    /**
     * The first ConstraintLayout is the root. contentLayout is the seventh argument, after the
     * TextViews for title, date, category and body.
     */
    public ItemPromotionPostBinding(ConstraintLayout constraintLayout, View view, TextView textView, TextView textView2, TextView textView3, TextView textView4, ConstraintLayout constraintLayout2, TextView textView5, ImageButton imageButton, TextView textView6) {
        this.rootView = constraintLayout;
        this.dividerView = view;
        this.titleText = textView;
        this.dateText = textView2;
        this.categoryText = textView3;
        this.bodyText = textView4;
        this.contentLayout = constraintLayout2;
        this.tagText = textView5;
        this.moreButton = imageButton;
        this.commentCountText = textView6;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
