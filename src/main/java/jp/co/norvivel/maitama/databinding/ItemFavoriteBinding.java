/*
 * Binds a LinearLayout root with a label TextView and an ImageButton; bind finds label_text then
 * favorite_button, stopping at the first one absent and naming it in the error.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

public final class ItemFavoriteBinding implements ViewBinding {
  /**
   * The root is a LinearLayout here, so bind casts to LinearLayout and a ConstraintLayout root
   * would fail with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageButton favoriteButton;

  public ItemFavoriteBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText,
      @NonNull ImageButton favoriteButton) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.favoriteButton = favoriteButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      // Example: when label_text is found but favorite_button is not, id is R.id.favorite_button
      // at the break and the message shows its resource name.
      id = R.id.favorite_button;
      ImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }
      // Reached only when both children were found.
      return new ItemFavoriteBinding((LinearLayout) rootView, labelText, favoriteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
