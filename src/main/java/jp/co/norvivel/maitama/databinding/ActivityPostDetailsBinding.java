/*
 * Acts purely as a holder for fifteen typed views of the post details screen. The constructor
 * stores the views it is given in final fields, and getRoot returns the first of them.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.isseiaoki.simplecropview.CropImageView;

import jp.co.norvivel.maitama.presentation.view.GamAdBannerView;

public final class ActivityPostDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot as this binding's top view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final LinearLayout cameraPreview;

  @NonNull
  public final Button flashCurrent;

  /**
   * Types come from the constructor signature: imageContent is a CropImageView and
   * imageContentLists a GamAdBannerView.
   */
  @NonNull
  public final CropImageView imageContent;

  @NonNull
  public final GamAdBannerView imageContentLists;

  @NonNull
  public final ImageButton imageContentRefresh;

  @NonNull
  public final ImageButton imageContentRefreshCancel;

  @NonNull
  public final Button replyEdit;

  @NonNull
  public final ImageView replyEditIcons;

  @NonNull
  public final EditText replyList;

  @NonNull
  public final RecyclerView replyNotReadBody;

  @NonNull
  public final Toolbar replyNotReadHeader;

  @NonNull
  public final View replyNotReadHeaderTopBorder;

  @NonNull
  public final ImageView replyNotReadReplyBg;

  public ActivityPostDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cameraContainer, @NonNull LinearLayout cameraPreview,
      @NonNull Button flashCurrent, @NonNull CropImageView imageContent,
      @NonNull GamAdBannerView imageContentLists, @NonNull ImageButton imageContentRefresh,
      @NonNull ImageButton imageContentRefreshCancel, @NonNull Button replyEdit,
      @NonNull ImageView replyEditIcons, @NonNull EditText replyList,
      @NonNull RecyclerView replyNotReadBody, @NonNull Toolbar replyNotReadHeader,
      @NonNull View replyNotReadHeaderTopBorder, @NonNull ImageView replyNotReadReplyBg) {
    this.rootView = rootView;
    this.cameraContainer = cameraContainer;
    this.cameraPreview = cameraPreview;
    this.flashCurrent = flashCurrent;
    this.imageContent = imageContent;
    this.imageContentLists = imageContentLists;
    this.imageContentRefresh = imageContentRefresh;
    this.imageContentRefreshCancel = imageContentRefreshCancel;
    this.replyEdit = replyEdit;
    this.replyEditIcons = replyEditIcons;
    this.replyList = replyList;
    this.replyNotReadBody = replyNotReadBody;
    this.replyNotReadHeader = replyNotReadHeader;
    this.replyNotReadHeaderTopBorder = replyNotReadHeaderTopBorder;
    this.replyNotReadReplyBg = replyNotReadReplyBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the ConstraintLayout passed first to the constructor, exposed through the View type
    // of the interface.
    return rootView;
  }
}
