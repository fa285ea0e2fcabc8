/*
 * Holds typed references to the icon, its container, a content container, title and description
 * texts and a switch in a notice row with a ConstraintLayout root. inflate creates
 * R.layout.item_notice and passes the root to bind, which checks the six children by id in a fixed
 * order. bind returns a holder only when all six are found; otherwise it throws naming the first
 * missing id.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemNoticeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Switch toggleButton;

  /**
   * titleText and descriptionText are both TextView and sit on either side of toggleButton. Swapping
   * them compiles but puts each text in the wrong view.
   */
  public ItemNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull FrameLayout iconContainer, @NonNull LinearLayout contentContainer,
      @NonNull TextView titleText, @NonNull Switch toggle, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.contentContainer = contentContainer;
    this.titleText = titleText;
    // The Switch arrives as toggle and is stored under the name toggleButton.
    this.toggleButton = toggle;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params; the root is attached by addView when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves its id in id and breaks out of this block, skipping the return so
    // the throw below runs.
    missingId: {
      id = R.id.icon;
      ImageView v_icon = ViewBindings.findChildViewById(rootView, id);
      if (v_icon == null) {
        break missingId;
      }
      id = R.id.icon_container;
      FrameLayout v_iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (v_iconContainer == null) {
        break missingId;
      }
      id = R.id.content_container;
      LinearLayout v_contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (v_contentContainer == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView v_titleText = ViewBindings.findChildViewById(rootView, id);
      if (v_titleText == null) {
        break missingId;
      }
      id = R.id.toggle_button;
      Switch v_toggle = ViewBindings.findChildViewById(rootView, id);
      if (v_toggle == null) {
        break missingId;
      }
      id = R.id.description_text;
      TextView v_descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (v_descriptionText == null) {
        break missingId;
      }
      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemNoticeBinding((ConstraintLayout) rootView, v_icon, v_iconContainer, v_contentContainer, v_titleText, v_toggle, v_descriptionText);
    }
    // Example: if everything up to the switch is found but R.id.description_text is not, id holds
    // that id and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
