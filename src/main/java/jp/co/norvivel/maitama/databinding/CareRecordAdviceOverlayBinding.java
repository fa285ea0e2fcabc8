/*
 * Binds an overlay layout whose root is a FrameLayout holding a text view, a button and an image
 * view. Callers either inflate it, optionally adding it to a parent, or bind a root they already
 * have. Both paths end in bind, which looks up the three children in order and throws if one is
 * absent.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

public final class CareRecordAdviceOverlayBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView textView357;

  @NonNull
  public final Button button17;

  @NonNull
  public final ImageView imageView47;

  public CareRecordAdviceOverlayBinding(@NonNull FrameLayout rootView, @NonNull TextView textView357, @NonNull Button button17, @NonNull ImageView imageView47) {
    this.rootView = rootView;
    this.textView357 = textView357;
    this.button17 = button17;
    this.imageView47 = imageView47;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CareRecordAdviceOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CareRecordAdviceOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root itself rather than the parent, which
    // is what bind needs; the parent, when given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.care_record_advice_overlay, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CareRecordAdviceOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_view357;
      TextView textView357 = ViewBindings.findChildViewById(rootView, id);
      if (textView357 == null) {
        break missingId;
      }
      id = R.id.button17;
      Button button17 = ViewBindings.findChildViewById(rootView, id);
      if (button17 == null) {
        break missingId;
      }
      id = R.id.image_view47;
      ImageView imageView47 = ViewBindings.findChildViewById(rootView, id);
      if (imageView47 == null) {
        break missingId;
      }
      return new CareRecordAdviceOverlayBinding((FrameLayout) rootView, textView357, button17, imageView47);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
