/*
 * Binds a ConstraintLayout-rooted history item. bind finds the title TextView and then the
 * RecyclerView under the root, throwing NullPointerException with the resource name of the first
 * one missing. Otherwise it builds the binding, whose getRoot returns that root.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import jp.co.norvivel.maitama.R;

public final class ItemPostSearchHisotryListBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final RecyclerView historyList;
    public final TextView historyTitleText;

    /**
     * Parameters are ordered TextView, root, RecyclerView, which differs from the field order.
     * bind passes them in exactly this order.
     */
    public ItemPostSearchHisotryListBinding(TextView textView, ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.historyList = recyclerView;
        this.historyTitleText = textView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

  @NonNull
  public static ItemPostSearchHisotryListBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it names the missing view. For
    // example, it names history_list when only the title was found.
    int id;
    missingId: {
      id = R.id.history_title_text;
      TextView historyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (historyTitleText == null) {
        break missingId;
      }
      id = R.id.history_list;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }
      return new ItemPostSearchHisotryListBinding(historyTitleText, (ConstraintLayout) rootView, historyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
