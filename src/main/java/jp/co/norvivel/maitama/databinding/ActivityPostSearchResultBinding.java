package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.norvivel.maitama.presentation.view.GamAdBannerView;

/**
 * Typed references to the post search result screen's views, rooted in a ConstraintLayout. Fields
 * are final and marked non-null.
 */
public final class ActivityPostSearchResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton blockButton;

  @NonNull
  public final TextView blockDetailsCancel;

  @NonNull
  public final TextView blockDetailsNotifications;

  @NonNull
  public final TextView blockDetailsRecord;

  @NonNull
  public final TextView blockDetailsRecordBody;

  @NonNull
  public final GamAdBannerView blockDetailsRecordReplyBg;

  @NonNull
  public final LinearLayout blockDetailsRecordSend;

  @NonNull
  public final LinearLayout blockDetailsRecordTag;

  @NonNull
  public final TextView blockDetailsReply;

  @NonNull
  public final LinearLayout blockEventDetails;

  @NonNull
  public final TextView blockEventDetailsCancel;

  @NonNull
  public final TextView blockEventDetailsLocation;

  @NonNull
  public final TextView blockEventDetailsLocationBody;

  @NonNull
  public final TextView blockEventDetailsNotifications;

  @NonNull
  public final TextView blockEventDetailsRecord;

  @NonNull
  public final TextView blockEventDetailsRecordBody;

  @NonNull
  public final TextView blockEventDetailsRecordTag;

  @NonNull
  public final RecyclerView header;

  @NonNull
  public final LinearLayout headerBg;

  @NonNull
  public final CoordinatorLayout layout;

  /**
   * Nested binding for the loading error page; its views are reached through it, not through
   * fields of this class.
   */
  @NonNull
  public final ItemLoadingErrorPageBinding layoutError;

  @NonNull
  public final TextView markerView;

  @NonNull
  public final FrameLayout youtubePlayerLayout;

  @NonNull
  public final View youtubePlayerLayoutBorder;

  /**
   * Twenty-four parameters, most of them TextView in long runs. The compiler cannot catch a swap
   * between same-typed views, so the order must match the field assignments below.
   */
  public ActivityPostSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton blockButton, @NonNull TextView blockDetailsCancel,
      @NonNull TextView blockDetailsNotifications, @NonNull TextView blockDetailsRecord,
      @NonNull TextView blockDetailsRecordBody, @NonNull GamAdBannerView blockDetailsRecordReplyBg,
      @NonNull LinearLayout blockDetailsRecordSend, @NonNull LinearLayout blockDetailsRecordTag,
      @NonNull TextView blockDetailsReply, @NonNull LinearLayout blockEventDetails,
      @NonNull TextView blockEventDetailsCancel, @NonNull TextView blockEventDetailsLocation,
      @NonNull TextView blockEventDetailsLocationBody,
      @NonNull TextView blockEventDetailsNotifications,
      @NonNull TextView blockEventDetailsRecord,
      @NonNull TextView blockEventDetailsRecordBody, @NonNull TextView blockEventDetailsRecordTag,
      @NonNull RecyclerView header, @NonNull LinearLayout headerBg,
      @NonNull CoordinatorLayout layout, @NonNull ItemLoadingErrorPageBinding layoutError,
      @NonNull TextView markerView, @NonNull FrameLayout youtubePlayerLayout,
      @NonNull View youtubePlayerLayoutBorder) {
    this.rootView = rootView;
    this.blockButton = blockButton;
    this.blockDetailsCancel = blockDetailsCancel;
    this.blockDetailsNotifications = blockDetailsNotifications;
    this.blockDetailsRecord = blockDetailsRecord;
    this.blockDetailsRecordBody = blockDetailsRecordBody;
    this.blockDetailsRecordReplyBg = blockDetailsRecordReplyBg;
    this.blockDetailsRecordSend = blockDetailsRecordSend;
    this.blockDetailsRecordTag = blockDetailsRecordTag;
    this.blockDetailsReply = blockDetailsReply;
    this.blockEventDetails = blockEventDetails;
    this.blockEventDetailsCancel = blockEventDetailsCancel;
    this.blockEventDetailsLocation = blockEventDetailsLocation;
    this.blockEventDetailsLocationBody = blockEventDetailsLocationBody;
    this.blockEventDetailsNotifications = blockEventDetailsNotifications;
    this.blockEventDetailsRecord = blockEventDetailsRecord;
    this.blockEventDetailsRecordBody = blockEventDetailsRecordBody;
    this.blockEventDetailsRecordTag = blockEventDetailsRecordTag;
    this.header = header;
    this.headerBg = headerBg;
    this.layout = layout;
    this.layoutError = layoutError;
    this.markerView = markerView;
    this.youtubePlayerLayout = youtubePlayerLayout;
    this.youtubePlayerLayoutBorder = youtubePlayerLayoutBorder;
  }

  /**
   * Returns the ConstraintLayout root typed as View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
