package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The toggle is the platform android.widget.Switch.
 */
public final class ItemCareMenuBottomBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView arrowIcon;
    public final ImageView icon;
    public final Switch toggle;
    public final TextView label;

    /**
     * arrowIcon and icon are both ImageView, and only their positions tell them apart.
     */
    public ItemCareMenuBottomBinding(ConstraintLayout rootView, ImageView arrowIcon, ImageView icon, Switch toggle,
            TextView label) {
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.icon = icon;
        this.toggle = toggle;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
