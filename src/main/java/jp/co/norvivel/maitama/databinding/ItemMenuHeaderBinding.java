/*
 * Holds the avatar image and title text of a menu header under a ConstraintLayout root; inflate
 * builds R.layout.item_menu_header and bind looks up the two children by id, throwing if either is
 * absent.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemMenuHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView title;

  /**
   * The root is the last parameter here, after avatar and title, and bind passes the arguments in
   * that order.
   */
  public ItemMenuHeaderBinding(@NonNull ImageView avatar, @NonNull TextView title,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent because the root is attached with addView
    // after inflating.
    View root = inflater.inflate(R.layout.item_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The avatar is checked before the title, so if both are missing the error names R.id.avatar.
    missingId: {
      id = R.id.avatar;
      ImageView v_avatar = ViewBindings.findChildViewById(rootView, id);
      if (v_avatar == null) {
        break missingId;
      }
      id = R.id.title;
      TextView v_title = ViewBindings.findChildViewById(rootView, id);
      if (v_title == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ItemMenuHeaderBinding(v_avatar, v_title, (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
