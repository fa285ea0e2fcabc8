/*
 * Wraps one caller-supplied ConstraintLayout and returns it from getRoot. It looks up no child
 * views and offers no bind or inflate factory.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemPostDetailStandardAdBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public ItemPostDetailStandardAdBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
