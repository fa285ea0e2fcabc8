/*
 * Binds a ConstraintLayout-rooted post item to nine children that bind finds under the given root.
 * The lookups run in constructor order and stop at the first null, which is reported as
 * NullPointerException carrying that id's resource name. Otherwise the root is cast and every
 * child goes to the constructor. There is no inflate factory, so the root must come from
 * elsewhere.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import jp.co.norvivel.maitama.R;

public final class ItemProfilePostBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    /**
     * Bound from R.id.divider_view_post, not from an id matching the field name.
     */
    public final View dividerView;
    public final TextView titleText;
    public final TextView dateText;
    public final ConstraintLayout contentLayout;
    public final TextView bodyText;
    public final LinearLayout tagLayout;
    public final TextView tagText;
    public final ImageButton moreButton;
    public final TextView commentCountText;

    /**
     * Two ConstraintLayouts appear here: the root first and contentLayout fifth. Swapping them
     * would compile and make getRoot return the inner layout.
     */
    public ItemProfilePostBinding(ConstraintLayout constraintLayout, View view, TextView textView, TextView textView2, ConstraintLayout constraintLayout2, TextView textView3, LinearLayout linearLayout, TextView textView4, ImageButton imageButton, TextView textView5) {
        this.rootView = constraintLayout;
        this.dividerView = view;
        this.titleText = textView;
        this.dateText = textView2;
        this.contentLayout = constraintLayout2;
        this.bodyText = textView3;
        this.tagLayout = linearLayout;
        this.tagText = textView4;
        this.moreButton = imageButton;
        this.commentCountText = textView5;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

  @NonNull
  public static ItemProfilePostBinding bind(@NonNull View rootView) {
    // id tracks the id being looked up; at a break it identifies the missing view.
    int id;
    missingId: {
      // This is the first lookup; a root that is not a ViewGroup yields null here, so the error
      // names divider_view_post.
      id = R.id.divider_view_post;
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
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }
      id = R.id.tag_layout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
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
      // All nine lookups succeeded, so the cast is the only step left that can fail.
      return new ItemProfilePostBinding((ConstraintLayout) rootView, dividerView, titleText, dateText, contentLayout, bodyText, tagLayout, tagText, moreButton, commentCountText);
    }
    // Example: with every id found except more_button, id equals R.id.more_button when control
    // reaches here. The thrown message then ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
