package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a ConstraintLayout. divider is typed as a plain View, so any view can be passed
 * there.
 */
public final class DialogCalendarEventBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View divider;
    public final TextView dateText;
    public final ImageView eventIcon;
    public final ImageView statusIcon;

    /**
     * eventIcon and statusIcon are both ImageView, so call sites must keep their order.
     */
    public DialogCalendarEventBinding(ConstraintLayout rootView, View divider, TextView dateText, ImageView eventIcon,
            ImageView statusIcon, RecyclerView recyclerView, ImageView imageView) {
        this.rootView = rootView;
        this.divider = divider;
        this.dateText = dateText;
        this.eventIcon = eventIcon;
        this.statusIcon = statusIcon;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
