/*
 * Binds one search-history row: the root LinearLayout, exposed a second time as
 * linearLayoutSearchHistory, plus a text view and a FrameLayout found by ID. bind resolves the two
 * children in order and throws a NullPointerException naming the first one not found. There is no
 * inflate method, so the row must already be inflated.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;

public final class ItemPostSearchHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutSearchHistory;

  @NonNull
  public final TextView textViewSearchHistory;

  @NonNull
  public final FrameLayout frameLayoutDeleteHistory;

  public ItemPostSearchHistoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayoutSearchHistory, @NonNull TextView textViewSearchHistory, @NonNull FrameLayout frameLayoutDeleteHistory) {
    this.rootView = rootView;
    this.linearLayoutSearchHistory = linearLayoutSearchHistory;
    this.textViewSearchHistory = textViewSearchHistory;
    this.frameLayoutDeleteHistory = frameLayoutDeleteHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostSearchHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when both children exist; the same reference is later passed twice
      // to the constructor.
      LinearLayout linearLayoutSearchHistory = (LinearLayout) rootView;
      id = R.id.text_view_search_history;
      TextView textViewSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (textViewSearchHistory == null) {
        break missingId;
      }
      id = R.id.frame_layout_delete_history;
      FrameLayout frameLayoutDeleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutDeleteHistory == null) {
        break missingId;
      }
      return new ItemPostSearchHistoryBinding((LinearLayout) rootView, linearLayoutSearchHistory, textViewSearchHistory, frameLayoutDeleteHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
