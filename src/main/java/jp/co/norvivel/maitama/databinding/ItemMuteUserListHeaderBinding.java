/*
 * Holds the title text view of a mute-user list header under a ConstraintLayout root; bind finds
 * the views by id from an existing root and throws naming any required id that is absent.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

public final class ItemMuteUserListHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  public ItemMuteUserListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @NonNull
  public static ItemMuteUserListHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The container must be present for bind to succeed, but only the title text is passed to
      // the constructor.
      id = R.id.title_text_container;
      LinearLayout titleTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleTextContainer == null) {
        break missingId;
      }

      return new ItemMuteUserListHeaderBinding((ConstraintLayout) rootView, titleText);
    }
    // Example: a header missing R.id.title_text_container fails here even though its title was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
