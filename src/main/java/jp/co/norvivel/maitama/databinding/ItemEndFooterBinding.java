/*
 * Binds a ConstraintLayout root with two TextViews, found by numeric id literals rather than R.id
 * constants; bind reports the first absent one by resource name and otherwise builds the holder.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemEndFooterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  public ItemEndFooterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEndFooterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    missingId: {
      // The literal is looked up as given; if no child has it, the break leaves it in id for the
      // error message.
      id = 2131231916;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // Searched only after the first view is found, so a missing first view is the one reported
      // even when both are absent.
      id = 2131231965;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new ItemEndFooterBinding((ConstraintLayout) rootView, firstText, secondText);
    }
    // getResourceName needs the literal to exist in the app's resources; otherwise
    // Resources.NotFoundException is thrown in place of the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
