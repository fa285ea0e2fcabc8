/*
 * Binds the calendar week list item, whose ConstraintLayout root holds a single CalendarWeekView.
 * inflate creates the tree, optionally adds it to a parent and passes it to bind. bind requires
 * that one child and throws a NullPointerException naming it if it is missing.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.norvivel.maitama.presentation.calendar.CalendarWeekView;

public final class ItemCalendarWeekBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * The project's CalendarWeekView, the only child bound for this item.
     */
    public final CalendarWeekView weekView;

    public ItemCalendarWeekBinding(ConstraintLayout rootView, CalendarWeekView weekView) {
        this.rootView = rootView;
        this.weekView = weekView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static ItemCalendarWeekBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutParams come from parent; attaching is left to the flag below.
    View root = inflater.inflate(R.layout.item_calendar_week, parent, false);
    if (attachToParent) {
      // parent must be non-null when the flag is true. The view stays attached even if bind
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarWeekBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.week_view;
      // The typed assignment also throws ClassCastException if week_view is not a
      // CalendarWeekView.
      CalendarWeekView v_weekView = ViewBindings.findChildViewById(rootView, id);
      if (v_weekView == null) {
        break missingId;
      }
      // The root cast requires a ConstraintLayout.
      return new ItemCalendarWeekBinding((ConstraintLayout) rootView, v_weekView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
