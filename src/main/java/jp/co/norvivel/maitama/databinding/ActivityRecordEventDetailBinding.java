package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Typed references to the record event detail screen's views, rooted in a ScrollView, which
 * accepts only one direct child.
 */
public final class ActivityRecordEventDetailBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final EditText addressEdit;

  @NonNull
  public final ImageView addressIcon;

  @NonNull
  public final EditText addressPost;

  @NonNull
  public final TextView bodyName;

  @NonNull
  public final TextView bodyName1;

  @NonNull
  public final EditText recordDate;

  @NonNull
  public final ImageView recordDateIcon;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final ImageButton delete;

  @NonNull
  public final Button code;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarBorder;

  /**
   * Stores the arguments without checks. Adjacent EditText, TextView and ImageButton parameters
   * mean a swapped pair compiles and binds the wrong view.
   */
  public ActivityRecordEventDetailBinding(@NonNull ScrollView rootView, @NonNull TextView address,
      @NonNull EditText addressEdit, @NonNull ImageView addressIcon, @NonNull EditText addressPost,
      @NonNull TextView bodyName, @NonNull TextView bodyName1, @NonNull EditText recordDate,
      @NonNull ImageView recordDateIcon, @NonNull ImageButton close, @NonNull ImageButton delete,
      @NonNull Button code, @NonNull Toolbar toolbar, @NonNull View toolbarBorder) {
    this.rootView = rootView;
    this.address = address;
    this.addressEdit = addressEdit;
    this.addressIcon = addressIcon;
    this.addressPost = addressPost;
    this.bodyName = bodyName;
    this.bodyName1 = bodyName1;
    this.recordDate = recordDate;
    this.recordDateIcon = recordDateIcon;
    this.close = close;
    this.delete = delete;
    this.code = code;
    this.toolbar = toolbar;
    this.toolbarBorder = toolbarBorder;
  }

  /**
   * Returns the ScrollView root typed as View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
