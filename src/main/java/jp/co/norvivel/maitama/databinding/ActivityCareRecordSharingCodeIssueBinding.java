/*
 * Gives typed access to the activity_care_record_sharing_code_issue layout. inflate builds the
 * tree from that resource, optionally attaching it to a parent, and passes the root to bind. bind
 * walks fourteen required ids in a fixed order and, when every one is found, passes them with the
 * root to a fifteen-argument constructor. The binding holds references only: it sets no text,
 * listeners or visibility on any of these views. If any required id is absent, bind throws and no
 * binding is created.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 共有コード発行画面のレイアウト
 */
public final class ActivityCareRecordSharingCodeIssueBinding implements ViewBinding {
    /**
     * Same object bind received, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final LinearLayout codeLayout;

    @NonNull
    public final Button copyButton;

    @NonNull
    public final TextView codeText;

    @NonNull
    public final LinearLayout shareLayout;

    @NonNull
    public final Button shareButton;

    /**
     * One of five Button fields in this binding. All five are distinct views found through their
     * own ids, so acting on one does not affect the others.
     */
    @NonNull
    public final Button closeButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView footerText;

    /** Issues the first code (in share_layout) and issues a new one (in code_layout). */
    @NonNull
    public final Button issueButton;

    @NonNull
    public final Button reissueButton;

    /**
     * Arguments must follow this exact order. Five Buttons, four TextViews and three LinearLayouts
     * share types, so two swapped arguments of one type compile and bind the wrong view:
     * exchanging copyButton and shareButton in the call, for example, would give each field the
     * other's view.
     */
    public ActivityCareRecordSharingCodeIssueBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView titleText,
            @NonNull LinearLayout infoLayout,
            @NonNull TextView descriptionText,
            @NonNull LinearLayout codeLayout,
            @NonNull Button copyButton,
            @NonNull TextView codeText,
            @NonNull LinearLayout shareLayout,
            @NonNull Button shareButton,
            @NonNull Button closeButton,
            @NonNull Toolbar toolbar,
            @NonNull View divider,
            @NonNull TextView footerText,
            @NonNull Button issueButton,
            @NonNull Button reissueButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.infoLayout = infoLayout;
        this.descriptionText = descriptionText;
        this.codeLayout = codeLayout;
        this.copyButton = copyButton;
        this.codeText = codeText;
        this.shareLayout = shareLayout;
        this.shareButton = shareButton;
        this.closeButton = closeButton;
        this.toolbar = toolbar;
        this.divider = divider;
        this.footerText = footerText;
        this.issueButton = issueButton;
        this.reissueButton = reissueButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static ActivityCareRecordSharingCodeIssueBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the result is a detached tree whose root has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCareRecordSharingCodeIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps control over attaching here, in the explicit addView
    // below.
    View root = inflater.inflate(R.layout.activity_care_record_sharing_code_issue, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCareRecordSharingCodeIssueBinding bind(@NonNull View rootView) {
    int id;
    // Fourteen lookups run in field order from title_text to reissue_button. Each records its id
    // first, so a break reports the view that was not found. If only reissue_button is missing,
    // all thirteen earlier lookups succeed before the exception names reissue_button.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }
      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }
      id = R.id.code_layout;
      LinearLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }
      id = R.id.copy_button;
      Button copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }
      // code_text is looked up after code_layout and copy_button. The search covers the whole
      // subtree, so the lookup order does not need to match nesting in the layout.
      id = R.id.code_text;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }
      id = R.id.share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }
      id = R.id.share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }
      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // Only the AppCompat Toolbar class passes the inferred type check on this lookup.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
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
      // issue_button and reissue_button are separate required ids; both must exist in the layout
      // or bind fails.
      id = R.id.issue_button;
      Button issueButton = ViewBindings.findChildViewById(rootView, id);
      if (issueButton == null) {
        break missingId;
      }
      id = R.id.reissue_button;
      Button reissueButton = ViewBindings.findChildViewById(rootView, id);
      if (reissueButton == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout, and the arguments are passed in constructor order.
      return new ActivityCareRecordSharingCodeIssueBinding((ConstraintLayout) rootView, titleText, infoLayout, descriptionText, codeLayout, copyButton, codeText, shareLayout, shareButton, closeButton, toolbar, divider, footerText, issueButton, reissueButton);
    }
    // Reached only by a break; id holds the last assigned value, which is the id whose lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
