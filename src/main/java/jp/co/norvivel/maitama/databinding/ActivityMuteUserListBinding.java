package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Typed references to the mute user list screen's views. headerBack is a nested binding, so the
 * header's views are reached through it rather than through fields here.
 */
public final class ActivityMuteUserListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ItemMuteUserListHeaderBinding headerBack;

  @NonNull
  public final RecyclerView headerNoti;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarBorder;

  /**
   * Stores the given references without checking them.
   */
  public ActivityMuteUserListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView detailText, @NonNull ItemMuteUserListHeaderBinding headerBack,
      @NonNull RecyclerView headerNoti, @NonNull Toolbar toolbar, @NonNull View toolbarBorder) {
    this.rootView = rootView;
    this.detailText = detailText;
    this.headerBack = headerBack;
    this.headerNoti = headerNoti;
    this.toolbar = toolbar;
    this.toolbarBorder = toolbarBorder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
