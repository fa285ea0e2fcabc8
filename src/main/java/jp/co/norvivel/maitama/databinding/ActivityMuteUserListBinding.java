/*
 * Builds the holder for the mute-user-list screen and checks that each required view exists before
 * constructing it. inflate(inflater) forwards to the three-argument form, which inflates without
 * attaching, optionally adds the root to the parent, and then hands the root to bind. bind
 * resolves five IDs in a fixed order. It throws NullPointerException naming the first absent ID,
 * or else passes the views to the constructor.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;

/**
 * Typed references to the mute user list screen's views. headerBinding is a nested binding, so the
 * header's views are reached through it rather than through fields here.
 */
public final class ActivityMuteUserListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ItemMuteUserListHeaderBinding headerBinding;

  @NonNull
  public final RecyclerView userList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarBorder;

  public ActivityMuteUserListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull ItemMuteUserListHeaderBinding headerBinding,
      @NonNull RecyclerView userList, @NonNull Toolbar toolbar, @NonNull View toolbarBorder) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.headerBinding = headerBinding;
    this.userList = userList;
    this.toolbar = toolbar;
    this.toolbarBorder = toolbarBorder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMuteUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMuteUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, because attaching would return the
    // parent instead of the new root that bind needs. Passing the parent still lets it generate
    // layout params.
    View root = inflater.inflate(R.layout.activity_mute_user_list, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMuteUserListBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so when the block breaks it still names the view that was just
    // searched for.
    int id;
    missingId: {
      // The titleText field is bound to the view with ID detail_text.
      id = R.id.detail_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.header_binding;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // Only the header's top view is checked here. Its children are resolved by
      // ItemMuteUserListHeaderBinding.bind.
      ItemMuteUserListHeaderBinding binding_headerBinding = ItemMuteUserListHeaderBinding.bind(headerBinding);
      id = R.id.user_list;
      RecyclerView userList = ViewBindings.findChildViewById(rootView, id);
      if (userList == null) {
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
      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new ActivityMuteUserListBinding((ConstraintLayout) rootView, titleText, binding_headerBinding, userList, toolbar, toolbarBorder);
    }
    // Example: if user_list is absent, the first two lookups succeed, id stays at R.id.user_list,
    // and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
