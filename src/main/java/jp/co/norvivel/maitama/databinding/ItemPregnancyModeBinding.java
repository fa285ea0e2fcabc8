/*
 * Binds the item_pregnancy_mode layout, whose root is a ConstraintLayout, to twenty typed child
 * views. Either inflate overload inflates the layout and passes the new root to bind. bind looks
 * up each child id in constructor order and either builds the binding or throws
 * NullPointerException naming the first missing id. The children include framework views, an
 * AppCompatTextView and a TamapassMessageItem, each cast to the type of the variable it is
 * assigned to. getRoot returns the inflated root.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.norvivel.maitama.presentation.groupie.item.TamapassMessageItem;

public final class ItemPregnancyModeBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final ImageView iconImage;
    public final ImageView badgeImage;
    public final FrameLayout imageContainer;
    public final ImageView photoImage;
    public final TextView titleText;
    public final ImageView arrowImage;
    public final ImageView stampImage;
    public final TextView dateText;
    public final ImageView heartImage;
    public final ImageView shareImage;
    public final ImageView commentImage;
    public final TextView countText;
    public final TextView weekText;
    public final AppCompatTextView labelText;
    public final TextView bodyText;
    public final ImageView menuImage;
    public final TamapassMessageItem messageItem;
    public final TextView messageText;
    public final ImageView messageIcon;
    public final TextView footerText;

    /**
     * Twenty-one parameters, root first. Several share a type (ten ImageViews, seven TextViews),
     * so a reordering compiles silently and binds the wrong views. Keep this order in step with
     * bind's final call.
     */
    public ItemPregnancyModeBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, FrameLayout frameLayout, ImageView imageView3, TextView textView, ImageView imageView4, ImageView imageView5, TextView textView2, ImageView imageView6, ImageView imageView7, ImageView imageView8, TextView textView3, TextView textView4, AppCompatTextView appCompatTextView, TextView textView5, ImageView imageView9, TamapassMessageItem tamapassMessageItem, TextView textView6, ImageView imageView10, TextView textView7) {
        this.rootView = constraintLayout;
        this.iconImage = imageView;
        this.badgeImage = imageView2;
        this.imageContainer = frameLayout;
        this.photoImage = imageView3;
        this.titleText = textView;
        this.arrowImage = imageView4;
        this.stampImage = imageView5;
        this.dateText = textView2;
        this.heartImage = imageView6;
        this.shareImage = imageView7;
        this.commentImage = imageView8;
        this.countText = textView3;
        this.weekText = textView4;
        this.labelText = appCompatTextView;
        this.bodyText = textView5;
        this.menuImage = imageView9;
        this.messageItem = tamapassMessageItem;
        this.messageText = textView6;
        this.messageIcon = imageView10;
        this.footerText = textView7;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

  /**
   * Inflates with no parent and no attachment, so the root gets no LayoutParams generated from a
   * parent.
   */
  @NonNull
  public static ItemPregnancyModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent lets the inflater build the root's LayoutParams for that parent type, while
   * false stops the inflater from attaching it. Attaching then happens by hand, so the value
   * handed to bind is always the layout root rather than the parent. If attachToParent is true,
   * parent must not be null, or addView throws NullPointerException.
   */
  @NonNull
  public static ItemPregnancyModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pregnancy_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child id still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Requires a root inflated from item_pregnancy_mode or an equivalent layout. The cast to
   * ConstraintLayout happens only after all twenty lookups succeed.
   */
  @NonNull
  public static ItemPregnancyModeBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; its value at a break is what the exception reports.
    int id;
    // A break from any null check jumps past the return to the throw. The lookups run in the same
    // order as the constructor parameters.
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }
      id = R.id.image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }
      id = R.id.photo_image;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }
      id = R.id.stamp_image;
      ImageView stampImage = ViewBindings.findChildViewById(rootView, id);
      if (stampImage == null) {
        break missingId;
      }
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      id = R.id.heart_image;
      ImageView heartImage = ViewBindings.findChildViewById(rootView, id);
      if (heartImage == null) {
        break missingId;
      }
      id = R.id.share_image;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }
      id = R.id.comment_image;
      ImageView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }
      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }
      id = R.id.week_text;
      TextView weekText = ViewBindings.findChildViewById(rootView, id);
      if (weekText == null) {
        break missingId;
      }
      id = R.id.label_text;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      id = R.id.body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }
      id = R.id.menu_image;
      ImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }
      id = R.id.message_item;
      // findChildViewById is generic, so the found view is cast to TamapassMessageItem by this
      // assignment. A view of another class with this id throws ClassCastException here, not
      // NullPointerException.
      TamapassMessageItem messageItem = ViewBindings.findChildViewById(rootView, id);
      if (messageItem == null) {
        break missingId;
      }
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }
      id = R.id.message_icon;
      ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }
      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      return new ItemPregnancyModeBinding((ConstraintLayout) rootView, iconImage, badgeImage, imageContainer, photoImage, titleText, arrowImage, stampImage, dateText, heartImage, shareImage, commentImage, countText, weekText, labelText, bodyText, menuImage, messageItem, messageText, messageIcon, footerText);
    }
    // Example: if the first three ids resolve but photo_image does not, id is R.id.photo_image
    // here. The message then ends with that resource's full name, the package followed by
    // id/photo_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
