/*
 * Binds the item_record_data layout, a ConstraintLayout root with thirty-one typed children, among
 * them the app's own DottedVerticalLineView and MonthIconView, a RecyclerView, three Buttons and
 * eight LinearLayouts. inflate creates the tree and passes its root to bind, which resolves the
 * child ids one after another in constructor order. The first id that yields null ends the lookups
 * and becomes a NullPointerException naming that id's resource. Otherwise the root is cast and
 * every child is handed to the constructor, which stores each view in a public final field.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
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
 * Every field is assigned once in the constructor and never changes, so one binding always refers
 * to the same view objects.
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
     * Thirty-two parameters: the root, then the children in exactly the order bind looks them up.
     * Ten TextViews, eight LinearLayouts, five ImageViews and three Buttons fill many positions,
     * and any swap within a type compiles without complaint. Edits here and to bind's final call
     * must therefore move together.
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

  /**
   * Shorthand for inflating without a parent and without attaching; the root then has no
   * LayoutParams generated from a parent.
   */
  @NonNull
  public static ItemRecordDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to the inflater only so the root's layout_ attributes become LayoutParams of
   * the right type. attachToRoot stays false so the inflater returns the layout root rather than
   * the parent, which bind requires. A true attachToParent with a null parent throws
   * NullPointerException in addView.
   */
  @NonNull
  public static ItemRecordDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_record_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw after the root has been added to parent, leaving it attached.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose descendants include every id below. The v_ locals
   * are named after their types and map to the fields by position, not by name.
   */
  @NonNull
  public static ItemRecordDataBinding bind(@NonNull View rootView) {
    // Written before each lookup and read only after a break, so the exception names the lookup
    // that failed.
    int id;
    // Every null check breaks out of this block; only the return at its end leaves the method
    // normally.
    missingId: {
      id = R.id.header_layout;
      LinearLayout v_linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (v_linearLayout == null) {
        break missingId;
      }
      id = R.id.edit_button;
      // editButton is the first Button looked up. save_button and delete_button follow much later,
      // and all three map to Button fields by position.
      Button v_button = ViewBindings.findChildViewById(rootView, id);
      if (v_button == null) {
        break missingId;
      }
      id = R.id.footer_layout;
      LinearLayout v_linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (v_linearLayout2 == null) {
        break missingId;
      }
      id = R.id.date_text;
      TextView v_textView = ViewBindings.findChildViewById(rootView, id);
      if (v_textView == null) {
        break missingId;
      }
      id = R.id.weight_text;
      TextView v_textView2 = ViewBindings.findChildViewById(rootView, id);
      if (v_textView2 == null) {
        break missingId;
      }
      id = R.id.height_text;
      TextView v_textView3 = ViewBindings.findChildViewById(rootView, id);
      if (v_textView3 == null) {
        break missingId;
      }
      id = R.id.note_text;
      TextView v_textView4 = ViewBindings.findChildViewById(rootView, id);
      if (v_textView4 == null) {
        break missingId;
      }
      id = R.id.detail_layout;
      LinearLayout v_linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (v_linearLayout3 == null) {
        break missingId;
      }
      id = R.id.symptom_layout;
      // symptomLayout comes from v_linearLayout4 and detailLayout from v_linearLayout3, both plain
      // LinearLayouts.
      LinearLayout v_linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (v_linearLayout4 == null) {
        break missingId;
      }
      id = R.id.icon_image;
      ImageView v_imageView = ViewBindings.findChildViewById(rootView, id);
      if (v_imageView == null) {
        break missingId;
      }
      id = R.id.photo_image;
      ImageView v_imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (v_imageView2 == null) {
        break missingId;
      }
      id = R.id.count_text;
      TextView v_textView5 = ViewBindings.findChildViewById(rootView, id);
      if (v_textView5 == null) {
        break missingId;
      }
      id = R.id.label_text;
      TextView v_textView6 = ViewBindings.findChildViewById(rootView, id);
      if (v_textView6 == null) {
        break missingId;
      }
      id = R.id.timeline_view;
      // The generic lookup casts to DottedVerticalLineView on assignment. A view with this id of a
      // different class therefore throws ClassCastException instead of reaching the null check.
      DottedVerticalLineView v_dottedVerticalLineView = ViewBindings.findChildViewById(rootView, id);
      if (v_dottedVerticalLineView == null) {
        break missingId;
      }
      id = R.id.item_layout;
      LinearLayout v_linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (v_linearLayout5 == null) {
        break missingId;
      }
      id = R.id.stamp_image;
      ImageView v_imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (v_imageView3 == null) {
        break missingId;
      }
      id = R.id.message_text;
      TextView v_textView7 = ViewBindings.findChildViewById(rootView, id);
      if (v_textView7 == null) {
        break missingId;
      }
      id = R.id.message_icon;
      ImageView v_imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (v_imageView4 == null) {
        break missingId;
      }
      id = R.id.month_icon;
      // The same typed lookup applies to MonthIconView, so the class must match the view declared
      // under month_icon.
      MonthIconView v_monthIconView = ViewBindings.findChildViewById(rootView, id);
      if (v_monthIconView == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView v_textView8 = ViewBindings.findChildViewById(rootView, id);
      if (v_textView8 == null) {
        break missingId;
      }
      id = R.id.close_button;
      ImageButton v_imageButton = ViewBindings.findChildViewById(rootView, id);
      if (v_imageButton == null) {
        break missingId;
      }
      id = R.id.bottom_layout;
      LinearLayout v_linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (v_linearLayout6 == null) {
        break missingId;
      }
      id = R.id.record_list;
      // Only the RecyclerView itself is bound; no adapter or layout manager is set by this class.
      RecyclerView v_recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (v_recyclerView == null) {
        break missingId;
      }
      id = R.id.save_button;
      Button v_button2 = ViewBindings.findChildViewById(rootView, id);
      if (v_button2 == null) {
        break missingId;
      }
      id = R.id.delete_button;
      Button v_button3 = ViewBindings.findChildViewById(rootView, id);
      if (v_button3 == null) {
        break missingId;
      }
      id = R.id.action_layout;
      LinearLayout v_linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (v_linearLayout7 == null) {
        break missingId;
      }
      id = R.id.divider_view;
      // Typed as a plain View, so any view class under divider_view passes.
      View v_view = ViewBindings.findChildViewById(rootView, id);
      if (v_view == null) {
        break missingId;
      }
      id = R.id.status_text;
      TextView v_textView9 = ViewBindings.findChildViewById(rootView, id);
      if (v_textView9 == null) {
        break missingId;
      }
      id = R.id.summary_layout;
      LinearLayout v_linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (v_linearLayout8 == null) {
        break missingId;
      }
      id = R.id.arrow_image;
      ImageView v_imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (v_imageView5 == null) {
        break missingId;
      }
      id = R.id.summary_text;
      TextView v_textView10 = ViewBindings.findChildViewById(rootView, id);
      if (v_textView10 == null) {
        break missingId;
      }
      // Reached only when all thirty-one lookups are non-null. v_linearLayout becomes
      // headerLayout, v_textView becomes dateText, and so on by position.
      return new ItemRecordDataBinding((ConstraintLayout) rootView, v_linearLayout, v_button, v_linearLayout2, v_textView, v_textView2, v_textView3, v_textView4, v_linearLayout3, v_linearLayout4, v_imageView, v_imageView2, v_textView5, v_textView6, v_dottedVerticalLineView, v_linearLayout5, v_imageView3, v_textView7, v_imageView4, v_monthIconView, v_textView8, v_imageButton, v_linearLayout6, v_recyclerView, v_button2, v_button3, v_linearLayout7, v_view, v_textView9, v_linearLayout8, v_imageView5, v_textView10);
    }
    // Example: if the lookups through item_layout succeed and stamp_image fails, id is
    // R.id.stamp_image and the message ends with its full resource name. Later ids such as
    // message_text are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
