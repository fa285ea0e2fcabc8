/*
 * Binds a chart row whose ConstraintLayout root holds ten groups, indexed 0 to 9, plus a
 * description text and an image. Each group is a month label, a divider and an included line. Each
 * included line is wrapped in its own IncludeGrowthContentLineBinding, so callers reach its
 * children through line0 to line9. Both inflate overloads end in bind, which looks up all 32 ids
 * in group order and either builds the holder or throws naming the first absent id. Every field is
 * final and set once by the constructor.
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

/**
 * 成長早見表 0才の行: 月の見出し 10 欄とその区切り、原稿 10 行、説明と絵。
 */
public final class ItemGrowthRaise0YearBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Group 0 starts here; each index n from 0 to 9 has monthLabeln, monthDividern and linen in this
   * order, matching the lookup order in bind.
   */
  @NonNull
  public final TextView monthLabel0;

  /**
   * Held as a plain View, so any view type with id month_divider0 is accepted.
   */
  @NonNull
  public final View monthDivider0;

  /**
   * Typed as a nested holder, not a View: bind finds the included root by R.id.line0 and wraps it
   * with IncludeGrowthContentLineBinding.bind.
   */
  @NonNull
  public final IncludeGrowthContentLineBinding line0;

  @NonNull
  public final TextView monthLabel1;

  @NonNull
  public final View monthDivider1;

  @NonNull
  public final IncludeGrowthContentLineBinding line1;

  @NonNull
  public final TextView monthLabel2;

  @NonNull
  public final View monthDivider2;

  @NonNull
  public final IncludeGrowthContentLineBinding line2;

  @NonNull
  public final TextView monthLabel3;

  @NonNull
  public final View monthDivider3;

  @NonNull
  public final IncludeGrowthContentLineBinding line3;

  @NonNull
  public final TextView monthLabel4;

  @NonNull
  public final View monthDivider4;

  @NonNull
  public final IncludeGrowthContentLineBinding line4;

  @NonNull
  public final TextView monthLabel5;

  @NonNull
  public final View monthDivider5;

  @NonNull
  public final IncludeGrowthContentLineBinding line5;

  @NonNull
  public final TextView monthLabel6;

  @NonNull
  public final View monthDivider6;

  @NonNull
  public final IncludeGrowthContentLineBinding line6;

  @NonNull
  public final TextView monthLabel7;

  @NonNull
  public final View monthDivider7;

  @NonNull
  public final IncludeGrowthContentLineBinding line7;

  @NonNull
  public final TextView monthLabel8;

  @NonNull
  public final View monthDivider8;

  @NonNull
  public final IncludeGrowthContentLineBinding line8;

  @NonNull
  public final TextView monthLabel9;

  @NonNull
  public final View monthDivider9;

  @NonNull
  public final IncludeGrowthContentLineBinding line9;

  /**
   * Comes after the ten groups; it is looked up after line9, so it is reported missing only if all
   * thirty group lookups succeeded.
   */
  @NonNull
  public final TextView descriptionText;

  /**
   * This is the last lookup in bind; a missing image_view is reported only when every other id was
   * found.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Takes the root plus 32 children, 33 arguments in all, in the same order bind finds them; a
   * call with two swapped arguments still compiles wherever the types fit, for example a label
   * TextView in a divider View slot, so keep the order.
   */
  public ItemGrowthRaise0YearBinding(@NonNull ConstraintLayout rootView, @NonNull TextView monthLabel0, @NonNull View monthDivider0, @NonNull IncludeGrowthContentLineBinding line0, @NonNull TextView monthLabel1, @NonNull View monthDivider1, @NonNull IncludeGrowthContentLineBinding line1, @NonNull TextView monthLabel2, @NonNull View monthDivider2, @NonNull IncludeGrowthContentLineBinding line2, @NonNull TextView monthLabel3, @NonNull View monthDivider3, @NonNull IncludeGrowthContentLineBinding line3, @NonNull TextView monthLabel4, @NonNull View monthDivider4, @NonNull IncludeGrowthContentLineBinding line4, @NonNull TextView monthLabel5, @NonNull View monthDivider5, @NonNull IncludeGrowthContentLineBinding line5, @NonNull TextView monthLabel6, @NonNull View monthDivider6, @NonNull IncludeGrowthContentLineBinding line6, @NonNull TextView monthLabel7, @NonNull View monthDivider7, @NonNull IncludeGrowthContentLineBinding line7, @NonNull TextView monthLabel8, @NonNull View monthDivider8, @NonNull IncludeGrowthContentLineBinding line8, @NonNull TextView monthLabel9, @NonNull View monthDivider9, @NonNull IncludeGrowthContentLineBinding line9, @NonNull TextView descriptionText, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.monthLabel0 = monthLabel0;
    this.monthDivider0 = monthDivider0;
    this.line0 = line0;
    this.monthLabel1 = monthLabel1;
    this.monthDivider1 = monthDivider1;
    this.line1 = line1;
    this.monthLabel2 = monthLabel2;
    this.monthDivider2 = monthDivider2;
    this.line2 = line2;
    this.monthLabel3 = monthLabel3;
    this.monthDivider3 = monthDivider3;
    this.line3 = line3;
    this.monthLabel4 = monthLabel4;
    this.monthDivider4 = monthDivider4;
    this.line4 = line4;
    this.monthLabel5 = monthLabel5;
    this.monthDivider5 = monthDivider5;
    this.line5 = line5;
    this.monthLabel6 = monthLabel6;
    this.monthDivider6 = monthDivider6;
    this.line6 = line6;
    this.monthLabel7 = monthLabel7;
    this.monthDivider7 = monthDivider7;
    this.line7 = line7;
    this.monthLabel8 = monthLabel8;
    this.monthDivider8 = monthDivider8;
    this.line8 = line8;
    this.monthLabel9 = monthLabel9;
    this.monthDivider9 = monthDivider9;
    this.line9 = line9;
    this.descriptionText = descriptionText;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the same ConstraintLayout passed to the constructor, declared here as View.
    return rootView;
  }

  @NonNull
  public static ItemGrowthRaise0YearBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrowthRaise0YearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row root, not the parent, is returned and handed to bind.
    View root = inflater.inflate(R.layout.item_growth_raise_0year, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrowthRaise0YearBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below assigns id first, so after any break id holds the id whose view was not
    // found; the search stops at the first miss.
    missingId: {
      id = R.id.month_label0;
      TextView v_monthLabel0 = ViewBindings.findChildViewById(rootView, id);
      if (v_monthLabel0 == null) {
        break missingId;
      }
      id = R.id.month_divider0;
      View v_monthDivider0 = ViewBindings.findChildViewById(rootView, id);
      if (v_monthDivider0 == null) {
        break missingId;
      }
      // The included line is first found as a plain View, so a missing one can be reported by its
      // id before any nested binding is attempted.
      id = R.id.line0;
      View v_line0View = ViewBindings.findChildViewById(rootView, id);
      if (v_line0View == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind receives a non-null root; the resulting
      // holder, not the raw View, is what the constructor stores.
      IncludeGrowthContentLineBinding v_line0 = IncludeGrowthContentLineBinding.bind(v_line0View);
      // Group 1 repeats the group 0 pattern: label, divider, then the included line wrapped by
      // IncludeGrowthContentLineBinding.bind.
      id = R.id.month_label1;
      TextView v_monthLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (v_monthLabel1 == null) {
        break missingId;
      }
      id = R.id.month_divider1;
      View v_monthDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (v_monthDivider1 == null) {
        break missingId;
      }
      id = R.id.line1;
      View v_line1View = ViewBindings.findChildViewById(rootView, id);
      if (v_line1View == null) {
        break missingId;
      }
      IncludeGrowthContentLineBinding v_line1 = IncludeGrowthContentLineBinding.bind(v_line1View);
      // Group 2 follows the same pattern; the id names use the same digit as the field names,
      // month_label2, month_divider2 and line2.
      id = R.id.month_label2;
      TextView v_monthLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (v_monthLabel2 == null) {
        break missingId;
      }
      id = R.id.month_divider2;
      View v_monthDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (v_monthDivider2 == null) {
        break missingId;
      }
      id = R.id.line2;
      View v_line2View = ViewBindings.findChildViewById(rootView, id);
      if (v_line2View == null) {
        break missingId;
      }
      IncludeGrowthContentLineBinding v_line2 = IncludeGrowthContentLineBinding.bind(v_line2View);
      // Worked example: with month_divider3 absent, the ten lookups for groups 0 to 2 plus
      // month_label3 succeed, the eleventh breaks, and the exception names month_divider3.
      id = R.id.month_label3;
      TextView v_monthLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (v_monthLabel3 == null) {
        break missingId;
      }
      id = R.id.month_divider3;
      View v_monthDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (v_monthDivider3 == null) {
        break missingId;
      }
      id = R.id.line3;
      View v_line3View = ViewBindings.findChildViewById(rootView, id);
      if (v_line3View == null) {
        break missingId;
      }
      IncludeGrowthContentLineBinding v_line3 = IncludeGrowthContentLineBinding.bind(v_line3View);
      id = R.id.month_label4;
      TextView v_monthLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (v_monthLabel4 == null) {
        break missingId;
      }
      id = R.id.month_divider4;
      View v_monthDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (v_monthDivider4 == null) {
        break missingId;
      }
      id = R.id.line4;
      View v_line4View = ViewBindings.findChildViewById(rootView, id);
      if (v_line4View == null) {
        break missingId;
      }
      // Groups 0 to 4 are bound by this point; their nested holders already exist even if a later
      // lookup fails, in which case the method throws and they are discarded.
      IncludeGrowthContentLineBinding v_line4 = IncludeGrowthContentLineBinding.bind(v_line4View);
      id = R.id.month_label5;
      TextView v_monthLabel5 = ViewBindings.findChildViewById(rootView, id);
      if (v_monthLabel5 == null) {
        break missingId;
      }
      id = R.id.month_divider5;
      View v_monthDivider5 = ViewBindings.findChildViewById(rootView, id);
      if (v_monthDivider5 == null) {
        break missingId;
      }
      id = R.id.line5;
      View v_line5View = ViewBindings.findChildViewById(rootView, id);
      if (v_line5View == null) {
        break missingId;
      }
      IncludeGrowthContentLineBinding v_line5 = IncludeGrowthContentLineBinding.bind(v_line5View);
      id = R.id.month_label6;
      TextView v_monthLabel6 = ViewBindings.findChildViewById(rootView, id);
      if (v_monthLabel6 == null) {
        break missingId;
      }
      id = R.id.month_divider6;
      View v_monthDivider6 = ViewBindings.findChildViewById(rootView, id);
      if (v_monthDivider6 == null) {
        break missingId;
      }
      id = R.id.line6;
      View v_line6View = ViewBindings.findChildViewById(rootView, id);
      if (v_line6View == null) {
        break missingId;
      }
      IncludeGrowthContentLineBinding v_line6 = IncludeGrowthContentLineBinding.bind(v_line6View);
      id = R.id.month_label7;
      TextView v_monthLabel7 = ViewBindings.findChildViewById(rootView, id);
      if (v_monthLabel7 == null) {
        break missingId;
      }
      id = R.id.month_divider7;
      View v_monthDivider7 = ViewBindings.findChildViewById(rootView, id);
      if (v_monthDivider7 == null) {
        break missingId;
      }
      id = R.id.line7;
      View v_line7View = ViewBindings.findChildViewById(rootView, id);
      if (v_line7View == null) {
        break missingId;
      }
      IncludeGrowthContentLineBinding v_line7 = IncludeGrowthContentLineBinding.bind(v_line7View);
      id = R.id.month_label8;
      TextView v_monthLabel8 = ViewBindings.findChildViewById(rootView, id);
      if (v_monthLabel8 == null) {
        break missingId;
      }
      id = R.id.month_divider8;
      View v_monthDivider8 = ViewBindings.findChildViewById(rootView, id);
      if (v_monthDivider8 == null) {
        break missingId;
      }
      id = R.id.line8;
      View v_line8View = ViewBindings.findChildViewById(rootView, id);
      if (v_line8View == null) {
        break missingId;
      }
      IncludeGrowthContentLineBinding v_line8 = IncludeGrowthContentLineBinding.bind(v_line8View);
      // Group 9 is the last indexed group; once line9 is wrapped, only the description text and
      // the image remain to be checked.
      id = R.id.month_label9;
      TextView v_monthLabel9 = ViewBindings.findChildViewById(rootView, id);
      if (v_monthLabel9 == null) {
        break missingId;
      }
      id = R.id.month_divider9;
      View v_monthDivider9 = ViewBindings.findChildViewById(rootView, id);
      if (v_monthDivider9 == null) {
        break missingId;
      }
      id = R.id.line9;
      View v_line9View = ViewBindings.findChildViewById(rootView, id);
      if (v_line9View == null) {
        break missingId;
      }
      IncludeGrowthContentLineBinding v_line9 = IncludeGrowthContentLineBinding.bind(v_line9View);
      // description_text and image_view sit outside the indexed groups and are looked up once
      // each.
      id = R.id.description_text;
      TextView v_descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (v_descriptionText == null) {
        break missingId;
      }
      id = R.id.image_view;
      ImageView v_imageView = ViewBindings.findChildViewById(rootView, id);
      if (v_imageView == null) {
        break missingId;
      }
      // Reached only after all 32 lookups succeed; the arguments follow the constructor's order,
      // and the root cast throws ClassCastException unless the root is a ConstraintLayout.
      return new ItemGrowthRaise0YearBinding((ConstraintLayout) rootView, v_monthLabel0, v_monthDivider0, v_line0, v_monthLabel1, v_monthDivider1, v_line1, v_monthLabel2, v_monthDivider2, v_line2, v_monthLabel3, v_monthDivider3, v_line3, v_monthLabel4, v_monthDivider4, v_line4, v_monthLabel5, v_monthDivider5, v_line5, v_monthLabel6, v_monthDivider6, v_line6, v_monthLabel7, v_monthDivider7, v_line7, v_monthLabel8, v_monthDivider8, v_line8, v_monthLabel9, v_monthDivider9, v_line9, v_descriptionText, v_imageView);
    }
    // The name comes from the id left by the failed lookup, which is one of the 32 ids searched
    // here, for example month_divider3 in the trace above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
