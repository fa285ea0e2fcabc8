/*
 * Binds an information row: a ConstraintLayout root holding a title, a nested content layout, a
 * value text and an icon. inflate creates R.layout.view_information_row, adds it to parent when
 * asked, and calls bind. bind looks up the four children in order and throws with the first
 * missing id's name. Otherwise it builds the binding, and getRoot returns the outer root.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewInformationRowBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView titleText;
    public final ConstraintLayout contentLayout;
    public final TextView valueText;
    public final ImageView iconImage;

    /**
     * The last parameter, imageView, fills the field iconImage; arguments are stored without
     * checks.
     */
    public ViewInformationRowBinding(ConstraintLayout rootView, TextView titleText,
                                      ConstraintLayout contentLayout, TextView valueText, ImageView imageView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.valueText = valueText;
        this.iconImage = imageView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

  @NonNull
  public static ViewInformationRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInformationRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_information_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInformationRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      TextView v_titleText = ViewBindings.findChildViewById(rootView, id);
      if (v_titleText == null) {
        break missingId;
      }
      id = R.id.content_layout;
      // contentLayout is a nested ConstraintLayout distinct from the root; the cast here assumes
      // that type for R.id.content_layout.
      ConstraintLayout v_contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (v_contentLayout == null) {
        break missingId;
      }
      id = R.id.value_text;
      TextView v_valueText = ViewBindings.findChildViewById(rootView, id);
      if (v_valueText == null) {
        break missingId;
      }
      // Looked up under R.id.icon_image but held in a local and passed on as imageView, ending in
      // iconImage.
      id = R.id.icon_image;
      ImageView v_imageView = ViewBindings.findChildViewById(rootView, id);
      if (v_imageView == null) {
        break missingId;
      }
      return new ViewInformationRowBinding((ConstraintLayout) rootView, v_titleText, v_contentLayout, v_valueText, v_imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
