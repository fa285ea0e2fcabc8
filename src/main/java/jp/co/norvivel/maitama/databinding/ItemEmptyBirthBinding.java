/*
 * Wraps R.layout.item_empty_birth, whose ConstraintLayout root has no bound children; inflate
 * builds the view, and bind only casts the root and stores it.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import jp.co.norvivel.maitama.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemEmptyBirthBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemEmptyBirthBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyBirthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyBirthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied afterwards through addView, so the returned view is the layout
    // root that bind casts.
    View root = inflater.inflate(R.layout.item_empty_birth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds no children, so the only failure is a ClassCastException when rootView is not a
   * ConstraintLayout.
   */
  @NonNull
  public static ItemEmptyBirthBinding bind(@NonNull View rootView) {
    return new ItemEmptyBirthBinding((ConstraintLayout) rootView);
  }
}
