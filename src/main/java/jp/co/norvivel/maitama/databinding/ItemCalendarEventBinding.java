/*
 * Binds the calendar event list item: a ConstraintLayout root with an event ImageView and a title
 * TextView. inflate creates the tree and may attach it to a parent before bind runs. bind looks up
 * both children and passes them, root last, to the constructor. If either child is missing, bind
 * throws a NullPointerException naming it.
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
import androidx.viewbinding.ViewBinding;

public final class ItemCalendarEventBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Filled from the constructor parameter icon, found under R.id.event_view.
     */
    public final ImageView eventView;
    public final TextView titleText;

    /**
     * The parameter icon fills the field eventView, and the root comes last.
     */
    public ItemCalendarEventBinding(ImageView icon, TextView titleText, ConstraintLayout rootView) {
        this.rootView = rootView;
        this.eventView = icon;
        this.titleText = titleText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static ItemCalendarEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached binding with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build LayoutParams here.
    View root = inflater.inflate(R.layout.item_calendar_event, parent, false);
    if (attachToParent) {
      // The flag requires a non-null parent. The view is added before bind, so a bind failure
      // leaves it in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarEventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first. If both children are absent, the message names event_view.
      id = R.id.event_view;
      ImageView v_icon = ViewBindings.findChildViewById(rootView, id);
      if (v_icon == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView v_titleText = ViewBindings.findChildViewById(rootView, id);
      if (v_titleText == null) {
        break missingId;
      }
      // The root cast requires a ConstraintLayout; v_icon becomes eventView.
      return new ItemCalendarEventBinding(v_icon, v_titleText, (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
