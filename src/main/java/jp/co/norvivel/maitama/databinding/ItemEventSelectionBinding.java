/*
 * Holds a ConstraintLayout root and a RecyclerView list, set only through the constructor.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ItemEventSelectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listView;

  /**
   * Stores the root and list as passed; nothing here sets up the list's adapter or layout manager.
   */
  public ItemEventSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
