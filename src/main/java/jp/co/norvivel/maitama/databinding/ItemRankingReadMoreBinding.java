/*
 * Binds the ranking list's read-more item: a ConstraintLayout root containing a LinearLayout area,
 * an icon image and a title text. inflate builds item_ranking_read_more, optionally attaches it,
 * and calls bind, which resolves read_more_layout, icon_image and title_text in that order. The
 * first absent ID ends the lookups and is named in the thrown NullPointerException, so a binding
 * is never returned with a missing view.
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
 * ランキングの「もっと見る」: アイコンと文字を並べたタップ領域。
 */
public final class ItemRankingReadMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout readMoreLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  public ItemRankingReadMoreBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout readMoreLayout, @NonNull ImageView iconImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.readMoreLayout = readMoreLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankingReadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankingReadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ranking_read_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankingReadMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.read_more_layout;
      LinearLayout v_readMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (v_readMoreLayout == null) {
        break missingId;
      }
      id = R.id.icon_image;
      ImageView v_iconImage = ViewBindings.findChildViewById(rootView, id);
      if (v_iconImage == null) {
        break missingId;
      }
      // title_text is also an ID in item_product, but findChildViewById searches only under
      // rootView, so the two layouts do not interfere.
      id = R.id.title_text;
      TextView v_titleText = ViewBindings.findChildViewById(rootView, id);
      if (v_titleText == null) {
        break missingId;
      }
      return new ItemRankingReadMoreBinding((ConstraintLayout) rootView, v_readMoreLayout, v_iconImage, v_titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
