/*
 * Binds a layout whose ConstraintLayout root holds a divider view and a label TextView. inflate
 * creates the layout from R.layout.item_care_record_sharing_menu and hands its root to bind. bind
 * looks up both children, reports the first missing one by resource name, and otherwise builds an
 * immutable holder.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemCareRecordSharingMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView labelText;

  public ItemCareRecordSharingMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.divider = divider;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCareRecordSharingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCareRecordSharingMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while still
    // returning the layout's own root, which bind needs; attaching during inflation would return
    // parent instead.
    View root = inflater.inflate(R.layout.item_care_record_sharing_menu, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCareRecordSharingMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is divider then label_text, so when both are absent the message names divider.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      return new ItemCareRecordSharingMenuBinding((ConstraintLayout) rootView, divider, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
