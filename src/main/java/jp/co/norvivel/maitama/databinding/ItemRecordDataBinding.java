package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.norvivel.maitama.presentation.view.DottedVerticalLineView;
import jp.co.norvivel.maitama.presentation.view.MonthIconView;

/**
 * Views of one record-data item: 31 child fields beside the root.
 */
public final class ItemRecordDataBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final LinearLayout headerLayout;
    public final Button editButton;
    public final LinearLayout footerLayout;
    public final TextView dateText;
    public final TextView weightText;
    public final TextView heightText;
    public final TextView noteText;
    public final LinearLayout detailLayout;
    public final LinearLayout symptomLayout;
    public final ImageView iconImage;
    public final ImageView photoImage;
    public final TextView countText;
    public final TextView labelText;
    public final DottedVerticalLineView timelineView;
    public final LinearLayout itemLayout;
    public final ImageView stampImage;
    public final TextView messageText;
    public final ImageView messageIcon;
    public final MonthIconView monthIcon;
    public final TextView titleText;
    public final ImageButton closeButton;
    public final LinearLayout bottomLayout;
    public final RecyclerView recordList;
    public final Button saveButton;
    public final Button deleteButton;
    public final LinearLayout actionLayout;
    public final View dividerView;
    public final TextView statusText;
    public final LinearLayout summaryLayout;
    public final ImageView arrowImage;
    public final TextView summaryText;

    /**
     * There are thirty-two positional arguments with many repeated types: ten TextViews, eight
     * LinearLayouts, five ImageViews and three Buttons. Inserting or moving an argument shifts
     * every later view of that type into the wrong field without a compile error.
     */
    public ItemRecordDataBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, Button button, LinearLayout linearLayout2, TextView textView, TextView textView2, TextView textView3, TextView textView4, LinearLayout linearLayout3, LinearLayout linearLayout4, ImageView imageView, ImageView imageView2, TextView textView5, TextView textView6, DottedVerticalLineView dottedVerticalLineView, LinearLayout linearLayout5, ImageView imageView3, TextView textView7, ImageView imageView4, MonthIconView monthIconView, TextView textView8, ImageButton imageButton, LinearLayout linearLayout6, RecyclerView recyclerView, Button button2, Button button3, LinearLayout linearLayout7, View view, TextView textView9, LinearLayout linearLayout8, ImageView imageView5, TextView textView10) {
        this.rootView = constraintLayout;
        this.headerLayout = linearLayout;
        this.editButton = button;
        this.footerLayout = linearLayout2;
        this.dateText = textView;
        this.weightText = textView2;
        this.heightText = textView3;
        this.noteText = textView4;
        this.detailLayout = linearLayout3;
        this.symptomLayout = linearLayout4;
        this.iconImage = imageView;
        this.photoImage = imageView2;
        this.countText = textView5;
        this.labelText = textView6;
        this.timelineView = dottedVerticalLineView;
        this.itemLayout = linearLayout5;
        this.stampImage = imageView3;
        this.messageText = textView7;
        this.messageIcon = imageView4;
        this.monthIcon = monthIconView;
        this.titleText = textView8;
        this.closeButton = imageButton;
        this.bottomLayout = linearLayout6;
        this.recordList = recyclerView;
        // saveButton and deleteButton are the second and third Button arguments. editButton is the
        // first.
        this.saveButton = button2;
        this.deleteButton = button3;
        this.actionLayout = linearLayout7;
        this.dividerView = view;
        this.statusText = textView9;
        this.summaryLayout = linearLayout8;
        this.arrowImage = imageView5;
        this.summaryText = textView10;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
