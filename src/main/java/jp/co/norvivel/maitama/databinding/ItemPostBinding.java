/*
 * Holds typed references to the views of a post row whose root is a ConstraintLayout, built only
 * through bind from an existing root. bind first checks an included ad banner, then looks up each
 * child by id in a fixed order, assigning several of them to fields whose names differ from their
 * ids. Some looked-up views are required but not stored. Any missing id stops the lookups and
 * throws naming that id.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

public final class ItemPostBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View borderSeparation;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final View normalDivider;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView commentCountText;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final RelativeLayout mediaContainer;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final ImageView imageConvert;

  /**
   * The constructor stores whatever it is given; bind passes the same root object for both
   * rootView and contentLayout.
   */
  public ItemPostBinding(@NonNull ConstraintLayout rootView, @NonNull View borderSeparation,
      @NonNull TextView timeText, @NonNull TextView nameText, @NonNull TextView bodyText,
      @NonNull TextView dateText, @NonNull TextView likeCountText, @NonNull View normalDivider,
      @NonNull ImageView avatarImage, @NonNull TextView commentCountText,
      @NonNull ImageView menuImage, @NonNull RelativeLayout mediaContainer,
      @NonNull TextView userNameText, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView commentList, @NonNull ImageButton moreButton,
      @NonNull TextView replyText, @NonNull ImageView imageConvert) {
    this.rootView = rootView;
    this.borderSeparation = borderSeparation;
    this.timeText = timeText;
    this.nameText = nameText;
    this.bodyText = bodyText;
    this.dateText = dateText;
    this.likeCountText = likeCountText;
    this.normalDivider = normalDivider;
    this.avatarImage = avatarImage;
    this.commentCountText = commentCountText;
    this.menuImage = menuImage;
    this.mediaContainer = mediaContainer;
    this.userNameText = userNameText;
    this.contentLayout = contentLayout;
    this.commentList = commentList;
    this.moreButton = moreButton;
    this.replyText = replyText;
    this.imageConvert = imageConvert;
  }

  @NonNull
  public static ItemPostBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves its id in id and breaks out of this block, so the throw after it
    // runs instead of the return.
    missingId: {
      // The ad banner root is looked up first, so if it is absent the error names
      // R.id.ad_banner_root even when other children are also missing;
      // ItemRoomAdBannerBinding.bind then runs on it, so anything that call throws surfaces before
      // this row's own ids are checked.
      id = R.id.ad_banner_root;
      View adBannerRoot = ViewBindings.findChildViewById(rootView, id);
      if (adBannerRoot == null) {
        break missingId;
      }
      // The included ad banner is only checked; its binding is not kept.
      ItemRoomAdBannerBinding.bind(adBannerRoot);

      // Ids and field names differ in places: R.id.topDivider fills borderSeparation,
      // R.id.postNameText fills nameText, R.id.postDateText fills dateText and R.id.bottomDivider
      // fills normalDivider.
      id = R.id.topDivider;
      View borderSeparation = ViewBindings.findChildViewById(rootView, id);
      if (borderSeparation == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.postNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.postDateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.postLikeCountText;
      TextView likeCountText = ViewBindings.findChildViewById(rootView, id);
      if (likeCountText == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View normalDivider = ViewBindings.findChildViewById(rootView, id);
      if (normalDivider == null) {
        break missingId;
      }

      id = R.id.postAvatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.postCommentCountText;
      TextView commentCountText = ViewBindings.findChildViewById(rootView, id);
      if (commentCountText == null) {
        break missingId;
      }

      id = R.id.postMenuImage;
      ImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      // R.id.actionContainer must be a RelativeLayout here and is stored as mediaContainer.
      id = R.id.actionContainer;
      RelativeLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      // The view with id R.id.shareText is stored in the userNameText field.
      id = R.id.shareText;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // footerContainer must exist for bind to succeed but is not passed to the constructor.
      id = R.id.footerContainer;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      // No lookup here: contentLayout is the root itself cast to ConstraintLayout, so a root of
      // another type throws ClassCastException at this point, after the earlier lookups have
      // succeeded.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.commentList;
      RecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      // The ImageButton with id R.id.sendButton is stored as moreButton.
      id = R.id.sendButton;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // Like footerContainer, the reply layout is required but not kept.
      id = R.id.postReplyLayout;
      LinearLayout replyLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyLayout == null) {
        break missingId;
      }

      id = R.id.postReplyText;
      TextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.imageConvert;
      ImageView imageConvert = ViewBindings.findChildViewById(rootView, id);
      if (imageConvert == null) {
        break missingId;
      }

      // contentLayout is passed twice, as rootView and as contentLayout, so both fields refer to
      // the same view that getRoot returns.
      return new ItemPostBinding(contentLayout, borderSeparation, timeText, nameText, bodyText,
          dateText, likeCountText, normalDivider, avatarImage, commentCountText, menuImage,
          mediaContainer, userNameText, contentLayout, commentList, moreButton, replyText, imageConvert);
    }
    // Example: if every view through R.id.postReplyText is found but R.id.imageConvert is not, id
    // holds that id and the message ends in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
