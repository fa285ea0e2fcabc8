/*
 * Inflates the main screen's layout and gathers its views into one immutable holder, stopping with
 * an exception as soon as a required view is absent. inflate looks up each view by integer ID in a
 * fixed order. It builds the record and room toolbar sub-bindings inline from their own subtrees,
 * hands the main toolbar to ViewMainToolbarBinding.bind, and then passes everything to the
 * constructor. Three nested labeled blocks share one id variable: a failed lookup stores its ID
 * and breaks to the exit of its own scope. That exit turns the ID into a resource name for a
 * NullPointerException. The finished object only holds references, and getRoot returns the top
 * view.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import jp.co.norvivel.maitama.presentation.view.GamAdBannerView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Top view of the inflated tree. inflate searched its descendants for every other view, and
   * getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View baseBody;

  @NonNull
  public final View baseHeader;

  /**
   * inflate passes the root itself in this constructor position, so this field and rootLayout
   * refer to the same object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView homeButton;

  @NonNull
  public final GamAdBannerView adBanner;

  @NonNull
  public final ImageView recordButton;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView listIcon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView firstBadge;

  @NonNull
  public final ImageView secondBadge;

  @NonNull
  public final ImageView thirdBadge;

  /**
   * Sub-binding built from views looked up inside the included record toolbar's own subtree. Reach
   * that toolbar's children through it.
   */
  @NonNull
  public final ViewRecordToolbarBinding recordToolbar;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final GamAdBannerView adBannerSecondary;

  /**
   * Sub-binding for the included room toolbar, assembled the same way from lookups confined to
   * that toolbar's container.
   */
  @NonNull
  public final ViewRoomToolbarBinding roomToolbar;

  @NonNull
  public final ImageView actionIconOne;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView actionIconTwo;

  @NonNull
  public final ImageView actionIconThree;

  @NonNull
  public final ImageView homeTogrec;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Built by ViewMainToolbarBinding.bind from a view found at root level. Unlike the two toolbars
   * above, its children are not checked in this class.
   */
  @NonNull
  public final ViewMainToolbarBinding homeToolbar;

  @NonNull
  public final View footerDividerOne;

  @NonNull
  public final View mainToolbarTopBorder;

  @NonNull
  public final ViewPager2 mainViewpager;

  /**
   * Maps arguments to fields by position, and parameter names differ from field names. For
   * example, the 4th argument becomes contentLayout and the 6th, a GamAdBannerView, becomes
   * adBanner. Many neighbouring parameters share a type, so a reordered call still compiles.
   */
  public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull View baseBody,
      @NonNull View baseHeader, @NonNull ConstraintLayout bottomNavigation,
      @NonNull ImageView bottomNavigationHomeImage, @NonNull GamAdBannerView bottomNavigationHomeText,
      @NonNull ImageView bottomNavigationMessageImage,
      @NonNull ImageView bottomNavigationMessageText,
      @NonNull TextView bottomNavigationMessageUnreadsCount,
      @NonNull ImageView bottomNavigationPostImage, @NonNull TextView bottomNavigationPostText,
      @NonNull ImageView bottomNavigationTagImage, @NonNull ImageView bottomNavigationTagText,
      @NonNull ImageView bottomNavigationTagIcon,
      @NonNull ViewRecordToolbarBinding headerBack, @NonNull RecyclerView headerNoti,
      @NonNull ImageView headerNotiBack, @NonNull GamAdBannerView headerRec,
      @NonNull ViewRoomToolbarBinding headerSearch, @NonNull ImageView headerSearchSearch,
      @NonNull CoordinatorLayout homeLayout, @NonNull ImageView homeNoti,
      @NonNull ImageView homeSearch, @NonNull ImageView homeTogrec, @NonNull TabLayout mainTabs,
      @NonNull FrameLayout mainTabsContent, @NonNull ViewMainToolbarBinding mainToolbar,
      @NonNull View mainToolbarBottomBorder, @NonNull View mainToolbarTopBorder,
      @NonNull ViewPager2 mainViewpager) {
    this.rootLayout = rootView;
    this.baseBody = baseBody;
    this.baseHeader = baseHeader;
    this.contentLayout = bottomNavigation;
    this.homeButton = bottomNavigationHomeImage;
    this.adBanner = bottomNavigationHomeText;
    this.recordButton = bottomNavigationMessageImage;
    this.menuIcon = bottomNavigationMessageText;
    this.titleText = bottomNavigationMessageUnreadsCount;
    this.listIcon = bottomNavigationPostImage;
    this.subtitleText = bottomNavigationPostText;
    this.firstBadge = bottomNavigationTagImage;
    this.secondBadge = bottomNavigationTagText;
    this.thirdBadge = bottomNavigationTagIcon;
    this.recordToolbar = headerBack;
    this.recyclerList = headerNoti;
    this.closeIcon = headerNotiBack;
    this.adBannerSecondary = headerRec;
    this.roomToolbar = headerSearch;
    this.actionIconOne = headerSearchSearch;
    this.coordinatorLayout = homeLayout;
    this.actionIconTwo = homeNoti;
    this.actionIconThree = homeSearch;
    this.homeTogrec = homeTogrec;
    this.tabLayout = mainTabs;
    this.frameContainer = mainTabsContent;
    this.homeToolbar = mainToolbar;
    this.footerDividerOne = mainToolbarBottomBorder;
    this.mainToolbarTopBorder = mainToolbarTopBorder;
    this.mainViewpager = mainViewpager;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same object as rootLayout, the tree that inflate produced.
    return rootLayout;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and without attaching, so the caller decides where the tree goes.
    // With a null parent, LayoutInflater ignores the root element's layout_ attributes.
    View root = inflater.inflate(2131427404, null, false);
    // Set only on a failure path, just before each break, so every exit reads the ID of the lookup
    // that came back null.
    int id;
    // Outermost failure scope. A break here skips both inner exits and reaches the final throw,
    // which resolves the name through root's resources.
    missingId: {
      // findChildViewById searches the descendants of root, not root itself. A null result here
      // ends inflation with this ID as the one reported.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(root, 2131230820);
      if (appBarLayout == null) {
        id = 2131230820;
        break missingId;
      }
      View baseBody = ViewBindings.findChildViewById(root, 2131230889);
      if (baseBody == null) {
        id = 2131230889;
        break missingId;
      }
      View baseHeader = ViewBindings.findChildViewById(root, 2131230890);
      if (baseHeader == null) {
        id = 2131230890;
        break missingId;
      }
      // The cast runs before the later lookups. If the root is not a ConstraintLayout, this throws
      // ClassCastException instead of the missing-view exception. The same object later fills
      // contentLayout.
      ConstraintLayout container = (ConstraintLayout) root;
      ImageView bottomNavigationBg = ViewBindings.findChildViewById(root, 2131231233);
      if (bottomNavigationBg == null) {
        id = 2131231233;
        break missingId;
      }
      ImageView bottomNavigationHomeImage = ViewBindings.findChildViewById(root, 2131231234);
      if (bottomNavigationHomeImage == null) {
        id = 2131231234;
        break missingId;
      }
      GamAdBannerView bottomNavigationHomeText = ViewBindings.findChildViewById(root, 2131231236);
      if (bottomNavigationHomeText == null) {
        id = 2131231236;
        break missingId;
      }
      ImageView bottomNavigationMessageBg = ViewBindings.findChildViewById(root, 2131231340);
      if (bottomNavigationMessageBg == null) {
        id = 2131231340;
        break missingId;
      }
      ImageView bottomNavigationMessageImage = ViewBindings.findChildViewById(root, 2131231341);
      if (bottomNavigationMessageImage == null) {
        id = 2131231341;
        break missingId;
      }
      ImageView bottomNavigationMessageText = ViewBindings.findChildViewById(root, 2131231342);
      if (bottomNavigationMessageText == null) {
        id = 2131231342;
        break missingId;
      }
      TextView bottomNavigationMessageUnreadsCount = ViewBindings.findChildViewById(root, 2131231518);
      if (bottomNavigationMessageUnreadsCount == null) {
        id = 2131231518;
        break missingId;
      }
      ImageView bottomNavigationPostImage = ViewBindings.findChildViewById(root, 2131231579);
      if (bottomNavigationPostImage == null) {
        id = 2131231579;
        break missingId;
      }
      TextView bottomNavigationPostText = ViewBindings.findChildViewById(root, 2131231594);
      if (bottomNavigationPostText == null) {
        id = 2131231594;
        break missingId;
      }
      ImageView bottomNavigationTagImage = ViewBindings.findChildViewById(root, 2131231614);
      if (bottomNavigationTagImage == null) {
        id = 2131231614;
        break missingId;
      }
      ImageView bottomNavigationTagText = ViewBindings.findChildViewById(root, 2131231615);
      if (bottomNavigationTagText == null) {
        id = 2131231615;
        break missingId;
      }
      ImageView bottomNavigationTagIcon = ViewBindings.findChildViewById(root, 2131231616);
      if (bottomNavigationTagIcon == null) {
        id = 2131231616;
        break missingId;
      }
      // Container of the included record toolbar. The nested block below looks up its children
      // inside it, not inside root.
      View headerBackView = ViewBindings.findChildViewById(root, 2131231726);
      if (headerBackView == null) {
        id = 2131231726;
        break missingId;
      }
      // Views of the included record toolbar; a missing one is reported from that toolbar
      missingHeaderBackId: {
        // Scoped to headerBackView, so only matches under that container count. A miss breaks only
        // the inner block.
        Button headerBackButton = ViewBindings.findChildViewById(headerBackView, 2131230925);
        if (headerBackButton == null) {
          id = 2131230925;
          break missingHeaderBackId;
        }
        TextView headerBackLabel = ViewBindings.findChildViewById(headerBackView, 2131231720);
        if (headerBackLabel == null) {
          id = 2131231720;
          break missingHeaderBackId;
        }
        TextView headerBackTitle = ViewBindings.findChildViewById(headerBackView, 2131231724);
        if (headerBackTitle == null) {
          id = 2131231724;
          break missingHeaderBackId;
        }
        LinearLayout headerBackContent = ViewBindings.findChildViewById(headerBackView, 2131231725);
        if (headerBackContent == null) {
          id = 2131231725;
          break missingHeaderBackId;
        }
        // This ID literal is also used for the room toolbar's inner FrameLayout and for the main
        // toolbar view. Here the search is confined to headerBackView.
        FrameLayout headerBackToolbar = ViewBindings.findChildViewById(headerBackView, 2131232004);
        if (headerBackToolbar == null) {
          id = 2131232004;
          break missingHeaderBackId;
        }
        View headerBackBorder = ViewBindings.findChildViewById(headerBackView, 2131232006);
        if (headerBackBorder == null) {
          id = 2131232006;
          break missingHeaderBackId;
        }
        // Constructed only after all six inner checks pass. The included view's root must be a
        // LinearLayout, or this cast throws ClassCastException.
        ViewRecordToolbarBinding headerBack = new ViewRecordToolbarBinding(
            (LinearLayout) headerBackView, headerBackButton, headerBackTitle, headerBackContent,
            headerBackToolbar, headerBackBorder);
        // Back at root level. From here on, a miss breaks the outer missingId block and jumps past
        // the inner exit, so the message is resolved through root's resources.
        RecyclerView headerNoti = ViewBindings.findChildViewById(root, 2131231737);
        if (headerNoti == null) {
          id = 2131231737;
          break missingId;
        }
        ImageView headerNotiBg = ViewBindings.findChildViewById(root, 2131231779);
        if (headerNotiBg == null) {
          id = 2131231779;
          break missingId;
        }
        ImageView headerNotiBack = ViewBindings.findChildViewById(root, 2131231780);
        if (headerNotiBack == null) {
          id = 2131231780;
          break missingId;
        }
        GamAdBannerView headerRec = ViewBindings.findChildViewById(root, 2131231781);
        if (headerRec == null) {
          id = 2131231781;
          break missingId;
        }
        // Container of the included room toolbar. It follows the same pattern as headerBackView,
        // with its own inner failure scope.
        View headerSearchView = ViewBindings.findChildViewById(root, 2131231791);
        if (headerSearchView == null) {
          id = 2131231791;
          break missingId;
        }
        // Views of the included room toolbar; a missing one is reported from that toolbar
        missingHeaderSearchId: {
          TextView headerSearchTitle = ViewBindings.findChildViewById(headerSearchView, 2131231591);
          if (headerSearchTitle == null) {
            id = 2131231591;
            break missingHeaderSearchId;
          }
          ImageView headerSearchIcon = ViewBindings.findChildViewById(headerSearchView, 2131231782);
          if (headerSearchIcon == null) {
            id = 2131231782;
            break missingHeaderSearchId;
          }
          FrameLayout headerSearchToolbar = ViewBindings.findChildViewById(headerSearchView, 2131232004);
          if (headerSearchToolbar == null) {
            id = 2131232004;
            break missingHeaderSearchId;
          }
          ImageView headerSearchClear = ViewBindings.findChildViewById(headerSearchView, 2131232085);
          if (headerSearchClear == null) {
            id = 2131232085;
            break missingHeaderSearchId;
          }
          // Built from four inner views plus the container cast to LinearLayout, before any
          // further root-level lookups.
          ViewRoomToolbarBinding headerSearch = new ViewRoomToolbarBinding(
              (LinearLayout) headerSearchView, headerSearchTitle, headerSearchIcon,
              headerSearchToolbar, headerSearchClear);
          // Root level again. A miss from here until the return breaks the outermost block, even
          // though this code sits inside both nested blocks.
          ImageView headerSearchSearch = ViewBindings.findChildViewById(root, 2131231792);
          if (headerSearchSearch == null) {
            id = 2131231792;
            break missingId;
          }
          CoordinatorLayout homeLayout = ViewBindings.findChildViewById(root, 2131231809);
          if (homeLayout == null) {
            id = 2131231809;
            break missingId;
          }
          ImageView homeNoti = ViewBindings.findChildViewById(root, 2131231849);
          if (homeNoti == null) {
            id = 2131231849;
            break missingId;
          }
          ImageView homeSearch = ViewBindings.findChildViewById(root, 2131231850);
          if (homeSearch == null) {
            id = 2131231850;
            break missingId;
          }
          ImageView homeTogrec = ViewBindings.findChildViewById(root, 2131231851);
          if (homeTogrec == null) {
            id = 2131231851;
            break missingId;
          }
          TabLayout mainTabs = ViewBindings.findChildViewById(root, 2131231933);
          if (mainTabs == null) {
            id = 2131231933;
            break missingId;
          }
          FrameLayout mainTabsContent = ViewBindings.findChildViewById(root, 2131231934);
          if (mainTabsContent == null) {
            id = 2131231934;
            break missingId;
          }
          // Found across all of root using the same ID literal as the two toolbars' inner
          // FrameLayouts searched above.
          View mainToolbarView = ViewBindings.findChildViewById(root, 2131232004);
          if (mainToolbarView == null) {
            id = 2131232004;
            break missingId;
          }
          // Runs before the remaining lookups, so any exception it raises comes ahead of a
          // missing-view report for the views below.
          ViewMainToolbarBinding mainToolbar = ViewMainToolbarBinding.bind(mainToolbarView);
          // This ID literal matches the record toolbar's border lookup inside headerBackView, but
          // this time it is searched across root.
          View mainToolbarBottomBorder = ViewBindings.findChildViewById(root, 2131232006);
          if (mainToolbarBottomBorder == null) {
            id = 2131232006;
            break missingId;
          }
          View mainToolbarTopBorder = ViewBindings.findChildViewById(root, 2131232007);
          if (mainToolbarTopBorder == null) {
            id = 2131232007;
            break missingId;
          }
          ViewPager2 mainViewpager = ViewBindings.findChildViewById(root, 2131232101);
          if (mainViewpager == null) {
            id = 2131232101;
            break missingId;
          }

          // Reached only when every lookup succeeded. Argument order must match the constructor:
          // container fills contentLayout, and the two banner views fill adBanner and
          // adBannerSecondary.
          return new ActivityMainBinding((ConstraintLayout) root, baseBody, baseHeader, container,
              bottomNavigationHomeImage, bottomNavigationHomeText, bottomNavigationMessageImage,
              bottomNavigationMessageText, bottomNavigationMessageUnreadsCount, bottomNavigationPostImage,
              bottomNavigationPostText, bottomNavigationTagImage, bottomNavigationTagText,
              bottomNavigationTagIcon, headerBack, headerNoti, headerNotiBack, headerRec, headerSearch,
              headerSearchSearch, homeLayout, homeNoti, homeSearch, homeTogrec, mainTabs,
              mainTabsContent, mainToolbar, mainToolbarBottomBorder, mainToolbarTopBorder,
              mainViewpager);
        }
        // Reached only by a break from missingHeaderSearchId, that is, a miss inside the room
        // toolbar. getResourceName turns the stored ID into its package:type/entry name.
        String missingId = headerSearchView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      // Reached only by breaks from missingHeaderBackId, that is, a miss among the record
      // toolbar's six inner views.
      String missingId = headerBackView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Exit for every root-level miss. For example, if the tab layout lookup fails, id holds that
    // literal and control skips both inner throws to land here.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
