/*
 * Binds the item_promotion_post layout. inflate builds the view tree and passes its root to bind,
 * which finds nine children in constructor order and builds the binding, or throws
 * NullPointerException naming the first id it could not find. The fields are public and final, so
 * a binding's view references never change after construction.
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemPromotionPostBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final View dividerView;
    public final TextView titleText;
    public final TextView dateText;
    public final TextView categoryText;
    public final TextView bodyText;
    public final ConstraintLayout contentLayout;
    public final TextView tagText;
    public final ImageButton moreButton;
    public final TextView commentCountText;

    /**
     * The root and contentLayout are both ConstraintLayouts, and six parameters are TextViews. The
     * positions must match bind's call, because a swap of same-typed views still compiles.
     */
    public ItemPromotionPostBinding(ConstraintLayout constraintLayout, View view, TextView textView, TextView textView2, TextView textView3, TextView textView4, ConstraintLayout constraintLayout2, TextView textView5, ImageButton imageButton, TextView textView6) {
        this.rootView = constraintLayout;
        this.dividerView = view;
        this.titleText = textView;
        this.dateText = textView2;
        this.categoryText = textView3;
        this.bodyText = textView4;
        this.contentLayout = constraintLayout2;
        this.tagText = textView5;
        this.moreButton = imageButton;
        this.commentCountText = textView6;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

  @NonNull
  public static ItemPromotionPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent only so the inflater can give the root suitable LayoutParams. The false flag
   * means inflate returns the layout root itself, which is what bind needs. Attaching, when
   * requested, is done here and requires parent to be non-null.
   */
  @NonNull
  public static ItemPromotionPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_promotion_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to parent stays attached.
    return bind(root);
  }

  @NonNull
  public static ItemPromotionPostBinding bind(@NonNull View rootView) {
    // At a break this holds the id that returned null. For example, it holds R.id.category_text if
    // the divider, title and date views exist but the category view does not.
    int id;
    missingId: {
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      id = R.id.category_text;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }
      id = R.id.body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }
      id = R.id.more_button;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }
      id = R.id.comment_count_text;
      TextView commentCountText = ViewBindings.findChildViewById(rootView, id);
      if (commentCountText == null) {
        break missingId;
      }
      return new ItemPromotionPostBinding((ConstraintLayout) rootView, dividerView, titleText, dateText, categoryText, bodyText, contentLayout, tagText, moreButton, commentCountText);
    }
    // getResourceName turns the numeric id into its full name so the message is readable. The
    // thrown type is NullPointerException, not a resource exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
