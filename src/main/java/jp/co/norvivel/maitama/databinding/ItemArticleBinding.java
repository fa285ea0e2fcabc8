/*
 * Binds the article list item: a ConstraintLayout root with bookmark and share icons, a thumbnail,
 * a divider, an overlay, and date and title texts. inflate builds the tree, optionally adds it to
 * a parent and calls bind. bind resolves the seven children in declaration order and constructs
 * the binding only when all are present. Otherwise a NullPointerException names the first missing
 * child.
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

public final class ItemArticleBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * One of three ImageViews in this item, along with shareIcon and thumbnail. All three must
     * keep their constructor positions.
     */
    public final ImageView bookmarkIcon;
    public final View divider;
    /**
     * A plain View looked up under R.id.overlay.
     */
    public final View overlay;
    public final ImageView shareIcon;
    public final ImageView thumbnail;
    public final TextView dateText;
    /**
     * titleText and dateText are both TextViews, so swapping them in the constructor call would
     * compile without error.
     */
    public final TextView titleText;

    /**
     * The parameters are in the same order as the fields and the lookups in bind, with the root
     * first.
     */
    public ItemArticleBinding(ConstraintLayout rootView, ImageView bookmarkIcon, View divider, View overlay,
            ImageView shareIcon, ImageView thumbnail, TextView dateText, TextView titleText) {
        this.rootView = rootView;
        this.bookmarkIcon = bookmarkIcon;
        this.divider = divider;
        this.overlay = overlay;
        this.shareIcon = shareIcon;
        this.thumbnail = thumbnail;
        this.dateText = dateText;
        this.titleText = titleText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent with attach set to false gives the root proper LayoutParams without adding it.
    View root = inflater.inflate(R.layout.item_article, parent, false);
    if (attachToParent) {
      // A null parent with a true flag throws here. When the add succeeds it happens before bind,
      // so a bind failure leaves the view attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its id. If the thumbnail is missing, the fifth step breaks with id
    // equal to R.id.thumbnail, and date_text and title_text are not checked.
    missingId: {
      id = R.id.bookmark_icon;
      ImageView v_bookmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (v_bookmarkIcon == null) {
        break missingId;
      }
      id = R.id.divider;
      View v_divider = ViewBindings.findChildViewById(rootView, id);
      if (v_divider == null) {
        break missingId;
      }
      id = R.id.overlay;
      View v_overlay = ViewBindings.findChildViewById(rootView, id);
      if (v_overlay == null) {
        break missingId;
      }
      id = R.id.share_icon;
      // The typed assignment casts, so a share_icon child that is not an ImageView throws
      // ClassCastException.
      ImageView v_shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (v_shareIcon == null) {
        break missingId;
      }
      id = R.id.thumbnail;
      ImageView v_thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (v_thumbnail == null) {
        break missingId;
      }
      id = R.id.date_text;
      TextView v_dateText = ViewBindings.findChildViewById(rootView, id);
      if (v_dateText == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView v_titleText = ViewBindings.findChildViewById(rootView, id);
      if (v_titleText == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout. The seven children follow the root in constructor
      // order.
      return new ItemArticleBinding((ConstraintLayout) rootView, v_bookmarkIcon, v_divider, v_overlay, v_shareIcon, v_thumbnail, v_dateText, v_titleText);
    }
    // The failed id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
