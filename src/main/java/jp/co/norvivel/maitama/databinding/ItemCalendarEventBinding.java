package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemCalendarEventBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView icon;
    public final TextView titleText;

    /**
     * rootView is the last argument, after icon and titleText, unlike the field order.
     */
    public ItemCalendarEventBinding(ImageView icon, TextView titleText, ConstraintLayout rootView) {
        this.rootView = rootView;
        this.icon = icon;
        this.titleText = titleText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
