/*
 * Binds the item_read layout: a LinearLayout root with a title TextView and a close ImageButton.
 * inflate creates the tree and passes its root to bind. bind finds both children and returns the
 * binding, or throws NullPointerException naming the first missing id.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ItemReadBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final TextView titleText;
    public final ImageButton closeButton;

    public ItemReadBinding(LinearLayout linearLayout, TextView textView, ImageButton imageButton) {
        this.rootView = linearLayout;
        this.titleText = textView;
        this.closeButton = imageButton;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

  @NonNull
  public static ItemReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies LayoutParams only. Attaching is done after inflation when requested, and then
   * parent must be non-null.
   */
  @NonNull
  public static ItemReadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it names the missing view: title_text if the
    // first lookup fails, close_button if only the second does.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      id = R.id.close_button;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }
      // The root cast to LinearLayout is last; a root of another type throws ClassCastException.
      return new ItemReadBinding((LinearLayout) rootView, textView, imageButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
