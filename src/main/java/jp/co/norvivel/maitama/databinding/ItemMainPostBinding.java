package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * No child view can be reached through this object; getRoot is the only way in.
 */
public final class ItemMainPostBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  // Only the root is kept; the child views are accepted but not stored.
  public ItemMainPostBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameText,
      @NonNull ImageButton nextButton) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
