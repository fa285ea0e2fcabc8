/*
 * Binds the user-violation report form, which has the same shape as the post report: a ScrollView
 * root with a comment EditText, a reason RadioGroup, a submit Button, a Toolbar and a content
 * view. inflate creates the tree and optionally attaches it, then bind resolves the five children
 * in a fixed order. A missing child aborts with a NullPointerException naming that child's
 * resource, so callers receive only complete bindings.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;

public final class ActivityViolationUserReportBinding implements ViewBinding {
    public final ScrollView rootView;
    public final EditText commentEditText;
    /**
     * Only the RadioGroup is bound; which reason is chosen has to be read from the group at run
     * time.
     */
    public final RadioGroup reasonGroup;
    public final Button submitButton;
    public final Toolbar toolbar;
    public final View contentView;

    public ActivityViolationUserReportBinding(ScrollView rootView, EditText commentEditText, RadioGroup reasonGroup,
            Button submitButton, Toolbar toolbar, View contentView) {
        this.rootView = rootView;
        this.commentEditText = commentEditText;
        this.reasonGroup = reasonGroup;
        this.submitButton = submitButton;
        this.toolbar = toolbar;
        this.contentView = contentView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static ActivityViolationUserReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree with no parent and no LayoutParams applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViolationUserReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for LayoutParams here; attaching is handled separately below.
    View root = inflater.inflate(R.layout.activity_violation_user_report, parent, false);
    if (attachToParent) {
      // Calls addView on parent directly, so a true flag with a null parent throws
      // NullPointerException. The view stays attached even if bind later fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViolationUserReportBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss. A layout lacking reason_group breaks at step two with id
    // equal to R.id.reason_group, leaving the last three children unchecked.
    missingId: {
      id = R.id.comment_edit_text;
      EditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }
      id = R.id.reason_group;
      RadioGroup reasonGroup = ViewBindings.findChildViewById(rootView, id);
      if (reasonGroup == null) {
        break missingId;
      }
      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      // The constructor takes the children positionally, in the same order they were found. The
      // cast requires a ScrollView root.
      return new ActivityViolationUserReportBinding((ScrollView) rootView, commentEditText, reasonGroup, submitButton, toolbar, contentView);
    }
    // getResourceName expands the stored id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
