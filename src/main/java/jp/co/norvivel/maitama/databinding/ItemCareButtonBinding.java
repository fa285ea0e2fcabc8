package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root, one icon and one button. getRoot returns the ConstraintLayout, not the button.
 */
public final class ItemCareButtonBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView icon;
    public final Button button;

    public ItemCareButtonBinding(ConstraintLayout rootView, ImageView icon, Button button) {
        this.rootView = rootView;
        this.icon = icon;
        this.button = button;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
