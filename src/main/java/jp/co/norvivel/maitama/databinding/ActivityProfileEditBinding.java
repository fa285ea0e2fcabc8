/*
 * Inflates or binds the profile edit screen and resolves fourteen views under its ScrollView root
 * into an immutable holder. inflate(inflater) forwards to the three-argument form, which inflates
 * without attaching, optionally adds the root to the parent, and calls bind. bind checks each ID
 * in a fixed order, storing it in a shared variable first. It throws NullPointerException naming
 * the first absent ID, or else hands all views to the constructor.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.isseiaoki.simplecropview.CropImageView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;

public final class ActivityProfileEditBinding implements ViewBinding {
  /**
   * The ScrollView that bind received, returned by getRoot.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView userIdText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final CropImageView avatarCrop;

  @NonNull
  public final CropImageView coverCrop;

  /**
   * LinearLayout found by ID inside the ScrollView. It is a separate view from rootView, which is
   * the ScrollView itself.
   */
  @NonNull
  public final LinearLayout scrollRoot;

  @NonNull
  public final TextView bioLabel;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarBorder;

  @NonNull
  public final EditText bioEdit;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final TextView iconChangeText;

  @NonNull
  public final EditText nameEdit;

  /**
   * Stores arguments by position with no checks. avatarCrop and coverCrop share a type, as do
   * saveButton and clearButton, so a swap between them would compile.
   */
  public ActivityProfileEditBinding(@NonNull ScrollView rootView, @NonNull TextView userIdText,
      @NonNull TextView hintText, @NonNull Button saveButton, @NonNull Button clearButton,
      @NonNull CropImageView avatarCrop, @NonNull CropImageView coverCrop,
      @NonNull LinearLayout scrollRoot, @NonNull TextView bioLabel,
      @NonNull Toolbar toolbar, @NonNull View toolbarBorder,
      @NonNull EditText bioEdit, @NonNull ImageButton cancelButton,
      @NonNull TextView iconChangeText, @NonNull EditText nameEdit) {
    this.rootView = rootView;
    this.userIdText = userIdText;
    this.hintText = hintText;
    this.saveButton = saveButton;
    this.clearButton = clearButton;
    this.avatarCrop = avatarCrop;
    this.coverCrop = coverCrop;
    this.scrollRoot = scrollRoot;
    this.bioLabel = bioLabel;
    this.toolbar = toolbar;
    this.toolbarBorder = toolbarBorder;
    this.bioEdit = bioEdit;
    this.cancelButton = cancelButton;
    this.iconChangeText = iconChangeText;
    this.nameEdit = nameEdit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, because attaching would return the parent instead of the new
    // root that bind works on.
    View root = inflater.inflate(R.layout.activity_profile_edit, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileEditBinding bind(@NonNull View rootView) {
    // Shared across checks. Each lookup first writes its ID here, so the throw after the block
    // names the failing one.
    int id;
    missingId: {
      id = R.id.user_id_text;
      // findChildViewById searches only the descendants of rootView. The result is cast to
      // TextView at this assignment, so a view of another class throws ClassCastException.
      TextView userIdText = ViewBindings.findChildViewById(rootView, id);
      if (userIdText == null) {
        break missingId;
      }
      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }
      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }
      id = R.id.clear_button;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }
      id = R.id.avatar_crop;
      // Both crop views must be declared as CropImageView in the layout, or the typed assignment
      // fails.
      CropImageView avatarCrop = ViewBindings.findChildViewById(rootView, id);
      if (avatarCrop == null) {
        break missingId;
      }
      id = R.id.cover_crop;
      CropImageView coverCrop = ViewBindings.findChildViewById(rootView, id);
      if (coverCrop == null) {
        break missingId;
      }
      id = R.id.scroll_root;
      LinearLayout scrollRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollRoot == null) {
        break missingId;
      }
      id = R.id.bio_label;
      TextView bioLabel = ViewBindings.findChildViewById(rootView, id);
      if (bioLabel == null) {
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
      id = R.id.bio_edit;
      EditText bioEdit = ViewBindings.findChildViewById(rootView, id);
      if (bioEdit == null) {
        break missingId;
      }
      id = R.id.cancel_button;
      ImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.icon_change_text;
      TextView iconChangeText = ViewBindings.findChildViewById(rootView, id);
      if (iconChangeText == null) {
        break missingId;
      }
      id = R.id.name_edit;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }
      // Reached only when all lookups succeed. The root must be a ScrollView, or this cast throws
      // ClassCastException.
      return new ActivityProfileEditBinding((ScrollView) rootView, userIdText, hintText, saveButton, clearButton, avatarCrop, coverCrop, scrollRoot, bioLabel, toolbar, toolbarBorder, bioEdit, cancelButton, iconChangeText, nameEdit);
    }
    // Example: if name_edit alone is absent, the thirteen lookups before it succeed and the
    // message names name_edit's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
