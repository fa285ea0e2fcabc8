package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds only its FrameLayout root, with no child view references.
 */
public final class ItemBabyListExplanationBinding implements ViewBinding {
    public final FrameLayout rootView;

    public ItemBabyListExplanationBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
