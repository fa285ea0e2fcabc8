package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * bodyText is a TextView and labelText is an AppCompatTextView. Because AppCompatTextView extends
 * TextView, a label view can also be passed as bodyText.
 */
public final class ItemCouponTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final AppCompatTextView labelText;

  public ItemCouponTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bodyText,
      @NonNull AppCompatTextView labelText) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
