/*
 * Wraps R.layout.item_coupon_text: a ConstraintLayout root holding a TextView found under
 * read_more_text_view and an AppCompatTextView found under label_text. inflate creates the layout
 * and defers to bind. bind finds both children and throws with the first missing id's name;
 * otherwise it stores them through the constructor.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * readMoreTextView is a TextView and labelText is an AppCompatTextView. Because AppCompatTextView extends
 * TextView, a label view can also be passed as readMoreTextView.
 */
public final class ItemCouponTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView readMoreTextView;

  @NonNull
  public final AppCompatTextView labelText;

  /**
   * The parameter named bodyText is stored in readMoreTextView; the names differ but refer to the
   * same view.
   */
  public ItemCouponTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bodyText,
      @NonNull AppCompatTextView labelText) {
    this.rootView = rootView;
    this.readMoreTextView = bodyText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so bind receives the layout root; attaching is done
    // afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_coupon_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent child, or ClassCastException if rootView
   * is not a ConstraintLayout.
   */
  @NonNull
  public static ItemCouponTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The view under read_more_text_view goes into a local called v_bodyText and reaches the
      // readMoreTextView field through the constructor.
      id = R.id.read_more_text_view;
      TextView v_bodyText = ViewBindings.findChildViewById(rootView, id);
      if (v_bodyText == null) {
        break missingId;
      }
      id = R.id.label_text;
      // Assigned to an AppCompatTextView local, so a view of another class under label_text throws
      // ClassCastException.
      AppCompatTextView v_labelText = ViewBindings.findChildViewById(rootView, id);
      if (v_labelText == null) {
        break missingId;
      }
      return new ItemCouponTextBinding((ConstraintLayout) rootView, v_bodyText, v_labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
