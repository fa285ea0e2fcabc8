/*
 * Wraps a ConstraintLayout root for a bottom in-feed ad item; it has no child fields and no bind
 * or inflate, so callers construct it with the root directly.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemPostDetailBottomInfeedAdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemPostDetailBottomInfeedAdBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
