/*
 * Builds the home screen's product tile binding by delegating the ID lookups to
 * ItemProductBinding.bind and copying its four view references into a binding of its own type.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The home screen's product tile: layout item_home_product, an alias of item_product, so its views are found as ItemProductBinding finds them. */
public final class ItemHomeProductBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView priceText;

  public ItemHomeProductBinding(@NonNull LinearLayout rootView, @NonNull ImageView productImage, @NonNull TextView titleText, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.productImage = productImage;
    this.titleText = titleText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeProductBinding bind(@NonNull View rootView) {
    // A missing view or wrong root type surfaces as the exception thrown by
    // ItemProductBinding.bind. This class offers only bind, so a caller inflates the layout itself
    // and passes its root.
    ItemProductBinding views = ItemProductBinding.bind(rootView);
    return new ItemHomeProductBinding(views.rootView, views.productImage, views.titleText, views.priceText);
  }
}
