/*
 * Binds the baby menu list item: a ConstraintLayout root holding two nested ConstraintLayouts, a
 * label and three Buttons. inflate produces the view tree and may attach it to a parent before
 * calling bind. bind resolves six children in a fixed order and passes them positionally to the
 * constructor. The first absent child ends the process with a NullPointerException naming it, so a
 * binding always has all six fields filled.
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemArBabyMenuBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * A nested ConstraintLayout found by id, distinct from rootView.
     */
    public final ConstraintLayout actionContainer;
    /**
     * A second nested ConstraintLayout. It has the same type as actionContainer, so the two must
     * not be swapped in the constructor call.
     */
    public final ConstraintLayout infoContainer;
    public final Button firstButton;
    public final TextView label;
    public final Button secondButton;
    public final Button thirdButton;

    /**
     * Three Button parameters sit among other types. Passing firstButton, secondButton and
     * thirdButton out of order compiles but misassigns the fields.
     */
    public ItemArBabyMenuBinding(ConstraintLayout rootView, ConstraintLayout actionContainer,
            ConstraintLayout infoContainer, Button firstButton, TextView label, Button secondButton,
            Button thirdButton) {
        this.rootView = rootView;
        this.actionContainer = actionContainer;
        this.infoContainer = infoContainer;
        this.firstButton = firstButton;
        this.label = label;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static ItemArBabyMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached binding with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArBabyMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only; the flag decides whether to add the view.
    View root = inflater.inflate(R.layout.item_ar_baby_menu, parent, false);
    if (attachToParent) {
      // addView runs on parent, so it must be non-null when the flag is true. The view stays added
      // if bind then fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArBabyMenuBinding bind(@NonNull View rootView) {
    int id;
    // id changes before each lookup. If the label is absent, four lookups have run, id equals
    // R.id.label, and second_button and third_button are skipped.
    missingId: {
      id = R.id.action_container;
      ConstraintLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }
      id = R.id.info_container;
      ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }
      id = R.id.first_button;
      // The typed assignment casts, so a first_button child that is not a Button throws
      // ClassCastException.
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }
      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }
      id = R.id.third_button;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }
      // The root cast needs a ConstraintLayout. The arguments follow the constructor's order.
      return new ItemArBabyMenuBinding((ConstraintLayout) rootView, actionContainer, infoContainer, firstButton, label, secondButton, thirdButton);
    }
    // The name of the first missing child ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
