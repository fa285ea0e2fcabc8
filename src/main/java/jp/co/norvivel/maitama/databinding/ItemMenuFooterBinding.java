/*
 * Holds the footer text view of a menu footer layout with a ConstraintLayout root; inflate builds
 * R.layout.item_menu_footer and bind finds R.id.footer_text under the root or throws naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemMenuFooterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView footerText;

  public ItemMenuFooterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; the root is attached by addView when
    // attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_menu_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuFooterBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id this block can leave behind for the error message is
    // R.id.footer_text.
    missingId: {
      id = R.id.footer_text;
      TextView v_footerText = ViewBindings.findChildViewById(rootView, id);
      if (v_footerText == null) {
        break missingId;
      }
      // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
      return new ItemMenuFooterBinding((ConstraintLayout) rootView, v_footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
