/*
 * Binds the item_record_data_footer layout: a ConstraintLayout root with an icon ImageView and a
 * divider View. inflate builds the tree and hands the root to bind. bind looks up the two ids in
 * that order and throws NullPointerException naming the first one that is missing.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemRecordDataFooterBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final ImageView iconImage;
    public final View dividerView;

    public ItemRecordDataFooterBinding(ConstraintLayout constraintLayout, ImageView imageView, View view) {
        this.rootView = constraintLayout;
        this.iconImage = imageView;
        this.dividerView = view;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

  @NonNull
  public static ItemRecordDataFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Gives parent to the inflater for LayoutParams only and attaches afterwards on request. A null
   * parent with attachToParent true fails in addView.
   */
  @NonNull
  public static ItemRecordDataFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_record_data_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordDataFooterBinding bind(@NonNull View rootView) {
    // Holds R.id.icon_image, then R.id.divider_view; at a break it is the id that was not found.
    int id;
    missingId: {
      id = R.id.icon_image;
      ImageView v_imageView = ViewBindings.findChildViewById(rootView, id);
      if (v_imageView == null) {
        break missingId;
      }
      id = R.id.divider_view;
      // A plain View type, so any view class with this id is accepted.
      View v_view = ViewBindings.findChildViewById(rootView, id);
      if (v_view == null) {
        break missingId;
      }
      return new ItemRecordDataFooterBinding((ConstraintLayout) rootView, v_imageView, v_view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
