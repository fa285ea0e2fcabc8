package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root here is a LinearLayout rather than a ConstraintLayout. The favourite control is an
 * ImageButton stored alongside its label.
 */
public final class ItemFavoriteBinding implements ViewBinding {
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

}
