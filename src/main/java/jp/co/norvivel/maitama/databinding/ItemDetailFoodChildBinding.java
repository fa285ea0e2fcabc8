/*
 * Implements ViewBinding holding no views, and its getRoot always returns null.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemDetailFoodChildBinding implements ViewBinding {

  @Override
  public final View getRoot() {
    return null;
  }

}
