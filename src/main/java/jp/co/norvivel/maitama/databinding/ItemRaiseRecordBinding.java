/*
 * Binds the item_raise_record layout: a ConstraintLayout root holding four TextViews looked up by
 * the date, weight, note and symptom ids. Both inflate overloads end in bind. bind finds the
 * children in that order and either builds the binding or throws NullPointerException naming the
 * first absent id.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemRaiseRecordBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final TextView dateText;
    public final TextView weightText;
    public final TextView noteText;
    public final TextView symptomText;

    public ItemRaiseRecordBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = constraintLayout;
        this.dateText = textView;
        this.weightText = textView2;
        this.noteText = textView3;
        this.symptomText = textView4;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

  @NonNull
  public static ItemRaiseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root is neither attached nor given
    // parent-based LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRaiseRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_raise_record, parent, false);
    // Attaching is manual because the inflater was told not to attach. A true flag with a null
    // parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRaiseRecordBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. For example, if only symptom_text is missing, id equals
    // R.id.symptom_text at the throw.
    int id;
    missingId: {
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      id = R.id.weight_text;
      TextView weightText = ViewBindings.findChildViewById(rootView, id);
      if (weightText == null) {
        break missingId;
      }
      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }
      id = R.id.symptom_text;
      TextView symptomText = ViewBindings.findChildViewById(rootView, id);
      if (symptomText == null) {
        break missingId;
      }
      // The root is cast only after all four lookups succeed.
      return new ItemRaiseRecordBinding((ConstraintLayout) rootView, dateText, weightText, noteText, symptomText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
