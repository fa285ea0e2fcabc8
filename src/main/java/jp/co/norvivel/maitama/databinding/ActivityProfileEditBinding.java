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

/**
 * Typed references to the profile edit screen's views. The root is a ScrollView, which accepts
 * only one direct child, so the other bound views sit inside that child.
 */
public final class ActivityProfileEditBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView baseBody;

  @NonNull
  public final TextView baseBodyMax;

  @NonNull
  public final Button body;

  @NonNull
  public final Button bodyCamera;

  @NonNull
  public final CropImageView bodyImage;

  @NonNull
  public final CropImageView bodyImageBg;

  @NonNull
  public final LinearLayout bodyMessage;

  @NonNull
  public final TextView bodyName;

  /**
   * This is the AndroidX appcompat Toolbar, not android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar headerNoti;

  @NonNull
  public final View headerNotiTopBorder;

  @NonNull
  public final EditText headerRec;

  @NonNull
  public final ImageButton headerRecCancel;

  @NonNull
  public final TextView headerSearch;

  @NonNull
  public final EditText recordMail1;

  /**
   * Stores the arguments without checks. Several TextView, Button and EditText parameters are
   * adjacent, so a swapped pair compiles unnoticed.
   */
  public ActivityProfileEditBinding(@NonNull ScrollView rootView, @NonNull TextView baseBody,
      @NonNull TextView baseBodyMax, @NonNull Button body, @NonNull Button bodyCamera,
      @NonNull CropImageView bodyImage, @NonNull CropImageView bodyImageBg,
      @NonNull LinearLayout bodyMessage, @NonNull TextView bodyName,
      @NonNull Toolbar headerNoti, @NonNull View headerNotiTopBorder,
      @NonNull EditText headerRec, @NonNull ImageButton headerRecCancel,
      @NonNull TextView headerSearch, @NonNull EditText recordMail1) {
    this.rootView = rootView;
    this.baseBody = baseBody;
    this.baseBodyMax = baseBodyMax;
    this.body = body;
    this.bodyCamera = bodyCamera;
    this.bodyImage = bodyImage;
    this.bodyImageBg = bodyImageBg;
    this.bodyMessage = bodyMessage;
    this.bodyName = bodyName;
    this.headerNoti = headerNoti;
    this.headerNotiTopBorder = headerNotiTopBorder;
    this.headerRec = headerRec;
    this.headerRecCancel = headerRecCancel;
    this.headerSearch = headerSearch;
    this.recordMail1 = recordMail1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
