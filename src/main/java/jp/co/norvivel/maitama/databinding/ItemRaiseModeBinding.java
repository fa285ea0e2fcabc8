/*
 * Binds the item_raise_mode layout: a ConstraintLayout root with twenty typed children, including
 * two ConstraintLayout Groups, an inner ConstraintLayout, two AppCompatTextViews and a
 * TamapassMessageItem. inflate produces the root and hands it to bind. bind resolves each child id
 * in constructor order, returning a fully populated binding or throwing NullPointerException with
 * the resource name of the first id it cannot find. getRoot returns the root that bind cast.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

import jp.co.norvivel.maitama.presentation.groupie.item.TamapassMessageItem;

public final class ItemRaiseModeBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final TextView titleText;
    public final TextView dateText;
    public final ImageView iconImage;
    public final ImageView photoImage;
    public final FrameLayout imageContainer;
    public final ImageView arrowImage;
    public final ConstraintLayout contentLayout;
    public final TextView nameText;
    public final ImageView heartImage;
    public final ImageView shareImage;
    public final TextView countText;
    public final AppCompatTextView labelText;
    /**
     * A ConstraintLayout Group is a layout helper that controls the visibility of the views it
     * references. It is looked up like any child view.
     */
    public final Group detailGroup;
    public final ImageView stampImage;
    public final View dividerView;
    public final Group badgeGroup;
    public final AppCompatTextView messageText;
    public final ImageView messageIcon;
    public final ImageView closeImage;
    public final TamapassMessageItem messageItem;

    /**
     * Twenty-one parameters in bind's call order. contentLayout shares the root's ConstraintLayout
     * type, and the two Groups and two AppCompatTextViews are interchangeable to the compiler, so
     * their positions must not be swapped.
     */
    public ItemRaiseModeBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, ImageView imageView, ImageView imageView2, FrameLayout frameLayout, ImageView imageView3, ConstraintLayout constraintLayout2, TextView textView3, ImageView imageView4, ImageView imageView5, TextView textView4, AppCompatTextView appCompatTextView, Group group, ImageView imageView6, View view, Group group2, AppCompatTextView appCompatTextView2, ImageView imageView7, ImageView imageView8, TamapassMessageItem tamapassMessageItem) {
        this.rootView = constraintLayout;
        this.titleText = textView;
        this.dateText = textView2;
        this.iconImage = imageView;
        this.photoImage = imageView2;
        this.imageContainer = frameLayout;
        this.arrowImage = imageView3;
        this.contentLayout = constraintLayout2;
        this.nameText = textView3;
        this.heartImage = imageView4;
        this.shareImage = imageView5;
        this.countText = textView4;
        this.labelText = appCompatTextView;
        this.detailGroup = group;
        this.stampImage = imageView6;
        this.dividerView = view;
        this.badgeGroup = group2;
        this.messageText = appCompatTextView2;
        this.messageIcon = imageView7;
        this.closeImage = imageView8;
        this.messageItem = tamapassMessageItem;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

  /**
   * Same as the three-argument form with a null parent and no attachment, so the root gets no
   * parent-generated LayoutParams.
   */
  @NonNull
  public static ItemRaiseModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only for LayoutParams, with attachment off so that inflate
   * returns the layout root. The root is then added by hand when attachToParent is true, and a
   * null parent makes that addView throw NullPointerException.
   */
  @NonNull
  public static ItemRaiseModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_raise_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws while the root is already in parent.
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout containing every id below. The lookups stop at the first
   * null, so later ids are not searched at all.
   */
  @NonNull
  public static ItemRaiseModeBinding bind(@NonNull View rootView) {
    // id is rewritten before each lookup and read only after a break, to name the missing view.
    int id;
    missingId: {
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
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.photo_image;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }
      id = R.id.image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }
      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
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
      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }
      id = R.id.label_text;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      id = R.id.detail_group;
      // findChildViewById takes its return type from the variable. A view with this id that is not
      // a Group therefore fails with ClassCastException rather than reaching the null check.
      Group detailGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailGroup == null) {
        break missingId;
      }
      id = R.id.stamp_image;
      ImageView stampImage = ViewBindings.findChildViewById(rootView, id);
      if (stampImage == null) {
        break missingId;
      }
      id = R.id.divider_view;
      // dividerView is typed as a plain View, so any view class with this id satisfies the lookup.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }
      id = R.id.badge_group;
      Group badgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (badgeGroup == null) {
        break missingId;
      }
      id = R.id.message_text;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }
      id = R.id.message_icon;
      ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }
      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }
      id = R.id.message_item;
      TamapassMessageItem messageItem = ViewBindings.findChildViewById(rootView, id);
      if (messageItem == null) {
        break missingId;
      }
      // Reached only when all twenty lookups returned non-null; the argument order mirrors the
      // constructor.
      return new ItemRaiseModeBinding((ConstraintLayout) rootView, titleText, dateText, iconImage, photoImage, imageContainer, arrowImage, contentLayout, nameText, heartImage, shareImage, countText, labelText, detailGroup, stampImage, dividerView, badgeGroup, messageText, messageIcon, closeImage, messageItem);
    }
    // Example: if the first six ids resolve and content_layout does not, id is R.id.content_layout
    // here and the message reports its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
