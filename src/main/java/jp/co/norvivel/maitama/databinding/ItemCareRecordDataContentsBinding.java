/*
 * Holds typed references to the views of one care-record contents layout: a ConstraintLayout root
 * plus five LinearLayout sections, eleven TextViews and two ImageViews. The static bind method is
 * the entry point. It looks up each child by resource id beneath a given root and stops at the
 * first id it cannot find, reporting that id by name. Only when all eighteen children are found
 * does it call the constructor. The constructor just stores its arguments in public final fields,
 * so the object never changes after creation and getRoot hands back the same root each time.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

/**
 * Offers only bind, so callers inflate the layout themselves and pass its root in; getRoot lets it
 * be handled like any other ViewBinding.
 */
public final class ItemCareRecordDataContentsBinding implements ViewBinding {
  /**
   * bind fills this by casting the very view it was given, so it is the same object the caller
   * passed to bind.
   */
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

  @NonNull
  public final TextView minuteText;

  public ItemCareRecordDataContentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout sectionA, @NonNull LinearLayout sectionB, @NonNull TextView titleText,
      @NonNull LinearLayout sectionC, @NonNull TextView nameText, @NonNull TextView dateText,
      @NonNull ImageView iconImage, @NonNull ImageView photoImage, @NonNull TextView memoText,
      @NonNull TextView timeText, @NonNull TextView valueText, @NonNull LinearLayout sectionD,
      @NonNull TextView labelText, @NonNull TextView detailText, @NonNull LinearLayout sectionE,
      @NonNull TextView summaryText, @NonNull TextView noteText,
      @NonNull TextView minuteText) {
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
    this.minuteText = minuteText;
  }

  /**
   * Returns rootView, the ConstraintLayout given to the constructor, typed as a plain View as the
   * ViewBinding interface requires.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing id if any child is absent, and
   * ClassCastException if rootView is not a ConstraintLayout or a found view has a different class
   * than its local.
   */
  @NonNull
  public static ItemCareRecordDataContentsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and identifies the
    // lookup that failed.
    int id;
    // Each lookup breaks out of this block on null; control cannot fall off its end because the
    // final statement returns.
    missingId: {
      // Setting id before each search keeps it pointing at the view being sought; for example, if
      // section_a and section_b are found but title_text is not, id equals R.id.title_text at the
      // break.
      id = R.id.section_a;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when no view carries the id.
      LinearLayout sectionA = ViewBindings.findChildViewById(rootView, id);
      if (sectionA == null) {
        break missingId;
      }
      id = R.id.section_b;
      LinearLayout sectionB = ViewBindings.findChildViewById(rootView, id);
      if (sectionB == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.section_c;
      LinearLayout sectionC = ViewBindings.findChildViewById(rootView, id);
      if (sectionC == null) {
        break missingId;
      }
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.photo_image;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }
      id = R.id.memo_text;
      TextView memoText = ViewBindings.findChildViewById(rootView, id);
      if (memoText == null) {
        break missingId;
      }
      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }
      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }
      id = R.id.section_d;
      LinearLayout sectionD = ViewBindings.findChildViewById(rootView, id);
      if (sectionD == null) {
        break missingId;
      }
      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }
      id = R.id.section_e;
      LinearLayout sectionE = ViewBindings.findChildViewById(rootView, id);
      if (sectionE == null) {
        break missingId;
      }
      id = R.id.summary_text;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }
      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }
      id = R.id.minute_text;
      TextView minuteText = ViewBindings.findChildViewById(rootView, id);
      if (minuteText == null) {
        break missingId;
      }
      // Reached only after all eighteen lookups succeed; the cast fixes the root type that the
      // rootView field declares.
      return new ItemCareRecordDataContentsBinding((ConstraintLayout) rootView, sectionA, sectionB,
          titleText, sectionC, nameText, dateText, iconImage, photoImage, memoText, timeText,
          valueText, sectionD, labelText, detailText, sectionE, summaryText, noteText, minuteText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resolved name, so the failing view can be
    // identified from the exception alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
