/*
 * Binds the two-view activity_birth_report_completed layout around a LinearLayout root. Both
 * inflate overloads end in bind, which finds image_view and then text_view and throws a
 * NullPointerException naming the first one that is missing.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;

/**
 * 出産報告完了画面のレイアウト
 */
public final class ActivityBirthReportCompletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * Private, so bind is the only way to get an instance, and its lookups always run before
   * construction.
   */
  private ActivityBirthReportCompletedBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBirthReportCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false: the root is returned unattached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent with attachToRoot false, so layout params come from parent without
   * attaching the view. It then adds the root by hand only when attachToParent is set, and a true
   * flag needs a non-null parent because addView is called on it.
   */
  @NonNull
  public static ActivityBirthReportCompletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_birth_report_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBirthReportCompletedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      // Reached only when both lookups succeed. The root is cast to LinearLayout here, after the
      // children are found.
      return new ActivityBirthReportCompletedBinding((LinearLayout) rootView, imageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
