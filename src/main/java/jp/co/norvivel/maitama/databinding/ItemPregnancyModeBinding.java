package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.norvivel.maitama.presentation.groupie.item.TamapassMessageItem;

/**
 * Views of one pregnancy-mode item, with a TamapassMessageItem held alongside them.
 */
public final class ItemPregnancyModeBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final ImageView iconImage;
    public final ImageView badgeImage;
    public final FrameLayout imageContainer;
    public final ImageView photoImage;
    public final TextView titleText;
    public final ImageView arrowImage;
    public final ImageView stampImage;
    public final TextView dateText;
    public final ImageView heartImage;
    public final ImageView shareImage;
    public final ImageView commentImage;
    public final TextView countText;
    public final TextView weekText;
    public final AppCompatTextView labelText;
    public final TextView bodyText;
    public final ImageView menuImage;
    public final TamapassMessageItem messageItem;
    public final TextView messageText;
    public final ImageView messageIcon;
    public final TextView footerText;

    /**
     * There are twenty-one positional arguments, and many share a type. The ImageView and TextView
     * arguments must stay in the order of the assignments below, or views bind to the wrong fields
     * without a compile error. labelText is the only AppCompatTextView.
     */
    public ItemPregnancyModeBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, FrameLayout frameLayout, ImageView imageView3, TextView textView, ImageView imageView4, ImageView imageView5, TextView textView2, ImageView imageView6, ImageView imageView7, ImageView imageView8, TextView textView3, TextView textView4, AppCompatTextView appCompatTextView, TextView textView5, ImageView imageView9, TamapassMessageItem tamapassMessageItem, TextView textView6, ImageView imageView10, TextView textView7) {
        this.rootView = constraintLayout;
        this.iconImage = imageView;
        this.badgeImage = imageView2;
        this.imageContainer = frameLayout;
        this.photoImage = imageView3;
        this.titleText = textView;
        this.arrowImage = imageView4;
        this.stampImage = imageView5;
        this.dateText = textView2;
        this.heartImage = imageView6;
        this.shareImage = imageView7;
        this.commentImage = imageView8;
        this.countText = textView3;
        this.weekText = textView4;
        this.labelText = appCompatTextView;
        this.bodyText = textView5;
        this.menuImage = imageView9;
        this.messageItem = tamapassMessageItem;
        this.messageText = textView6;
        this.messageIcon = imageView10;
        this.footerText = textView7;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
