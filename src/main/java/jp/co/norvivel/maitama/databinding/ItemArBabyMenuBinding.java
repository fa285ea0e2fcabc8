package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * getRoot returns rootView, not actionContainer or infoContainer.
 */
public final class ItemArBabyMenuBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout actionContainer;
    public final ConstraintLayout infoContainer;
    public final Button firstButton;
    public final TextView label;
    public final Button secondButton;
    public final Button thirdButton;

    /**
     * Three ConstraintLayouts and three Buttons, with a TextView between them. Same-typed
     * arguments can be swapped without a compile error, so keep this order.
     */
    public ItemArBabyMenuBinding(ConstraintLayout rootView, ConstraintLayout actionContainer,
            ConstraintLayout infoContainer, Button firstButton, TextView label, Button secondButton,
            Button thirdButton) {
        this.rootView = rootView;
        this.actionContainer = actionContainer;
        this.infoContainer = infoContainer;
        this.firstButton = firstButton;
        this.label = label;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
