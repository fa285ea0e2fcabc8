package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.isseiaoki.simplecropview.CropImageView;

/**
 * Typed references to the post screen's views, rooted in a FrameLayout. All fields are final,
 * marked non-null, and set once in the constructor.
 */
public final class ActivityPostBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View bottomActionBarBorder;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final ImageButton flash;

  @NonNull
  public final Button imageAdd;

  /**
   * A CropImageView from the simplecropview library, not a platform view.
   */
  @NonNull
  public final CropImageView imageCut;

  @NonNull
  public final LinearLayout laneMenu;

  @NonNull
  public final ImageView laneMenuBg;

  @NonNull
  public final ImageButton laneMenuClose;

  @NonNull
  public final ImageView record0;

  @NonNull
  public final TextView record0Text;

  @NonNull
  public final Button record;

  @NonNull
  public final EditText recordEdit;

  @NonNull
  public final TextView recordEditHint;

  @NonNull
  public final LinearLayout recordFlag;

  @NonNull
  public final ScrollView recordFlagScroll;

  @NonNull
  public final LinearLayout recordGuide;

  @NonNull
  public final LinearLayout recordHashtag;

  @NonNull
  public final TextView recordMail;

  @NonNull
  public final ImageView recordMail0;

  @NonNull
  public final TextView recordMail1;

  @NonNull
  public final ImageView recordMail2;

  @NonNull
  public final TextView recordMail3;

  @NonNull
  public final TextView recordMail4;

  @NonNull
  public final TextView recordMail5;

  @NonNull
  public final FrameLayout saveContainer;

  @NonNull
  public final View saveContainerBorder;

  @NonNull
  public final ImageView save;

  @NonNull
  public final TextView saveText;

  /**
   * Stores each argument as it is, with no lookup or null check. The non-null annotations are not
   * enforced at runtime, so a null passed here stays in the field. Many parameters share a type
   * (ImageView, TextView, LinearLayout), so swapped arguments still compile. Keep the order in
   * step with the fields.
   */
  public ActivityPostBinding(@NonNull FrameLayout rootView, @NonNull View bottomActionBarBorder,
      @NonNull FrameLayout cameraContainer, @NonNull ImageView camera,
      @NonNull ImageButton flash, @NonNull Button imageAdd, @NonNull CropImageView imageCut,
      @NonNull LinearLayout laneMenu, @NonNull ImageView laneMenuBg,
      @NonNull ImageButton laneMenuClose, @NonNull ImageView record0, @NonNull TextView record0Text,
      @NonNull Button record, @NonNull EditText recordEdit, @NonNull TextView recordEditHint,
      @NonNull LinearLayout recordFlag, @NonNull ScrollView recordFlagScroll,
      @NonNull LinearLayout recordGuide, @NonNull LinearLayout recordHashtag,
      @NonNull TextView recordMail,
      @NonNull ImageView recordMail0, @NonNull TextView recordMail1, @NonNull ImageView recordMail2,
      @NonNull TextView recordMail3, @NonNull TextView recordMail4, @NonNull TextView recordMail5,
      @NonNull FrameLayout saveContainer, @NonNull View saveContainerBorder,
      @NonNull ImageView save, @NonNull TextView saveText) {
    this.rootView = rootView;
    this.bottomActionBarBorder = bottomActionBarBorder;
    this.cameraContainer = cameraContainer;
    this.camera = camera;
    this.flash = flash;
    this.imageAdd = imageAdd;
    this.imageCut = imageCut;
    this.laneMenu = laneMenu;
    this.laneMenuBg = laneMenuBg;
    this.laneMenuClose = laneMenuClose;
    this.record0 = record0;
    this.record0Text = record0Text;
    this.record = record;
    this.recordEdit = recordEdit;
    this.recordEditHint = recordEditHint;
    this.recordFlag = recordFlag;
    this.recordFlagScroll = recordFlagScroll;
    this.recordGuide = recordGuide;
    this.recordHashtag = recordHashtag;
    this.recordMail = recordMail;
    this.recordMail0 = recordMail0;
    this.recordMail1 = recordMail1;
    this.recordMail2 = recordMail2;
    this.recordMail3 = recordMail3;
    this.recordMail4 = recordMail4;
    this.recordMail5 = recordMail5;
    this.saveContainer = saveContainer;
    this.saveContainerBorder = saveContainerBorder;
    this.save = save;
    this.saveText = saveText;
  }

  /**
   * Returns the FrameLayout root typed as View, as ViewBinding requires.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
