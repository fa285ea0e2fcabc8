package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSharingHeadingBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * titleText and subtitleText share a type, so the compiler cannot catch them being passed in
     * the wrong order.
     */
    public ItemSharingHeadingBinding(ConstraintLayout rootView, TextView titleText,
                                      TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
