/*
 * Binds the retrospect-share layout. Two inflate overloads create the view tree, optionally adding
 * it to a parent, and then call bind. bind finds four required children under a ConstraintLayout
 * root, checking in a fixed order, and stores them in final fields. If any child is missing, bind
 * throws a NullPointerException that names the first absent id, and no binding is returned.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityRetrospectShareBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout buttonContainer;
    public final Button shareButton;
    public final Toolbar toolbar;
    public final View contentView;

    public ActivityRetrospectShareBinding(ConstraintLayout rootView, LinearLayout buttonContainer, Button shareButton,
            Toolbar toolbar, View contentView) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.shareButton = shareButton;
        this.toolbar = toolbar;
        this.contentView = contentView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static ActivityRetrospectShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the result is detached and its root layout_*
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRetrospectShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams from parent
    // without adding the view, so the addView below is the only place it is attached.
    View root = inflater.inflate(R.layout.activity_retrospect_share, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly. The view is attached before bind runs, so a failed bind still leaves it inside
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRetrospectShareBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that the code after the block can report it. If
    // share_button is absent, the second step breaks with id equal to R.id.share_button, and
    // toolbar and content_view are never searched.
    missingId: {
      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }
      id = R.id.share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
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
      // This cast throws ClassCastException unless the inflated root is a ConstraintLayout.
      return new ActivityRetrospectShareBinding((ConstraintLayout) rootView, buttonContainer, shareButton, toolbar, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
