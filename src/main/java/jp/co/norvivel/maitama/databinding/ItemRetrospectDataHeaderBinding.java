package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.norvivel.maitama.presentation.view.MonthIconLargeView;

/**
 * Views of the retrospect header. monthIcon takes a MonthIconLargeView, not the MonthIconView used
 * by ItemRecordDataBinding.
 */
public final class ItemRetrospectDataHeaderBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final LinearLayout headerLayout;
    public final TextView titleText;
    public final TextView dateText;
    public final LinearLayout detailLayout;
    public final TextView weightText;
    public final TextView heightText;
    public final LinearLayout statsLayout;
    public final ImageView iconImage;
    public final MonthIconLargeView monthIcon;
    public final ImageView photoImage;
    public final TextView countText;
    public final TextView labelText;
    public final TextView noteText;

    /**
     * After the root, the three LinearLayouts bind header, detail and stats in that order. The
     * seven TextViews bind title, date, weight, height, count, label and note.
     */
    public ItemRetrospectDataHeaderBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, TextView textView, TextView textView2, LinearLayout linearLayout2, TextView textView3, TextView textView4, LinearLayout linearLayout3, ImageView imageView, MonthIconLargeView monthIconLargeView, ImageView imageView2, TextView textView5, TextView textView6, TextView textView7) {
        this.rootView = constraintLayout;
        this.headerLayout = linearLayout;
        this.titleText = textView;
        this.dateText = textView2;
        this.detailLayout = linearLayout2;
        this.weightText = textView3;
        this.heightText = textView4;
        this.statsLayout = linearLayout3;
        this.iconImage = imageView;
        this.monthIcon = monthIconLargeView;
        this.photoImage = imageView2;
        this.countText = textView5;
        this.labelText = textView6;
        this.noteText = textView7;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
