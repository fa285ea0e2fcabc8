package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one care-record content item. Every field is final and set once in the
 * constructor, so a binding never points at a different view after creation.
 */
public final class ItemCareRecordDataContentsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout sectionA;

  @NonNull
  public final LinearLayout sectionB;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout sectionC;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final TextView memoText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final LinearLayout sectionD;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final LinearLayout sectionE;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView noteText;

  /**
   * Arguments are positional and several share a type. Swapping two TextView or LinearLayout
   * arguments compiles but binds the wrong views, so keep arguments in field order.
   */
  public ItemCareRecordDataContentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout sectionA, @NonNull LinearLayout sectionB, @NonNull TextView titleText,
      @NonNull LinearLayout sectionC, @NonNull TextView nameText, @NonNull TextView dateText,
      @NonNull ImageView iconImage, @NonNull ImageView photoImage, @NonNull TextView memoText,
      @NonNull TextView timeText, @NonNull TextView valueText, @NonNull LinearLayout sectionD,
      @NonNull TextView labelText, @NonNull TextView detailText, @NonNull LinearLayout sectionE,
      @NonNull TextView summaryText, @NonNull TextView noteText) {
    this.rootView = rootView;
    this.sectionA = sectionA;
    this.sectionB = sectionB;
    this.titleText = titleText;
    this.sectionC = sectionC;
    this.nameText = nameText;
    this.dateText = dateText;
    this.iconImage = iconImage;
    this.photoImage = photoImage;
    this.memoText = memoText;
    this.timeText = timeText;
    this.valueText = valueText;
    this.sectionD = sectionD;
    this.labelText = labelText;
    this.detailText = detailText;
    this.sectionE = sectionE;
    this.summaryText = summaryText;
    this.noteText = noteText;
  }

  /**
   * Returns the same ConstraintLayout that was passed in as rootView.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
