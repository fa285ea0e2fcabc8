/*
 * Binds a ConstraintLayout survey button to three plain views and two texts. bind searches for
 * first_view, second_view, third_view, title_text and subtitle_text in that order. It throws with
 * the resource name of the first not found, and otherwise builds the binding. The constructor just
 * stores its six arguments, and getRoot returns the root.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import jp.co.norvivel.maitama.R;

public final class ItemSurveyButtonBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final TextView titleText;
    public final TextView subtitleText;

    public ItemSurveyButtonBinding(ConstraintLayout rootView, View firstView, View secondView, View thirdView, TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

  @NonNull
  public static ItemSurveyButtonBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all five lookups one shared failure exit: breaking out skips the
    // return and reaches the throw with id unchanged.
    missingId: {
      id = R.id.first_view;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }
      id = R.id.second_view;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }
      id = R.id.third_view;
      View thirdView = ViewBindings.findChildViewById(rootView, id);
      if (thirdView == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      // Reached only when all five lookups succeed; the root is cast only now, so a wrong root
      // type fails after the searches rather than before.
      return new ItemSurveyButtonBinding((ConstraintLayout) rootView, firstView, secondView, thirdView, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
