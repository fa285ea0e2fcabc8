package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Only the root LinearLayout is held, and getRoot returns it.
 */
public final class ItemFoodHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemFoodHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
