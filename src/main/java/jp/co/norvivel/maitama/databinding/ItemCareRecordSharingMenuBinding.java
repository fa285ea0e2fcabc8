package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for one sharing-menu row. The root, divider and label are fixed at construction, and
 * getRoot always returns the root ConstraintLayout.
 */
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

}
