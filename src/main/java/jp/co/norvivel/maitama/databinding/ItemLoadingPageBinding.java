package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps a root with no child views; getRoot returns the same ConstraintLayout passed in.
 */
public final class ItemLoadingPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemLoadingPageBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
