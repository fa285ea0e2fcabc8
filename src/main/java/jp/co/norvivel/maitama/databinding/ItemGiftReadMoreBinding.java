/*
 * Binds a read-more item with a ConstraintLayout root holding an inner LinearLayout, an image and
 * a text. Both inflate overloads create the layout and pass the root to bind. bind resolves
 * linear_layout, good_image and reading_text in order and either builds the holder or throws with
 * the name of the first absent id.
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
 * 内祝の「もっと見る」: アイコンと文字を並べたタップ領域。
 */
public final class ItemGiftReadMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from R.id.linear_layout, a child of the root; the root itself is the ConstraintLayout
   * kept in rootView.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView goodImage;

  @NonNull
  public final TextView readingText;

  public ItemGiftReadMoreBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout linearLayout, @NonNull ImageView goodImage, @NonNull TextView readingText) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.goodImage = goodImage;
    this.readingText = readingText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftReadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftReadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the new root, not the parent, is returned; the parent, when
    // given, still supplies its layout params.
    View root = inflater.inflate(R.layout.item_gift_read_more, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftReadMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.linear_layout;
      LinearLayout v_linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (v_linearLayout == null) {
        break missingId;
      }
      id = R.id.good_image;
      ImageView v_goodImage = ViewBindings.findChildViewById(rootView, id);
      if (v_goodImage == null) {
        break missingId;
      }
      id = R.id.reading_text;
      TextView v_readingText = ViewBindings.findChildViewById(rootView, id);
      if (v_readingText == null) {
        break missingId;
      }
      // The root cast throws ClassCastException unless the root is a ConstraintLayout.
      return new ItemGiftReadMoreBinding((ConstraintLayout) rootView, v_linearLayout, v_goodImage, v_readingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
