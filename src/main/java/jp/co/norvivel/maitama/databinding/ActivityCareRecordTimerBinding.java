/*
 * Gives typed access to the activity_care_record_timer layout: a FrameLayout root and thirteen
 * required descendants of several types. Both inflate overloads end in bind. bind looks up each id
 * in order, stops at the first one not found, and otherwise builds the binding in a single
 * constructor call. The binding holds only view references: it runs no timer, sets no adapter on
 * recordList and wires no button. Those jobs belong to whoever uses the fields.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * タイマー記録のレイアウト
 */
public final class ActivityCareRecordTimerBinding implements ViewBinding {
    /**
     * Same object bind received, cast to FrameLayout; all other fields are views found below it.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final Button startButton;

    @NonNull
    public final Button stopButton;

    @NonNull
    public final ImageView startIcon;

    @NonNull
    public final ImageView stopIcon;

    @NonNull
    public final TextView timeText;

    /**
     * Found by id only; no adapter or layout manager is set here, so the list shows nothing until
     * the caller supplies them.
     */
    @NonNull
    public final RecyclerView recordList;

    @NonNull
    public final Button resetButton;

    @NonNull
    public final ImageView resetIcon;

    @NonNull
    public final ImageView timerIcon;

    @NonNull
    public final ImageView alarmIcon;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView footerText;

    /**
     * Fourteen parameters, stored in the same order. Five ImageViews, three Buttons and three
     * TextViews share types, so a misplaced argument such as timerIcon for alarmIcon compiles and
     * binds the wrong view. bind passes them in the order it looks them up.
     */
    public ActivityCareRecordTimerBinding(@NonNull FrameLayout rootView,
                                           @NonNull Button startButton,
                                           @NonNull Button stopButton,
                                           @NonNull ImageView startIcon,
                                           @NonNull ImageView stopIcon,
                                           @NonNull TextView timeText,
                                           @NonNull RecyclerView recordList,
                                           @NonNull Button resetButton,
                                           @NonNull ImageView resetIcon,
                                           @NonNull ImageView timerIcon,
                                           @NonNull ImageView alarmIcon,
                                           @NonNull TextView labelText,
                                           @NonNull View divider,
                                           @NonNull TextView footerText) {
        this.rootView = rootView;
        this.startButton = startButton;
        this.stopButton = stopButton;
        this.startIcon = startIcon;
        this.stopIcon = stopIcon;
        this.timeText = timeText;
        this.recordList = recordList;
        this.resetButton = resetButton;
        this.resetIcon = resetIcon;
        this.timerIcon = timerIcon;
        this.alarmIcon = alarmIcon;
        this.labelText = labelText;
        this.divider = divider;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static ActivityCareRecordTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, producing a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCareRecordTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build layout params; the explicit addView below does
    // any attaching.
    View root = inflater.inflate(R.layout.activity_care_record_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCareRecordTimerBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups run from start_button to footer_text. Because each assigns id first, a
    // missing stop_icon, for example, is reported after three successful lookups, and time_text
    // and the later ids are never searched.
    missingId: {
      id = R.id.start_button;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }
      id = R.id.stop_button;
      Button stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }
      id = R.id.start_icon;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }
      id = R.id.stop_icon;
      ImageView stopIcon = ViewBindings.findChildViewById(rootView, id);
      if (stopIcon == null) {
        break missingId;
      }
      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }
      // The inferred cast requires the AndroidX RecyclerView class for this id.
      id = R.id.record_list;
      RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }
      id = R.id.reset_button;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }
      id = R.id.reset_icon;
      ImageView resetIcon = ViewBindings.findChildViewById(rootView, id);
      if (resetIcon == null) {
        break missingId;
      }
      // Each ImageView field has its own id, so finding start_icon says nothing about timer_icon
      // or alarm_icon; each is checked separately.
      id = R.id.timer_icon;
      ImageView timerIcon = ViewBindings.findChildViewById(rootView, id);
      if (timerIcon == null) {
        break missingId;
      }
      id = R.id.alarm_icon;
      ImageView alarmIcon = ViewBindings.findChildViewById(rootView, id);
      if (alarmIcon == null) {
        break missingId;
      }
      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      // Typed as plain View, so any widget with the divider id passes this lookup.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      // Arguments follow the constructor order, which here also matches the lookup order.
      return new ActivityCareRecordTimerBinding((FrameLayout) rootView, startButton, stopButton, startIcon, stopIcon, timeText, recordList, resetButton, resetIcon, timerIcon, alarmIcon, labelText, divider, footerText);
    }
    // Runs only after a break; the failing id is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
