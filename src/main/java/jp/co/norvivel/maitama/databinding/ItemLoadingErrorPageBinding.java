/*
 * Holds typed references to the button, frame layout and text view of a loading-error layout whose
 * root is a ConstraintLayout. The static bind method looks each child up by id under a given root,
 * in a fixed order, and either builds the holder or throws naming the first id it could not find.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

public final class ItemLoadingErrorPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView textView;

  public ItemLoadingErrorPageBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull FrameLayout frameLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.frameLayout = frameLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadingErrorPageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the id just tried, so
    // control skips the return and reaches the throw below.
    missingId: {
      // The image view must be present for bind to succeed, but it is not stored in the holder.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemLoadingErrorPageBinding((ConstraintLayout) rootView, button, frameLayout,
          textView);
    }
    // Example: if the image view and button are found but R.id.frame_layout is not, id holds that
    // id here and the message names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
