package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Fields are final and assigned once. Nothing here checks that an argument is non-null.
 */
public final class ActivityRetrospectShareBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout buttonContainer;
    public final Button shareButton;
    public final Toolbar toolbar;
    public final View contentView;

    /**
     * contentView accepts any View, so an argument passed in the wrong position there still
     * compiles.
     */
    public ActivityRetrospectShareBinding(ConstraintLayout rootView, LinearLayout buttonContainer, Button shareButton,
            Toolbar toolbar, View contentView) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.shareButton = shareButton;
        this.toolbar = toolbar;
        this.contentView = contentView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
