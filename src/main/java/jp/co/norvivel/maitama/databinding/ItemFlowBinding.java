package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds two ConstraintLayouts. rootView and innerLayout share a type, so swapping them in the
 * constructor compiles but changes what getRoot returns.
 */
public final class ItemFlowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final Flow flowHelper;

  public ItemFlowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout innerLayout, @NonNull Flow flowHelper) {
    this.rootView = rootView;
    this.innerLayout = innerLayout;
    this.flowHelper = flowHelper;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
