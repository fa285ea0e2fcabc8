package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ItemSurveyBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final TextView titleText;
    public final RecyclerView recyclerView;

    /**
     * titleText comes before rootView in the parameter list, unlike the field order; callers must
     * follow the parameter order.
     */
    public ItemSurveyBinding(TextView titleText, ConstraintLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
