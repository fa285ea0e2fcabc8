package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSurveyButtonBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Three View and two TextView parameters are told apart only by position, so reordering the
     * arguments compiles but changes which field each view lands in.
     */
    public ItemSurveyButtonBinding(ConstraintLayout rootView, View firstView, View secondView, View thirdView, TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
