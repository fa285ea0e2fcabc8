/*
 * Binds a ConstraintLayout heading to a title and a subtitle text. Both inflate overloads end in
 * bind, which looks up R.id.title_text, then R.id.subtitle_text, and throws naming the first
 * absent id. Otherwise it returns the binding, whose getRoot is that root.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSharingHeadingBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView titleText;
    public final TextView subtitleText;

    public ItemSharingHeadingBinding(ConstraintLayout rootView, TextView titleText,
                                      TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

  @NonNull
  public static ItemSharingHeadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharingHeadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; when attachToParent is true the root is added to
    // parent on the next lines, before bind checks the children.
    View root = inflater.inflate(R.layout.item_sharing_heading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharingHeadingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw with id naming that view; e.g. a missing subtitle
    // reports R.id.subtitle_text.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      return new ItemSharingHeadingBinding((ConstraintLayout) rootView, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
