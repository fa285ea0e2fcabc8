/*
 * Binds the calendar event dialog layout: a ConstraintLayout root with a divider, a date TextView,
 * two status ImageViews, an events RecyclerView and a next ImageView. inflate creates the tree,
 * optionally adds it to a parent and then calls bind. bind finds the six children in a fixed
 * order, and the constructor stores them under field names that partly differ from its parameter
 * names.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogCalendarEventBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View divider;
    /**
     * Filled from the constructor's dateText parameter.
     */
    public final TextView date;
    public final ImageView eventIcon;
    public final ImageView statusIcon;
    /**
     * Filled from the constructor parameter recyclerView, found in bind under R.id.events.
     */
    public final RecyclerView events;
    /**
     * Filled from the constructor parameter imageView, found under R.id.next_icon.
     */
    public final ImageView nextIcon;

    /**
     * Parameter names do not match the fields: dateText fills date, recyclerView fills events and
     * imageView fills nextIcon. Only the positional order links them to the lookups in bind.
     */
    public DialogCalendarEventBinding(ConstraintLayout rootView, View divider, TextView dateText, ImageView eventIcon,
            ImageView statusIcon, RecyclerView recyclerView, ImageView imageView) {
        this.rootView = rootView;
        this.divider = divider;
        this.date = dateText;
        this.eventIcon = eventIcon;
        this.statusIcon = statusIcon;
        this.events = recyclerView;
        this.nextIcon = imageView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static DialogCalendarEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, returning a detached binding.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalendarEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams at this point; attaching is a separate, optional step.
    View root = inflater.inflate(R.layout.dialog_calendar_event, parent, false);
    if (attachToParent) {
      // A true flag needs a non-null parent. The view is added before bind runs, so it stays in
      // parent even if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalendarEventBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search. If the date view is missing, the second step breaks
    // with id equal to R.id.date, and the four later ids are not checked.
    missingId: {
      id = R.id.divider;
      // The local v_ names are the values later passed positionally to the constructor. Their
      // names follow the constructor parameters, not the fields.
      View v_divider = ViewBindings.findChildViewById(rootView, id);
      if (v_divider == null) {
        break missingId;
      }
      id = R.id.date;
      TextView v_dateText = ViewBindings.findChildViewById(rootView, id);
      if (v_dateText == null) {
        break missingId;
      }
      id = R.id.event_icon;
      ImageView v_eventIcon = ViewBindings.findChildViewById(rootView, id);
      if (v_eventIcon == null) {
        break missingId;
      }
      id = R.id.status_icon;
      ImageView v_statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (v_statusIcon == null) {
        break missingId;
      }
      id = R.id.events;
      // Found by the events id; the typed assignment requires a RecyclerView.
      RecyclerView v_recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (v_recyclerView == null) {
        break missingId;
      }
      id = R.id.next_icon;
      ImageView v_imageView = ViewBindings.findChildViewById(rootView, id);
      if (v_imageView == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout. The argument order follows the constructor, so
      // v_recyclerView lands in events and v_imageView in nextIcon.
      return new DialogCalendarEventBinding((ConstraintLayout) rootView, v_divider, v_dateText, v_eventIcon, v_statusIcon, v_recyclerView, v_imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
