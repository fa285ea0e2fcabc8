/*
 * Binds a read-more row whose ConstraintLayout root contains an arrow image, a layout and a text.
 * Both inflate overloads end in bind; the one-argument form inflates with no parent and does not
 * attach. bind looks up three ids that carry a coupon_ prefix and stores them under shorter field
 * names, throwing if any is absent.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * ホームのクーポン欄の「もっと見る」: 文字と矢印を並べたタップ領域。
 */
public final class ItemCouponHomeReadMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from R.id.coupon_read_more_image; the field names drop the coupon_ prefix that the ids
   * carry, so search the layout by the id, not by the field name.
   */
  @NonNull
  public final ImageView readMoreImage;

  @NonNull
  public final LinearLayout readMoreLayout;

  @NonNull
  public final TextView readMoreText;

  public ItemCouponHomeReadMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView readMoreImage, @NonNull LinearLayout readMoreLayout, @NonNull TextView readMoreText) {
    this.rootView = rootView;
    this.readMoreImage = readMoreImage;
    this.readMoreLayout = readMoreLayout;
    this.readMoreText = readMoreText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponHomeReadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponHomeReadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root, not the parent, is returned and bound; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.item_coupon_home_read_more, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; with null this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCouponHomeReadMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coupon_read_more_image;
      ImageView v_readMoreImage = ViewBindings.findChildViewById(rootView, id);
      if (v_readMoreImage == null) {
        break missingId;
      }
      id = R.id.coupon_read_more_layout;
      LinearLayout v_readMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (v_readMoreLayout == null) {
        break missingId;
      }
      id = R.id.coupon_read_more_text;
      TextView v_readMoreText = ViewBindings.findChildViewById(rootView, id);
      if (v_readMoreText == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout only after all three children are found.
      return new ItemCouponHomeReadMoreBinding((ConstraintLayout) rootView, v_readMoreImage, v_readMoreLayout, v_readMoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
