/*
 * Binds the ad list item: a ConstraintLayout root with an image, a divider, an overlay and title
 * and body TextViews. inflate creates the tree, optionally attaches it to a parent and passes it
 * to bind. bind finds the five children in order and calls a constructor that takes the root last.
 * A missing child stops bind with a NullPointerException naming it.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemAdBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView image;
    public final View divider;
    public final View overlay;
    public final TextView bodyText;
    public final TextView titleText;

    /**
     * The root comes last and the children come in lookup order, which differs from the field
     * order. Callers must keep divider and overlay apart, and bodyText and titleText apart,
     * because each pair has the same type.
     */
    public ItemAdBinding(View divider, View overlay, ImageView image, TextView bodyText, TextView titleText,
            ConstraintLayout rootView) {
        this.rootView = rootView;
        this.image = image;
        this.divider = divider;
        this.overlay = overlay;
        this.bodyText = bodyText;
        this.titleText = titleText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static ItemAdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams; attaching is decided by the flag below.
    View root = inflater.inflate(R.layout.item_ad, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws here. A successful add happens before bind, so a
      // later failure leaves the item in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups start with the divider. If body_text is absent, four lookups have run, id equals
      // R.id.body_text, and title_text is never checked.
      id = R.id.divider;
      View v_divider = ViewBindings.findChildViewById(rootView, id);
      if (v_divider == null) {
        break missingId;
      }
      id = R.id.overlay;
      View v_overlay = ViewBindings.findChildViewById(rootView, id);
      if (v_overlay == null) {
        break missingId;
      }
      id = R.id.image;
      ImageView v_image = ViewBindings.findChildViewById(rootView, id);
      if (v_image == null) {
        break missingId;
      }
      id = R.id.body_text;
      TextView v_bodyText = ViewBindings.findChildViewById(rootView, id);
      if (v_bodyText == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView v_titleText = ViewBindings.findChildViewById(rootView, id);
      if (v_titleText == null) {
        break missingId;
      }
      // The arguments follow the constructor's order, with the ConstraintLayout cast of the root
      // last.
      return new ItemAdBinding(v_divider, v_overlay, v_image, v_bodyText, v_titleText, (ConstraintLayout) rootView);
    }
    // The resource name of the last id tried forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
