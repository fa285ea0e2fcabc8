/*
 * Implements ViewBinding with no fields, and getRoot returns null.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemEventTagBinding implements ViewBinding {

  @Override
  public final View getRoot() {
    return null;
  }

}
