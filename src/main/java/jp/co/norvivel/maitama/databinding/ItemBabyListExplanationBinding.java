/*
 * Wraps the baby list explanation item's FrameLayout root with no child lookups. bind only checks
 * for null and casts the view it receives.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;

public final class ItemBabyListExplanationBinding implements ViewBinding {
    public final FrameLayout rootView;

    public ItemBabyListExplanationBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBabyListExplanationBinding bind(@NonNull View rootView) {
        // A null rootView throws NullPointerException with the message rootView, before any cast
        // is attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException unless the view is a FrameLayout.
        return new ItemBabyListExplanationBinding((FrameLayout) rootView);
    }
}
