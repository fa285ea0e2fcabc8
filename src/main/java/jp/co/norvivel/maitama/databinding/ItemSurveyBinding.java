/*
 * Binds a ConstraintLayout survey item to its title text and a RecyclerView. bind looks up
 * R.id.title_text and then R.id.recycler_view, and throws naming the first one absent. Otherwise
 * it returns a binding whose getRoot is the root.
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

public final class ItemSurveyBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final TextView titleText;
    public final RecyclerView recyclerView;

    /**
     * The title comes first and the root second in this signature, unlike the field order; bind
     * follows this order.
     */
    public ItemSurveyBinding(TextView titleText, ConstraintLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

  @NonNull
  public static ItemSurveyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      // This code only stores the RecyclerView; it sets no adapter or layout manager.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      return new ItemSurveyBinding(titleText, (ConstraintLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
