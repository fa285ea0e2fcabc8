/*
 * Binds a ConstraintLayout root containing an inner ConstraintLayout and a Flow helper; bind
 * requires both and reports the first one it cannot find.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemFlowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout innerLayout;

  /**
   * Flow is a ConstraintLayout helper, so it is found under its own id like any view even though
   * it positions the views it references.
   */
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

  @NonNull
  public static ItemFlowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.inner_layout;
      // findChildViewById searches below the root, so inner_layout is matched rather than the root
      // even though both are ConstraintLayouts.
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }
      id = R.id.flow_helper;
      Flow flowHelper = ViewBindings.findChildViewById(rootView, id);
      if (flowHelper == null) {
        break missingId;
      }
      // Reached only after both lookups succeed; the root cast fails with ClassCastException on
      // any other layout class.
      return new ItemFlowBinding((ConstraintLayout) rootView, innerLayout, flowHelper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
