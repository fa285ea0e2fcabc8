package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ItemHomeMovieBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The root is the second parameter, between the title TextView and the RecyclerView.
   */
  public ItemHomeMovieBinding(@NonNull TextView titleText, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
