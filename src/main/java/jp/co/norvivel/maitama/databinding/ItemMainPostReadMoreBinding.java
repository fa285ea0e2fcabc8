/*
 * Gives typed access to the read-more row of the post list: a ConstraintLayout root holding a
 * LinearLayout named as a button, an icon and a label. inflate builds item_main_post_read_more,
 * optionally adds it to a parent, and passes the root to bind. bind resolves the three children in
 * order and, on the first ID it cannot find, throws a NullPointerException naming that ID.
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
 * 投稿一覧の「もっと見る」: アイコンと文字を並べたボタン。
 */
public final class ItemMainPostReadMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout readMoreButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView readMoreText;

  public ItemMainPostReadMoreBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout readMoreButton, @NonNull ImageView icon, @NonNull TextView readMoreText) {
    this.rootView = rootView;
    this.readMoreButton = readMoreButton;
    this.icon = icon;
    this.readMoreText = readMoreText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainPostReadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainPostReadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build layout parameters, and the view is added to it in the next
    // step; this keeps root as the item view that bind expects rather than the parent.
    View root = inflater.inflate(R.layout.item_main_post_read_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainPostReadMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.read_more_button;
      LinearLayout v_readMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (v_readMoreButton == null) {
        break missingId;
      }
      id = R.id.icon;
      ImageView v_icon = ViewBindings.findChildViewById(rootView, id);
      if (v_icon == null) {
        break missingId;
      }
      id = R.id.read_more_text;
      TextView v_readMoreText = ViewBindings.findChildViewById(rootView, id);
      if (v_readMoreText == null) {
        break missingId;
      }
      // rootView must be the ConstraintLayout at the top of the layout; any other root type throws
      // ClassCastException once all three children are found.
      return new ItemMainPostReadMoreBinding((ConstraintLayout) rootView, v_readMoreButton, v_icon, v_readMoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
