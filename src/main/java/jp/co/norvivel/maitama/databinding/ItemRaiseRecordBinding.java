package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemRaiseRecordBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final TextView dateText;
    public final TextView weightText;
    public final TextView noteText;
    public final TextView symptomText;

    /**
     * Arguments follow the same order as ItemPregnancyRecordBinding: the root, then the date,
     * weight, note and symptom TextViews.
     */
    public ItemRaiseRecordBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = constraintLayout;
        this.dateText = textView;
        this.weightText = textView2;
        this.noteText = textView3;
        this.symptomText = textView4;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
