/*
 * Binds an RSS article row: a ConstraintLayout root with two images, two plain views and a title.
 * inflate creates the root from R.layout.item_rss_article and hands it to bind. bind searches for
 * the five children in order, throws naming the first missing id, and otherwise builds the
 * binding. getRoot returns the root, held in the field rootLayout.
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

// データBindingクラス
public final class ItemRssArticleBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final ImageView imageView;
    public final View firstView;
    public final View secondView;
    public final ImageView thumbnailImage;
    public final TextView titleText;

    /**
     * The parameter named rootView is stored in rootLayout; no other field holds the root.
     */
    public ItemRssArticleBinding(
            ConstraintLayout rootView,
            ImageView imageView,
            View firstView,
            View secondView,
            ImageView thumbnailImage,
            TextView titleText
    ) {
        this.rootLayout = rootView;
        this.imageView = imageView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thumbnailImage = thumbnailImage;
        this.titleText = titleText;
     }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

  @NonNull
  public static ItemRssArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the result is detached and its root lacks parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRssArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attachment here
    // is always false and done explicitly below, so the view is added at most once.
    View root = inflater.inflate(R.layout.item_rss_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws with the view already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemRssArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView v_imageView = ViewBindings.findChildViewById(rootView, id);
      if (v_imageView == null) {
        break missingId;
      }
      id = R.id.first_view;
      View v_firstView = ViewBindings.findChildViewById(rootView, id);
      if (v_firstView == null) {
        break missingId;
      }
      id = R.id.second_view;
      View v_secondView = ViewBindings.findChildViewById(rootView, id);
      if (v_secondView == null) {
        break missingId;
      }
      id = R.id.thumbnail_image;
      ImageView v_thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (v_thumbnailImage == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView v_titleText = ViewBindings.findChildViewById(rootView, id);
      if (v_titleText == null) {
        break missingId;
      }
      return new ItemRssArticleBinding((ConstraintLayout) rootView, v_imageView, v_firstView, v_secondView, v_thumbnailImage, v_titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
