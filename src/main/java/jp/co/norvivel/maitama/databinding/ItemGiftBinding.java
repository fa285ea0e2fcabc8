/*
 * Wraps R.layout.item_gift: a ConstraintLayout root with an ImageView under content_image and an
 * AppCompatTextView under title_text. inflate builds the views and calls bind, which finds both
 * children, reports the first one absent, and stores them through the constructor.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemGiftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Parameters giftImage and giftText are stored in contentImage and titleText; only the names
   * differ, and the order matches.
   */
  public ItemGiftBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView giftImage,
      @NonNull AppCompatTextView giftText) {
    this.rootView = rootView;
    this.contentImage = giftImage;
    this.titleText = giftText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the value bind receives; addView then attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent child, or ClassCastException for a root or
   * child of the wrong class.
   */
  @NonNull
  public static ItemGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_image;
      ImageView v_giftImage = ViewBindings.findChildViewById(rootView, id);
      if (v_giftImage == null) {
        break missingId;
      }
      id = R.id.title_text;
      // Assigned to an AppCompatTextView local, so a plain TextView under title_text throws
      // ClassCastException.
      AppCompatTextView v_giftText = ViewBindings.findChildViewById(rootView, id);
      if (v_giftText == null) {
        break missingId;
      }
      return new ItemGiftBinding((ConstraintLayout) rootView, v_giftImage, v_giftText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
