package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Like ItemCareMenuBottomBinding, it uses android.widget.Switch. titleText and valueText are both
 * TextView.
 */
public final class ItemCareMenuTopBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView icon;
    public final TextView titleText;
    public final Switch toggle;
    public final LinearLayout container;
    public final TextView valueText;

    /**
     * titleText and valueText are separated by toggle and container, so swapping them still
     * compiles.
     */
    public ItemCareMenuTopBinding(ConstraintLayout rootView, ImageView icon, TextView titleText, Switch toggle,
            LinearLayout container, TextView valueText) {
        this.rootView = rootView;
        this.icon = icon;
        this.titleText = titleText;
        this.toggle = toggle;
        this.container = container;
        this.valueText = valueText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
