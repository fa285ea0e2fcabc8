/*
 * Binds a ConstraintLayout header to its single divider child. bind searches for
 * R.id.header_divider and returns a binding holding the cast root and that divider, or throws
 * naming the id when it is absent.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import jp.co.norvivel.maitama.R;

// データBindingクラス
public final class ItemRoomHeaderBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final View dividerView;

    /**
     * The fields hold whatever the caller passes, null included, with no lookup or check; bind()
     * looks the views up.
     */
    public ItemRoomHeaderBinding(
            ConstraintLayout rootView,
            View dividerView
    ) {
        this.rootView = rootView;
        this.dividerView = dividerView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static ItemRoomHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break to the shared throw below while the success
    // path returns from inside it.
    missingId: {
      id = R.id.header_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }
      // The root is cast only here, after the divider is found.
      return new ItemRoomHeaderBinding((ConstraintLayout) rootView, dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
