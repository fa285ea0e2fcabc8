/*
 * Inflates or binds the record event detail screen and resolves fourteen views under a ScrollView
 * root. inflate(inflater) forwards to the three-argument form, which inflates without attaching,
 * optionally adds the root to the parent, and calls bind. bind checks thirteen IDs in a fixed
 * order, recording each in a shared variable first. It throws NullPointerException naming the
 * first absent ID, or else passes the views to the constructor.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

public final class ActivityRecordEventDetailBinding implements ViewBinding {
  /**
   * The ScrollView that bind received, returned by getRoot.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final EditText descriptionEdit;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText dateEdit;

  @NonNull
  public final ImageView dateIcon;

  @NonNull
  public final ImageButton plusIcon;

  @NonNull
  public final ImageButton pencilIcon;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarBorder;

  /**
   * Stores arguments by position with no checks. The three EditText parameters are adjacent to
   * other same-typed views, so a swapped pair would compile.
   */
  public ActivityRecordEventDetailBinding(@NonNull ScrollView rootView, @NonNull TextView labelOne,
      @NonNull EditText nameEdit, @NonNull ImageView iconView, @NonNull EditText descriptionEdit,
      @NonNull TextView labelTwo, @NonNull TextView titleText, @NonNull EditText dateEdit,
      @NonNull ImageView dateIcon, @NonNull ImageButton plusIcon, @NonNull ImageButton pencilIcon,
      @NonNull Button saveButton, @NonNull Toolbar toolbar, @NonNull View toolbarBorder) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.nameEdit = nameEdit;
    this.iconView = iconView;
    this.descriptionEdit = descriptionEdit;
    this.labelTwo = labelTwo;
    this.titleText = titleText;
    this.dateEdit = dateEdit;
    this.dateIcon = dateIcon;
    this.plusIcon = plusIcon;
    this.pencilIcon = pencilIcon;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
    this.toolbarBorder = toolbarBorder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, because attaching would return the parent instead of the new
    // root that bind needs.
    View root = inflater.inflate(R.layout.activity_record_event_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordEventDetailBinding bind(@NonNull View rootView) {
    // Shared across checks. Each lookup first stores its ID here so the throw names the failing
    // view.
    int id;
    missingId: {
      id = R.id.label_one;
      // findChildViewById searches only the descendants of rootView. The result is cast to
      // TextView here, so a view of another class throws ClassCastException.
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }
      id = R.id.name_edit;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }
      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      id = R.id.description_edit;
      EditText descriptionEdit = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEdit == null) {
        break missingId;
      }
      id = R.id.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.date_edit;
      EditText dateEdit = ViewBindings.findChildViewById(rootView, id);
      if (dateEdit == null) {
        break missingId;
      }
      id = R.id.date_icon;
      ImageView dateIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateIcon == null) {
        break missingId;
      }
      id = R.id.plus_icon;
      // plusIcon and pencilIcon are typed ImageButton, while dateIcon is an ImageView. A class
      // change in the layout at these IDs breaks the typed assignment.
      ImageButton plusIcon = ViewBindings.findChildViewById(rootView, id);
      if (plusIcon == null) {
        break missingId;
      }
      id = R.id.pencil_icon;
      ImageButton pencilIcon = ViewBindings.findChildViewById(rootView, id);
      if (pencilIcon == null) {
        break missingId;
      }
      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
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
      // Reached only after all thirteen lookups succeed. The root must be a ScrollView for this
      // cast.
      return new ActivityRecordEventDetailBinding((ScrollView) rootView, labelOne, nameEdit, iconView, descriptionEdit, labelTwo, titleText, dateEdit, dateIcon, plusIcon, pencilIcon, saveButton, toolbar, toolbarBorder);
    }
    // Example: with date_icon missing, the seven lookups before it succeed, id holds
    // R.id.date_icon, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
