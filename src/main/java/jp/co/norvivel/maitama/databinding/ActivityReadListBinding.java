/*
 * Inflates or binds the read-list screen and checks four views under its ConstraintLayout root.
 * inflate(inflater) forwards to the three-argument form, which inflates without attaching,
 * optionally adds the root to the parent, and calls bind. bind throws NullPointerException naming
 * the first missing ID, or else builds the holder.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityReadListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView detailText;

  /**
   * A RecyclerView, bound to the view with ID header_back.
   */
  @NonNull
  public final RecyclerView headerBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarBorder;

  public ActivityReadListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView detailText, @NonNull RecyclerView headerBack, @NonNull Toolbar toolbar,
      @NonNull View toolbarBorder) {
    this.rootView = rootView;
    this.detailText = detailText;
    this.headerBack = headerBack;
    this.toolbar = toolbar;
    this.toolbarBorder = toolbarBorder;
  }

  /**
   * Covariant override: it returns ConstraintLayout instead of View, so callers holding this type
   * need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_read_list, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadListBinding bind(@NonNull View rootView) {
    // Written before each lookup, so a break leaves it naming the view that was not found.
    int id;
    missingId: {
      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }
      id = R.id.header_back;
      RecyclerView headerBack = ViewBindings.findChildViewById(rootView, id);
      if (headerBack == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.toolbar_border;
      View toolbarBorder = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBorder == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // lookups pass.
      return new ActivityReadListBinding((ConstraintLayout) rootView, detailText, headerBack, toolbar, toolbarBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
