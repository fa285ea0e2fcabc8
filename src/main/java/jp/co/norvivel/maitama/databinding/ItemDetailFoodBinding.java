/*
 * Implements ViewBinding without any views; getRoot returns null rather than a layout root.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemDetailFoodBinding implements ViewBinding {

  @Override
  public final View getRoot() {
    return null;
  }

}
