/*
 * Implements the ViewBinding contract without holding any views, and its getRoot returns null.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ViewRecordSpeechBubbleBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
