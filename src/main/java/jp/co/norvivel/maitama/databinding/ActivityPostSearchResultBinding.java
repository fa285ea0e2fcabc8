/*
 * Inflates or binds the post search result screen, resolving its views under a ConstraintLayout
 * root and wrapping the error-page subtree in ItemLoadingErrorPageBinding. inflate(inflater)
 * delegates to the three-argument form, which inflates without attaching, optionally adds the root
 * to the parent, and then calls bind. bind checks twenty-four IDs in a fixed order, recording each
 * one in a shared variable before its lookup. It throws NullPointerException naming the first
 * absent ID, or else passes every view to the constructor.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.norvivel.maitama.presentation.view.GamAdBannerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;

public final class ActivityPostSearchResultBinding implements ViewBinding {
  /**
   * The root view bind received, also returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the same view bind received, so it is the identical object to rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  /**
   * Typed as GamAdBannerView, so the layout must declare that class at ad_banner for the typed
   * assignment to succeed.
   */
  @NonNull
  public final GamAdBannerView adBanner;

  @NonNull
  public final LinearLayout panelOne;

  @NonNull
  public final LinearLayout panelTwo;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final LinearLayout resultPanel;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionOne;

  @NonNull
  public final TextView captionTwo;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Nested binding. This class checks only its top view, and ItemLoadingErrorPageBinding.bind
   * handles its contents.
   */
  @NonNull
  public final ItemLoadingErrorPageBinding errorPage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final View separatorOne;

  /**
   * Twenty-five parameters, most of them TextView in long runs. The compiler cannot catch a swap
   * between same-typed views, so the order must match the field assignments below.
   */
  public ActivityPostSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout,
      @NonNull ImageButton backButton, @NonNull TextView titleText,
      @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull GamAdBannerView adBanner,
      @NonNull LinearLayout panelOne, @NonNull LinearLayout panelTwo,
      @NonNull TextView labelFour, @NonNull LinearLayout resultPanel,
      @NonNull TextView subtitleText, @NonNull TextView captionOne,
      @NonNull TextView captionTwo,
      @NonNull TextView labelFive,
      @NonNull TextView labelSix,
      @NonNull TextView labelSeven, @NonNull TextView labelEight,
      @NonNull RecyclerView resultList, @NonNull LinearLayout headerLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ItemLoadingErrorPageBinding errorPage,
      @NonNull TextView emptyText, @NonNull FrameLayout loadingLayout,
      @NonNull View separatorOne) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.titleText = titleText;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.adBanner = adBanner;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.labelFour = labelFour;
    this.resultPanel = resultPanel;
    this.subtitleText = subtitleText;
    this.captionOne = captionOne;
    this.captionTwo = captionTwo;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.resultList = resultList;
    this.headerLayout = headerLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.errorPage = errorPage;
    this.emptyText = emptyText;
    this.loadingLayout = loadingLayout;
    this.separatorOne = separatorOne;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attaching off, so the three-argument form never reaches addView on
    // this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, because attaching would return the
    // parent, whereas bind needs the new root. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_post_search_result, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostSearchResultBinding bind(@NonNull View rootView) {
    // Written before each lookup, so a break leaves it naming the view just searched for.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException before missing
      // views are considered.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      id = R.id.back_button;
      // findChildViewById searches the descendants of rootView only. Its result is cast to
      // ImageButton at this assignment, so a view of a different class throws ClassCastException.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }
      id = R.id.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }
      id = R.id.label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }
      id = R.id.ad_banner;
      GamAdBannerView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }
      id = R.id.panel_one;
      LinearLayout panelOne = ViewBindings.findChildViewById(rootView, id);
      if (panelOne == null) {
        break missingId;
      }
      id = R.id.panel_two;
      LinearLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
      if (panelTwo == null) {
        break missingId;
      }
      id = R.id.label_four;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }
      id = R.id.result_panel;
      LinearLayout resultPanel = ViewBindings.findChildViewById(rootView, id);
      if (resultPanel == null) {
        break missingId;
      }
      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.caption_one;
      TextView captionOne = ViewBindings.findChildViewById(rootView, id);
      if (captionOne == null) {
        break missingId;
      }
      id = R.id.caption_two;
      TextView captionTwo = ViewBindings.findChildViewById(rootView, id);
      if (captionTwo == null) {
        break missingId;
      }
      id = R.id.label_five;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }
      id = R.id.label_six;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }
      id = R.id.label_seven;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }
      id = R.id.label_eight;
      TextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }
      id = R.id.result_list;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }
      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }
      id = R.id.error_page;
      View errorPage = ViewBindings.findChildViewById(rootView, id);
      if (errorPage == null) {
        break missingId;
      }
      // Built before the remaining lookups, so any exception from the nested bind comes ahead of a
      // report for empty_text or a later view.
      ItemLoadingErrorPageBinding binding_errorPage = ItemLoadingErrorPageBinding.bind(errorPage);
      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }
      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      id = R.id.separator_one;
      View separatorOne = ViewBindings.findChildViewById(rootView, id);
      if (separatorOne == null) {
        break missingId;
      }
      // Example: swapping labelFive and labelSix here would still compile, leaving each field
      // pointing at the other's view. The order must follow the constructor.
      return new ActivityPostSearchResultBinding((ConstraintLayout) rootView, rootLayout, backButton, titleText, labelOne, labelTwo, labelThree, adBanner, panelOne, panelTwo, labelFour, resultPanel, subtitleText, captionOne, captionTwo, labelFive, labelSix, labelSeven, labelEight, resultList, headerLayout, coordinatorLayout, binding_errorPage, emptyText, loadingLayout, separatorOne);
    }
    // Example: if only separator_one is missing, all twenty-three earlier lookups succeed and the
    // message names separator_one's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
