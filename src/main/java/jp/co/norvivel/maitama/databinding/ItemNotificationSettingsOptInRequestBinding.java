/*
 * Holds the request button and close image button of a notification settings opt-in request layout
 * under a ConstraintLayout root; inflate builds R.layout.item_notification_settings_opt_in_request
 * and bind finds both by id or throws naming the first missing one.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemNotificationSettingsOptInRequestBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button requestButton;

  /**
   * The two child parameters have different types, Button then ImageButton, so the compiler
   * rejects a swapped order.
   */
  public ItemNotificationSettingsOptInRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button requestButton, @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.requestButton = requestButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationSettingsOptInRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationSettingsOptInRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; with attachToParent true the root is added via addView,
    // so parent must be non-null.
    View root = inflater.inflate(R.layout.item_notification_settings_opt_in_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationSettingsOptInRequestBinding bind(@NonNull View rootView) {
    int id;
    // The request button is checked before the close button; if both are absent, only
    // R.id.request_button is named in the error.
    missingId: {
      id = R.id.request_button;
      Button v_requestButton = ViewBindings.findChildViewById(rootView, id);
      if (v_requestButton == null) {
        break missingId;
      }
      id = R.id.close_button;
      ImageButton v_closeButton = ViewBindings.findChildViewById(rootView, id);
      if (v_closeButton == null) {
        break missingId;
      }
      // The cast fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new ItemNotificationSettingsOptInRequestBinding((ConstraintLayout) rootView, v_requestButton, v_closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
