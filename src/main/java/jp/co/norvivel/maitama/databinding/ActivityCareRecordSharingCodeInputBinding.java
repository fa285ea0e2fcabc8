/*
 * Gives typed access to the activity_care_record_sharing_code_input layout, whose root is a
 * ConstraintLayout. The one-argument inflate delegates to the three-argument form with no parent.
 * That form inflates the tree, optionally attaches it, and calls bind. bind resolves six required
 * descendants by id in declaration order and builds the binding, or throws, naming the first id it
 * could not find.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 共有コード入力画面のレイアウト
 */
public final class ActivityCareRecordSharingCodeInputBinding implements ViewBinding {

    /**
     * Same object passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View divider;

    /**
     * The two EditText parameters, codeInput then nameInput, share a type, so the compiler cannot
     * catch them being swapped.
     */
    public ActivityCareRecordSharingCodeInputBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText codeInput, @NonNull EditText nameInput, @NonNull TextView labelText,
            @NonNull Button actionButton, @NonNull Toolbar toolbar, @NonNull View divider) {

        this.rootView = rootView;
        this.codeInput = codeInput;
        this.nameInput = nameInput;
        this.labelText = labelText;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static ActivityCareRecordSharingCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives an unattached root with no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCareRecordSharingCodeInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching is requested. Attaching happens through
    // the explicit addView below, after the inflater has used parent only to build layout params.
    View root = inflater.inflate(R.layout.activity_care_record_sharing_code_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCareRecordSharingCodeInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order code_input, name_input, label_text, action_button, toolbar,
    // divider. A layout lacking both label_text and divider reports only label_text, because the
    // chain stops at the first null.
    missingId: {
      id = R.id.code_input;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }
      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }
      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      // The Toolbar type here is the AppCompat one. A framework Toolbar with this id would fail
      // the inferred cast.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Declared as plain View, so any view class carrying the divider id satisfies this lookup.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout; a layout with a different root element throws
      // ClassCastException here.
      return new ActivityCareRecordSharingCodeInputBinding((ConstraintLayout) rootView, codeInput, nameInput, labelText, actionButton, toolbar, divider);
    }
    // Uses the id left over from the failed step to build a readable resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
