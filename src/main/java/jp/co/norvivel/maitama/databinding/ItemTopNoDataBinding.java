package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

// データBindingクラス
public final class ItemTopNoDataBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Button button;

    /**
     * There is no bind(); button holds whatever the caller passes and is never checked for null.
     */
    public ItemTopNoDataBinding(
            ConstraintLayout rootView,
            Button button
    ) {
        this.rootView = rootView;

        this.button = button;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
