/*
 * Holds only a ConstraintLayout root; bind casts the given view and stores it, with no child
 * lookups.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemListProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemListProgressBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The only failure is a ClassCastException when rootView is not a ConstraintLayout.
   */
  @NonNull
  public static ItemListProgressBinding bind(@NonNull View rootView) {
    return new ItemListProgressBinding((ConstraintLayout) rootView);
  }
}
