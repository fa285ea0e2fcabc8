package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import jp.co.norvivel.maitama.presentation.groupie.item.TamapassMessageItem;

/**
 * Views of one raise-mode item. Many field names match ItemPregnancyModeBinding, but the
 * constructor order differs, so argument lists cannot be copied between the two.
 */
public final class ItemRaiseModeBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final TextView titleText;
    public final TextView dateText;
    public final ImageView iconImage;
    public final ImageView photoImage;
    public final FrameLayout imageContainer;
    public final ImageView arrowImage;
    public final ConstraintLayout contentLayout;
    public final TextView nameText;
    public final ImageView heartImage;
    public final ImageView shareImage;
    public final TextView countText;
    public final AppCompatTextView labelText;
    public final Group detailGroup;
    public final ImageView stampImage;
    public final View dividerView;
    public final Group badgeGroup;
    public final AppCompatTextView messageText;
    public final ImageView messageIcon;
    public final ImageView closeImage;
    public final TamapassMessageItem messageItem;

    /**
     * The first ConstraintLayout is the root and the eighth argument is contentLayout. The two
     * Group arguments bind detailGroup then badgeGroup. The two AppCompatTextView arguments bind
     * labelText then messageText. Swapping either pair compiles silently.
     */
    public ItemRaiseModeBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, ImageView imageView, ImageView imageView2, FrameLayout frameLayout, ImageView imageView3, ConstraintLayout constraintLayout2, TextView textView3, ImageView imageView4, ImageView imageView5, TextView textView4, AppCompatTextView appCompatTextView, Group group, ImageView imageView6, View view, Group group2, AppCompatTextView appCompatTextView2, ImageView imageView7, ImageView imageView8, TamapassMessageItem tamapassMessageItem) {
        this.rootView = constraintLayout;
        this.titleText = textView;
        this.dateText = textView2;
        this.iconImage = imageView;
        this.photoImage = imageView2;
        this.imageContainer = frameLayout;
        this.arrowImage = imageView3;
        this.contentLayout = constraintLayout2;
        this.nameText = textView3;
        this.heartImage = imageView4;
        this.shareImage = imageView5;
        this.countText = textView4;
        this.labelText = appCompatTextView;
        this.detailGroup = group;
        this.stampImage = imageView6;
        this.dividerView = view;
        this.badgeGroup = group2;
        this.messageText = appCompatTextView2;
        this.messageIcon = imageView7;
        this.closeImage = imageView8;
        this.messageItem = tamapassMessageItem;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
