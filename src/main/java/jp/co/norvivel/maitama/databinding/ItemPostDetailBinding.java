/*
 * Holds typed references to the views of a post detail item: header, body, counts, action and
 * footer areas, a media container, a comment list, an empty-state text and a bottom send area, all
 * under a ConstraintLayout root. bind is the only factory here; it looks up each child by id in a
 * fixed order from an existing root. Three of the required views are checked but not stored. The
 * first missing id ends the lookups and is named in the thrown exception, so a returned holder has
 * every field set.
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

public final class ItemPostDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView commentCountText;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final LinearLayout likeContainer;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final LinearLayout mediaContainer;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView userNameText;

  /**
   * The constructor keeps every argument as given; bind passes the root for both rootView and
   * contentLayout. Many parameters share a type (TextView, LinearLayout), so argument order is the
   * only thing keeping each view in its own field.
   */
  public ItemPostDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull LinearLayout headerContainer, @NonNull View divider,
      @NonNull TextView nameText, @NonNull TextView dateText, @NonNull TextView bodyText,
      @NonNull ImageView avatarImage, @NonNull TextView userNameText,
      @NonNull TextView likeCountText, @NonNull LinearLayout likeContainer,
      @NonNull TextView commentCountText, @NonNull ImageView menuImage,
      @NonNull LinearLayout actionContainer, @NonNull TextView shareText,
      @NonNull TextView replyText, @NonNull LinearLayout footerContainer,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout mediaContainer,
      @NonNull RecyclerView commentList, @NonNull TextView emptyText,
      @NonNull LinearLayout bottomContainer, @NonNull ImageButton sendButton,
      @NonNull TextView sendText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.headerContainer = headerContainer;
    this.divider = divider;
    this.nameText = nameText;
    this.dateText = dateText;
    this.bodyText = bodyText;
    this.avatarImage = avatarImage;
    this.userNameText = userNameText;
    this.likeCountText = likeCountText;
    this.likeContainer = likeContainer;
    this.commentCountText = commentCountText;
    this.menuImage = menuImage;
    this.actionContainer = actionContainer;
    this.shareText = shareText;
    this.replyText = replyText;
    this.footerContainer = footerContainer;
    this.contentLayout = contentLayout;
    this.mediaContainer = mediaContainer;
    this.commentList = commentList;
    this.emptyText = emptyText;
    this.bottomContainer = bottomContainer;
    this.sendButton = sendButton;
    this.sendText = sendText;
  }

  @NonNull
  public static ItemPostDetailBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves its id in id and breaks out of this block; the return is skipped and
    // control reaches the throw that names that id.
    missingId: {
      // The back button is the first check, so a root that has none of these ids fails with an
      // error naming R.id.backButton.
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.userNameText;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.likeCountText;
      TextView likeCountText = ViewBindings.findChildViewById(rootView, id);
      if (likeCountText == null) {
        break missingId;
      }

      // The like container is stored, while the LinearLayout looked up next is only required to
      // exist.
      id = R.id.likeContainer;
      LinearLayout likeContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeContainer == null) {
        break missingId;
      }

      // R.id.linearLayout17 must be present for bind to succeed but is not passed to the
      // constructor.
      id = R.id.linearLayout17;
      LinearLayout linearLayout17 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout17 == null) {
        break missingId;
      }

      id = R.id.commentCountText;
      TextView commentCountText = ViewBindings.findChildViewById(rootView, id);
      if (commentCountText == null) {
        break missingId;
      }

      id = R.id.menuImage;
      ImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      // actionContainer and mediaContainer are both LinearLayout with separate ids and sit at
      // different constructor positions, so mixing them up would still compile.
      id = R.id.actionContainer;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.shareText;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.replyText;
      TextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.footerContainer;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      // contentLayout is the root cast to ConstraintLayout, not a looked-up child; a root of
      // another type throws ClassCastException here, after the header and body lookups have
      // passed.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.mediaContainer;
      LinearLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      // The comment list is a RecyclerView; bind only finds and stores it and configures nothing
      // on it.
      id = R.id.commentList;
      RecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      // emptyText is found and stored like the other children, so the layout must always contain
      // it.
      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      // The reply layout and the RelativeLayout at R.id.textLayout after it are required but not
      // kept; removing either from the layout makes bind throw.
      id = R.id.replyLayout;
      LinearLayout replyLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyLayout == null) {
        break missingId;
      }

      id = R.id.textLayout;
      RelativeLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // The send button and send text are the last two checks; if only R.id.sendText is missing,
      // every earlier lookup runs before the error.
      id = R.id.sendButton;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.sendText;
      TextView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with contentLayout given first as
      // rootView and again in the contentLayout position, so both fields and getRoot refer to one
      // view.
      return new ItemPostDetailBinding(contentLayout, backButton, headerContainer,
          divider, nameText, dateText, bodyText, avatarImage, userNameText, likeCountText,
          likeContainer, commentCountText, menuImage, actionContainer, shareText, replyText,
          footerContainer, contentLayout, mediaContainer, commentList, emptyText,
          bottomContainer, sendButton, sendText);
    }
    // Example: a layout lacking R.id.emptyText passes the lookups through commentList, then id
    // holds R.id.emptyText and the NullPointerException message ends in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
