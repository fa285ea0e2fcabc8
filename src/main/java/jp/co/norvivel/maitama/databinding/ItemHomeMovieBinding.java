/*
 * Wraps R.layout.item_home_movie: a ConstraintLayout root with a title TextView and a RecyclerView
 * list. inflate builds the views and calls bind, which looks up title_text then list_view, throws
 * naming the first one missing, and otherwise constructs the holder.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ItemHomeMovieBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView listView;

  /**
   * The title comes first and the root second, so the argument order differs from the field order;
   * bind follows this signature.
   */
  public ItemHomeMovieBinding(@NonNull TextView titleText, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.listView = listView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMovieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the value bind receives; addView attaches it
    // afterwards when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent child, or ClassCastException for a root
   * that is not a ConstraintLayout.
   */
  @NonNull
  public static ItemHomeMovieBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      TextView v_titleText = ViewBindings.findChildViewById(rootView, id);
      if (v_titleText == null) {
        break missingId;
      }
      id = R.id.list_view;
      // Assigned to a RecyclerView local, so a different view class under list_view throws
      // ClassCastException.
      RecyclerView v_listView = ViewBindings.findChildViewById(rootView, id);
      if (v_listView == null) {
        break missingId;
      }
      return new ItemHomeMovieBinding(v_titleText, (ConstraintLayout) rootView, v_listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
