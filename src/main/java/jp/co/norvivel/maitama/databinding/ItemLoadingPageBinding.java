/*
 * Wraps an inflated loading-page layout whose root is a ConstraintLayout and which has no child
 * views to look up; inflate creates the layout and bind only casts its root.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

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

  @NonNull
  public static ItemLoadingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoadingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from the parent
    // without attaching it; attachToParent true needs a non-null parent, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.item_loading_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadingPageBinding bind(@NonNull View rootView) {
    return new ItemLoadingPageBinding((ConstraintLayout) rootView);
  }
}
