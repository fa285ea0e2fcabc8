/*
 * Holds a ConstraintLayout root and one TextView, both given to the constructor. getRoot returns
 * the root, and nothing here looks up views or inflates a layout.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemPromotionHeaderBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final TextView titleText;

    public ItemPromotionHeaderBinding(ConstraintLayout constraintLayout, TextView textView) {
        this.rootView = constraintLayout;
        this.titleText = textView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
