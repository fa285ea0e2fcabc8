package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewInformationRowBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView titleText;
    public final ConstraintLayout contentLayout;
    public final TextView valueText;
    public final ImageView iconImage;

    /**
     * rootView and contentLayout are both ConstraintLayout and are told apart only by position;
     * the last argument is stored as iconImage. Nothing is checked for null.
     */
    public ViewInformationRowBinding(ConstraintLayout rootView, TextView titleText,
                                      ConstraintLayout contentLayout, TextView valueText, ImageView imageView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.valueText = valueText;
        this.iconImage = imageView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
