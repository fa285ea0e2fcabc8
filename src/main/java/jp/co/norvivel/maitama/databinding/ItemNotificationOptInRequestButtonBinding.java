/*
 * Holds the positive and negative buttons of a notification opt-in request layout under a
 * ConstraintLayout root; inflate builds R.layout.item_notification_opt_in_request_button and bind
 * finds both buttons by id or throws naming the first missing one.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemNotificationOptInRequestButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  /**
   * Both parameters are Button, so passing them in the wrong order compiles but swaps the two
   * fields.
   */
  public ItemNotificationOptInRequestButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button positiveButton, @NonNull Button negativeButton) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationOptInRequestButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationOptInRequestButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; with attachToParent true the root is added by
    // addView, so parent must not be null.
    View root = inflater.inflate(R.layout.item_notification_opt_in_request_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationOptInRequestButtonBinding bind(@NonNull View rootView) {
    int id;
    // The positive button is checked first; if both are missing, the error names
    // R.id.positive_button.
    missingId: {
      id = R.id.positive_button;
      Button v_positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (v_positiveButton == null) {
        break missingId;
      }
      id = R.id.negative_button;
      Button v_negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (v_negativeButton == null) {
        break missingId;
      }
      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new ItemNotificationOptInRequestButtonBinding((ConstraintLayout) rootView, v_positiveButton, v_negativeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
