package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemProfilePostBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final View dividerView;
    public final TextView titleText;
    public final TextView dateText;
    public final ConstraintLayout contentLayout;
    public final TextView bodyText;
    public final LinearLayout tagLayout;
    public final TextView tagText;
    public final ImageButton moreButton;
    public final TextView commentCountText;

    /**
     * There are two ConstraintLayout arguments: the first is the root returned by getRoot, and the
     * second is contentLayout. The five TextViews bind in the order title, date, body, tag,
     * comment count.
     */
    public ItemProfilePostBinding(ConstraintLayout constraintLayout, View view, TextView textView, TextView textView2, ConstraintLayout constraintLayout2, TextView textView3, LinearLayout linearLayout, TextView textView4, ImageButton imageButton, TextView textView5) {
        this.rootView = constraintLayout;
        this.dividerView = view;
        this.titleText = textView;
        this.dateText = textView2;
        this.contentLayout = constraintLayout2;
        this.bodyText = textView3;
        this.tagLayout = linearLayout;
        this.tagText = textView4;
        this.moreButton = imageButton;
        this.commentCountText = textView5;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
