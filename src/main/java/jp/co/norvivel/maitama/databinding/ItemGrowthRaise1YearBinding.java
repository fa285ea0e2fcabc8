/*
 * Wraps R.layout.item_growth_raise_1_year: a ConstraintLayout root with seven included content
 * lines, seven value TextViews, a header divider and seven numbered dividers, twenty-two children
 * in all. inflate creates the views and calls bind, which walks the ids in a fixed order. First
 * come the seven lines, each wrapped in its own IncludeGrowthContentLineBinding as soon as it is
 * found, then the header divider, the value texts and the dividers. The first id that cannot be
 * found ends the walk with a NullPointerException naming it. Otherwise every child goes to the
 * constructor in that same order, and the public final fields are set once.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemGrowthRaise1YearBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested binding for the view found under line1; line2 to line7 follow the same pattern with
   * their own ids.
   */
  @NonNull
  public final IncludeGrowthContentLineBinding line1;

  @NonNull
  public final IncludeGrowthContentLineBinding line2;

  @NonNull
  public final IncludeGrowthContentLineBinding line3;

  @NonNull
  public final IncludeGrowthContentLineBinding line4;

  @NonNull
  public final IncludeGrowthContentLineBinding line5;

  @NonNull
  public final IncludeGrowthContentLineBinding line6;

  @NonNull
  public final IncludeGrowthContentLineBinding line7;

  /**
   * Separate from divider1 to divider7, and looked up right after the seven lines.
   */
  @NonNull
  public final View headerDivider;

  /**
   * Numbered 1 to 7 like the lines, but this class never links a value text to a line; any pairing
   * is left to the code that fills them.
   */
  @NonNull
  public final TextView valueText1;

  @NonNull
  public final TextView valueText2;

  @NonNull
  public final TextView valueText3;

  @NonNull
  public final TextView valueText4;

  @NonNull
  public final TextView valueText5;

  @NonNull
  public final TextView valueText6;

  @NonNull
  public final TextView valueText7;

  /**
   * divider1 to divider7 are typed as plain View, so any widget class under those ids is accepted.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  /**
   * Takes the root and the twenty-two children in lookup order (lines, header divider, value
   * texts, dividers) and stores them all unchecked.
   */
  public ItemGrowthRaise1YearBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeGrowthContentLineBinding line1,
      @NonNull IncludeGrowthContentLineBinding line2,
      @NonNull IncludeGrowthContentLineBinding line3,
      @NonNull IncludeGrowthContentLineBinding line4,
      @NonNull IncludeGrowthContentLineBinding line5,
      @NonNull IncludeGrowthContentLineBinding line6,
      @NonNull IncludeGrowthContentLineBinding line7, @NonNull View headerDivider,
      @NonNull TextView valueText1, @NonNull TextView valueText2, @NonNull TextView valueText3,
      @NonNull TextView valueText4, @NonNull TextView valueText5, @NonNull TextView valueText6,
      @NonNull TextView valueText7, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull View divider6, @NonNull View divider7) {
    this.rootView = rootView;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.headerDivider = headerDivider;
    this.valueText1 = valueText1;
    this.valueText2 = valueText2;
    this.valueText3 = valueText3;
    this.valueText4 = valueText4;
    this.valueText5 = valueText5;
    this.valueText6 = valueText6;
    this.valueText7 = valueText7;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrowthRaise1YearBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached instance with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrowthRaise1YearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root that bind casts; with true the
    // inflater would return parent instead.
    View root = inflater.inflate(R.layout.item_growth_raise_1_year, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first missing child, ClassCastException for a root that is
   * not a ConstraintLayout or a child of the wrong class, and whatever the nested line binding
   * throws.
   */
  @NonNull
  public static ItemGrowthRaise1YearBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id of the failed lookup is still available after
    // the break.
    int id;
    missingId: {
      id = R.id.line1;
      // Each include is found as a plain View and null-checked before the nested bind sees it.
      View v_line1View = ViewBindings.findChildViewById(rootView, id);
      if (v_line1View == null) {
        break missingId;
      }
      // Wrapping happens right after each find, before line2 is sought; an exception from the
      // nested bind leaves this method directly and skips the missingId path.
      IncludeGrowthContentLineBinding v_line1 = IncludeGrowthContentLineBinding.bind(v_line1View);
      id = R.id.line2;
      View v_line2View = ViewBindings.findChildViewById(rootView, id);
      if (v_line2View == null) {
        break missingId;
      }
      IncludeGrowthContentLineBinding v_line2 = IncludeGrowthContentLineBinding.bind(v_line2View);
      id = R.id.line3;
      View v_line3View = ViewBindings.findChildViewById(rootView, id);
      if (v_line3View == null) {
        break missingId;
      }
      IncludeGrowthContentLineBinding v_line3 = IncludeGrowthContentLineBinding.bind(v_line3View);
      id = R.id.line4;
      View v_line4View = ViewBindings.findChildViewById(rootView, id);
      if (v_line4View == null) {
        break missingId;
      }
      IncludeGrowthContentLineBinding v_line4 = IncludeGrowthContentLineBinding.bind(v_line4View);
      id = R.id.line5;
      View v_line5View = ViewBindings.findChildViewById(rootView, id);
      if (v_line5View == null) {
        break missingId;
      }
      IncludeGrowthContentLineBinding v_line5 = IncludeGrowthContentLineBinding.bind(v_line5View);
      id = R.id.line6;
      View v_line6View = ViewBindings.findChildViewById(rootView, id);
      if (v_line6View == null) {
        break missingId;
      }
      IncludeGrowthContentLineBinding v_line6 = IncludeGrowthContentLineBinding.bind(v_line6View);
      id = R.id.line7;
      View v_line7View = ViewBindings.findChildViewById(rootView, id);
      if (v_line7View == null) {
        break missingId;
      }
      IncludeGrowthContentLineBinding v_line7 = IncludeGrowthContentLineBinding.bind(v_line7View);
      // header_divider is reached only when all seven lines were found and wrapped.
      id = R.id.header_divider;
      View v_headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (v_headerDivider == null) {
        break missingId;
      }
      // Example: if value_text4 is absent, eleven lookups succeed (seven lines, the header divider
      // and three value texts), id is R.id.value_text4 at the break, and the message names it.
      id = R.id.value_text1;
      TextView v_valueText1 = ViewBindings.findChildViewById(rootView, id);
      if (v_valueText1 == null) {
        break missingId;
      }
      id = R.id.value_text2;
      TextView v_valueText2 = ViewBindings.findChildViewById(rootView, id);
      if (v_valueText2 == null) {
        break missingId;
      }
      id = R.id.value_text3;
      TextView v_valueText3 = ViewBindings.findChildViewById(rootView, id);
      if (v_valueText3 == null) {
        break missingId;
      }
      id = R.id.value_text4;
      TextView v_valueText4 = ViewBindings.findChildViewById(rootView, id);
      if (v_valueText4 == null) {
        break missingId;
      }
      id = R.id.value_text5;
      TextView v_valueText5 = ViewBindings.findChildViewById(rootView, id);
      if (v_valueText5 == null) {
        break missingId;
      }
      id = R.id.value_text6;
      TextView v_valueText6 = ViewBindings.findChildViewById(rootView, id);
      if (v_valueText6 == null) {
        break missingId;
      }
      id = R.id.value_text7;
      TextView v_valueText7 = ViewBindings.findChildViewById(rootView, id);
      if (v_valueText7 == null) {
        break missingId;
      }
      // The dividers come last, so a missing divider is reported only after every line and value
      // text was found.
      id = R.id.divider1;
      View v_divider1 = ViewBindings.findChildViewById(rootView, id);
      if (v_divider1 == null) {
        break missingId;
      }
      id = R.id.divider2;
      View v_divider2 = ViewBindings.findChildViewById(rootView, id);
      if (v_divider2 == null) {
        break missingId;
      }
      id = R.id.divider3;
      View v_divider3 = ViewBindings.findChildViewById(rootView, id);
      if (v_divider3 == null) {
        break missingId;
      }
      id = R.id.divider4;
      View v_divider4 = ViewBindings.findChildViewById(rootView, id);
      if (v_divider4 == null) {
        break missingId;
      }
      id = R.id.divider5;
      View v_divider5 = ViewBindings.findChildViewById(rootView, id);
      if (v_divider5 == null) {
        break missingId;
      }
      id = R.id.divider6;
      View v_divider6 = ViewBindings.findChildViewById(rootView, id);
      if (v_divider6 == null) {
        break missingId;
      }
      // This is the last lookup; once divider7 is found, nothing can break out of the block.
      id = R.id.divider7;
      View v_divider7 = ViewBindings.findChildViewById(rootView, id);
      if (v_divider7 == null) {
        break missingId;
      }
      // The arguments follow the constructor's order exactly; swapping two of the same type would
      // compile but bind the wrong views.
      return new ItemGrowthRaise1YearBinding((ConstraintLayout) rootView, v_line1, v_line2, v_line3, v_line4, v_line5, v_line6, v_line7, v_headerDivider, v_valueText1, v_valueText2, v_valueText3, v_valueText4, v_valueText5, v_valueText6, v_valueText7, v_divider1, v_divider2, v_divider3, v_divider4, v_divider5, v_divider6, v_divider7);
    }
    // getResourceName resolves the failing id to its package:type/entry name, and throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
