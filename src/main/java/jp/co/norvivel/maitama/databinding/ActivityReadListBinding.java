package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Typed references to the read list screen's views. Here headerBack is a RecyclerView, unlike
 * ActivityMainBinding, where the same name is a nested binding.
 */
public final class ActivityReadListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final RecyclerView headerBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarBorder;

  /**
   * Stores the given references without checking them.
   */
  public ActivityReadListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView detailText, @NonNull RecyclerView headerBack, @NonNull Toolbar toolbar,
      @NonNull View toolbarBorder) {
    this.rootView = rootView;
    this.detailText = detailText;
    this.headerBack = headerBack;
    this.toolbar = toolbar;
    this.toolbarBorder = toolbarBorder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
