/*
 * Gives typed access to a category block's divider, name text and tag grid inside a LinearLayout
 * root. The caller inflates the block and passes its root to bind. bind looks up the three ids in
 * order and returns the holder or throws naming the first absent one.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

/**
 * One event category: its name, the divider above it and the grid that holds its tag check boxes.
 */
public final class ItemEventSelectionCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Held as a plain View because bind looks it up without a narrower type, so any view type with
   * this id passes.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final GridLayout tagGrid;

  public ItemEventSelectionCategoryBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView nameText, @NonNull GridLayout tagGrid) {
    this.rootView = rootView;
    this.divider = divider;
    this.nameText = nameText;
    this.tagGrid = tagGrid;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventSelectionCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.tag_grid;
      GridLayout tagGrid = ViewBindings.findChildViewById(rootView, id);
      if (tagGrid == null) {
        break missingId;
      }
      // tagGrid must be a GridLayout and the root a LinearLayout; a different type at either place
      // throws ClassCastException.
      return new ItemEventSelectionCategoryBinding((LinearLayout) rootView, divider, nameText, tagGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
