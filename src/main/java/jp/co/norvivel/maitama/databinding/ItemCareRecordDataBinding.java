package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Nineteen final references, set once. getRoot returns the ConstraintLayout root, not
 * headerContainer or contentContainer.
 */
public final class ItemCareRecordDataBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout headerContainer;
    public final TextView dateText;
    public final TextView footerText;
    public final FrameLayout contentContainer;
    public final TextView timeText;
    public final TextView titleText;
    public final ImageView icon1;
    public final LinearLayout infoContainer;
    public final ImageView icon2;
    public final ImageView icon3;
    public final ImageView icon4;
    public final ImageView icon5;
    public final ImageView icon6;
    public final ImageView icon7;
    public final ImageView icon8;
    public final RecyclerView recyclerView;
    public final View divider;
    public final TextView valueText;

    /**
     * infoContainer sits between icon1 and icon2 through icon8, so the numbered icons are not
     * contiguous. With eight ImageView and four TextView parameters, most swaps compile, and
     * argument order is the only check.
     */
    public ItemCareRecordDataBinding(ConstraintLayout rootView, LinearLayout headerContainer, TextView dateText,
            TextView footerText, FrameLayout contentContainer, TextView timeText, TextView titleText,
            ImageView icon1, LinearLayout infoContainer, ImageView icon2, ImageView icon3, ImageView icon4,
            ImageView icon5, ImageView icon6, ImageView icon7, ImageView icon8, RecyclerView recyclerView,
            View divider, TextView valueText) {
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.dateText = dateText;
        this.footerText = footerText;
        this.contentContainer = contentContainer;
        this.timeText = timeText;
        this.titleText = titleText;
        this.icon1 = icon1;
        this.infoContainer = infoContainer;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.icon7 = icon7;
        this.icon8 = icon8;
        this.recyclerView = recyclerView;
        this.divider = divider;
        this.valueText = valueText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
