/*
 * Binds a muted-user row whose root LinearLayout also serves as the container field, alongside an
 * avatar image and a name text. Only bind is offered, so a caller inflates the layout itself and
 * passes the root in.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;

public final class ItemMuteUserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Since this is the same object as rootView, a listener or property set on container applies to
   * the whole row.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView nameText;

  public ItemMuteUserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull ImageView avatar, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.container = container;
    this.avatar = avatar;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMuteUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root itself, not a child looked up by ID. The cast throws
      // ClassCastException before any lookup if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      return new ItemMuteUserBinding((LinearLayout) rootView, container, avatar, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
