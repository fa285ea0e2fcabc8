/*
 * Wraps R.layout.item_growth_pregnancy: a ConstraintLayout root with two ImageViews, two
 * TextViews, two divider Views and three included content lines. inflate creates the views and
 * calls bind. bind looks up each child in a fixed order, and for every included line it wraps the
 * found view in its own IncludeGrowthContentLineBinding before moving on. A missing child stops
 * bind at once with a NullPointerException naming that id; otherwise the nine children go to the
 * constructor and stay fixed in public final fields.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemGrowthPregnancyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * A nested binding built from the view found under first_line, not a View itself; the line's own
   * views are reached through its fields.
   */
  @NonNull
  public final IncludeGrowthContentLineBinding firstLine;

  @NonNull
  public final IncludeGrowthContentLineBinding secondLine;

  @NonNull
  public final IncludeGrowthContentLineBinding thirdLine;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView weekText;

  /**
   * Stores all ten arguments as given, root first, without any check.
   */
  public ItemGrowthPregnancyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull IncludeGrowthContentLineBinding firstLine,
      @NonNull IncludeGrowthContentLineBinding secondLine,
      @NonNull IncludeGrowthContentLineBinding thirdLine, @NonNull View firstDivider,
      @NonNull TextView titleText, @NonNull View secondDivider, @NonNull ImageView iconImage,
      @NonNull TextView weekText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.firstLine = firstLine;
    this.secondLine = secondLine;
    this.thirdLine = thirdLine;
    this.firstDivider = firstDivider;
    this.titleText = titleText;
    this.secondDivider = secondDivider;
    this.iconImage = iconImage;
    this.weekText = weekText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrowthPregnancyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrowthPregnancyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_growth_pregnancy, parent, false);
    // Passing false keeps the inflated root as the value bind receives; addView then attaches it
    // when requested, which needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first missing child, ClassCastException for a wrongly
   * typed root or child, and whatever a nested line bind throws.
   */
  @NonNull
  public static ItemGrowthPregnancyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView v_imageView = ViewBindings.findChildViewById(rootView, id);
      if (v_imageView == null) {
        break missingId;
      }
      // Lookups run in the order image view, three lines, first divider, title, second divider,
      // icon, week text, and the first failure is the one reported.
      id = R.id.first_line;
      // The include is found as a plain View and checked for null before it is handed to the
      // nested binding's bind.
      View v_firstLineView = ViewBindings.findChildViewById(rootView, id);
      if (v_firstLineView == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out of this method unchanged and does
      // not pass through the missingId path.
      IncludeGrowthContentLineBinding v_firstLine = IncludeGrowthContentLineBinding.bind(v_firstLineView);
      // The search moves on only after first_line was found and wrapped.
      id = R.id.second_line;
      View v_secondLineView = ViewBindings.findChildViewById(rootView, id);
      if (v_secondLineView == null) {
        break missingId;
      }
      IncludeGrowthContentLineBinding v_secondLine = IncludeGrowthContentLineBinding.bind(v_secondLineView);
      id = R.id.third_line;
      View v_thirdLineView = ViewBindings.findChildViewById(rootView, id);
      if (v_thirdLineView == null) {
        break missingId;
      }
      IncludeGrowthContentLineBinding v_thirdLine = IncludeGrowthContentLineBinding.bind(v_thirdLineView);
      // The dividers are typed as plain View, so any widget class under these ids is accepted.
      id = R.id.first_divider;
      View v_firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (v_firstDivider == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView v_titleText = ViewBindings.findChildViewById(rootView, id);
      if (v_titleText == null) {
        break missingId;
      }
      id = R.id.second_divider;
      View v_secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (v_secondDivider == null) {
        break missingId;
      }
      id = R.id.icon_image;
      ImageView v_iconImage = ViewBindings.findChildViewById(rootView, id);
      if (v_iconImage == null) {
        break missingId;
      }
      id = R.id.week_text;
      TextView v_weekText = ViewBindings.findChildViewById(rootView, id);
      if (v_weekText == null) {
        break missingId;
      }
      // The argument order matches the constructor: image view first, week text last.
      return new ItemGrowthPregnancyBinding((ConstraintLayout) rootView, v_imageView, v_firstLine, v_secondLine, v_thirdLine, v_firstDivider, v_titleText, v_secondDivider, v_iconImage, v_weekText);
    }
    // getResourceName resolves the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
