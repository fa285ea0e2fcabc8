/*
 * Binds a ConstraintLayout root holding one RecyclerView found under list_view, and fails with the
 * id's resource name when the list is absent.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;

public final class ItemHorizontalScrollListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listView;

  public ItemHorizontalScrollListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }


  @NonNull
  public static ItemHorizontalScrollListBinding bind(@NonNull View rootView) {
    // With only one lookup there is no labeled block; the null check throws directly.
    int id = R.id.list_view;
    RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
    if (listView == null) {
      // getResourceName resolves the id to its package:type/entry name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new ItemHorizontalScrollListBinding((ConstraintLayout) rootView, listView);
  }
}
