package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemRetrospectDataRecordBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final TextView dateText;
    public final TextView weightText;
    public final ImageView iconImage;
    public final TextView noteText;
    public final View dividerView;

    /**
     * The root comes first. The three TextViews bind date, weight and note, the ImageView between
     * weight and note is iconImage, and the last argument is the divider.
     */
    public ItemRetrospectDataRecordBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, ImageView imageView, TextView textView3, View view) {
        this.rootView = constraintLayout;
        this.dateText = textView;
        this.weightText = textView2;
        this.iconImage = imageView;
        this.noteText = textView3;
        this.dividerView = view;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
