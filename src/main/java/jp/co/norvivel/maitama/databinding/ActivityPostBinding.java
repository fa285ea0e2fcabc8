/*
 * Inflates the post screen's layout and resolves thirty views under its FrameLayout root into an
 * immutable holder. inflate always inflates without a parent and passes the tree to bind. bind
 * looks up twenty-nine IDs in a fixed order, writing each ID into a shared variable first. That
 * lets the single exit after the labeled block name whichever view was missing. The constructor
 * only stores references, and getRoot returns the root.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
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
import androidx.viewbinding.ViewBindings;

import com.isseiaoki.simplecropview.CropImageView;

import jp.co.norvivel.maitama.R;

public final class ActivityPostBinding implements ViewBinding {
  /**
   * The view bind received, cast to FrameLayout only after every lookup has passed.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final FrameLayout overlayView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final Button postButton;

  /**
   * Typed as the simplecropview library's CropImageView, so the layout must declare that class at
   * crop_image.
   */
  @NonNull
  public final CropImageView cropImage;

  @NonNull
  public final LinearLayout panelOne;

  @NonNull
  public final ImageView labelIcon;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final ImageView footerIcon;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Button secondButton;

  /**
   * Typed as EditText, so the layout element at body_edit must be an EditText or a subclass.
   */
  @NonNull
  public final EditText bodyEdit;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final LinearLayout panelTwo;

  @NonNull
  public final ScrollView scrollBody;

  @NonNull
  public final LinearLayout panelThree;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final ImageView labelIconTwo;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final ImageView imageDeleteIcon;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final FrameLayout headerView;

  @NonNull
  public final View iconView;

  @NonNull
  public final ImageView checkBoxAssist;

  @NonNull
  public final TextView postLabelAssist;

  /**
   * Thirty positional parameters, many sharing a type in runs of TextView, ImageView and
   * LinearLayout. A swapped pair of same-typed arguments compiles, so bind's argument list has to
   * keep exactly this order.
   */
  public ActivityPostBinding(@NonNull FrameLayout rootView, @NonNull View dividerView,
      @NonNull FrameLayout overlayView, @NonNull ImageView imageIcon,
      @NonNull ImageButton actionButton, @NonNull Button postButton, @NonNull CropImageView cropImage,
      @NonNull LinearLayout panelOne, @NonNull ImageView labelIcon,
      @NonNull ImageButton cancelButton, @NonNull ImageView footerIcon, @NonNull TextView footerText,
      @NonNull Button secondButton, @NonNull EditText bodyEdit, @NonNull TextView counterText,
      @NonNull LinearLayout panelTwo, @NonNull ScrollView scrollBody,
      @NonNull LinearLayout panelThree, @NonNull LinearLayout leftPanel,
      @NonNull TextView labelOne,
      @NonNull ImageView labelIconTwo, @NonNull TextView labelTwo, @NonNull ImageView imageDeleteIcon,
      @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive,
      @NonNull FrameLayout headerView, @NonNull View iconView,
      @NonNull ImageView checkBoxAssist, @NonNull TextView postLabelAssist) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.overlayView = overlayView;
    this.imageIcon = imageIcon;
    this.actionButton = actionButton;
    this.postButton = postButton;
    this.cropImage = cropImage;
    this.panelOne = panelOne;
    this.labelIcon = labelIcon;
    this.cancelButton = cancelButton;
    this.footerIcon = footerIcon;
    this.footerText = footerText;
    this.secondButton = secondButton;
    this.bodyEdit = bodyEdit;
    this.counterText = counterText;
    this.panelTwo = panelTwo;
    this.scrollBody = scrollBody;
    this.panelThree = panelThree;
    this.leftPanel = leftPanel;
    this.labelOne = labelOne;
    this.labelIconTwo = labelIconTwo;
    this.labelTwo = labelTwo;
    this.imageDeleteIcon = imageDeleteIcon;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.headerView = headerView;
    this.iconView = iconView;
    this.checkBoxAssist = checkBoxAssist;
    this.postLabelAssist = postLabelAssist;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so LayoutInflater ignores layout_ attributes on the root element, and
    // the caller attaches the returned root itself.
    return bind(inflater.inflate(R.layout.activity_post, null, false));
  }

  @NonNull
  public static ActivityPostBinding bind(@NonNull View rootView) {
    // Shared by every check. Each lookup first stores its ID here, so the throw after the block
    // reports the one that failed.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing, only the first one in the
      // sequence is reported.
      id = R.id.divider_view;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its generic
      // result is cast to the declared type at this assignment, so a view of another class at this
      // ID throws ClassCastException instead of being reported missing.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }
      id = R.id.overlay_view;
      FrameLayout overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }
      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }
      id = R.id.action_button;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.post_button;
      Button postButton = ViewBindings.findChildViewById(rootView, id);
      if (postButton == null) {
        break missingId;
      }
      id = R.id.crop_image;
      // The same type rule applies: a plain ImageView at crop_image would fail the CropImageView
      // assignment.
      CropImageView cropImage = ViewBindings.findChildViewById(rootView, id);
      if (cropImage == null) {
        break missingId;
      }
      id = R.id.panel_one;
      LinearLayout panelOne = ViewBindings.findChildViewById(rootView, id);
      if (panelOne == null) {
        break missingId;
      }
      id = R.id.label_icon;
      ImageView labelIcon = ViewBindings.findChildViewById(rootView, id);
      if (labelIcon == null) {
        break missingId;
      }
      id = R.id.cancel_button;
      ImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.footer_icon;
      ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }
      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }
      id = R.id.body_edit;
      // A null here stops the scan before counter_text and every later ID, which are then never
      // looked up.
      EditText bodyEdit = ViewBindings.findChildViewById(rootView, id);
      if (bodyEdit == null) {
        break missingId;
      }
      id = R.id.counter_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }
      id = R.id.panel_two;
      LinearLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
      if (panelTwo == null) {
        break missingId;
      }
      id = R.id.scroll_body;
      ScrollView scrollBody = ViewBindings.findChildViewById(rootView, id);
      if (scrollBody == null) {
        break missingId;
      }
      id = R.id.panel_three;
      LinearLayout panelThree = ViewBindings.findChildViewById(rootView, id);
      if (panelThree == null) {
        break missingId;
      }
      id = R.id.left_panel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }
      id = R.id.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }
      id = R.id.label_icon_two;
      ImageView labelIconTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelIconTwo == null) {
        break missingId;
      }
      id = R.id.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }
      id = R.id.image_delete_icon;
      ImageView imageDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageDeleteIcon == null) {
        break missingId;
      }
      id = R.id.label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }
      id = R.id.label_four;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }
      id = R.id.label_five;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }
      id = R.id.header_view;
      FrameLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      id = R.id.icon_view;
      View iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      id = R.id.check_box_assist;
      ImageView checkBoxAssist = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAssist == null) {
        break missingId;
      }
      id = R.id.post_label_assist;
      TextView postLabelAssist = ViewBindings.findChildViewById(rootView, id);
      if (postLabelAssist == null) {
        break missingId;
      }
      // Reached only after all twenty-nine lookups succeed. The cast requires the inflated root to
      // be a FrameLayout.
      return new ActivityPostBinding((FrameLayout) rootView, dividerView, overlayView, imageIcon,
                actionButton, postButton, cropImage, panelOne, labelIcon, cancelButton, footerIcon,
                footerText, secondButton, bodyEdit, counterText, panelTwo, scrollBody, panelThree,
                leftPanel, labelOne, labelIconTwo, labelTwo, imageDeleteIcon, labelThree, labelFour,
                labelFive, headerView, iconView, checkBoxAssist, postLabelAssist);
    }
    // Example: if label_three is absent, the first twenty-two lookups succeed, id is left at
    // R.id.label_three, and the exception message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
