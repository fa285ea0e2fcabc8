/*
 * Binds the web screen layout, which has a ConstraintLayout root and nineteen required children.
 * Among them are eight ImageViews used as icons, a FrameLayout web container, a WebView, a
 * progress bar, a retry button, an ActionMenuView, and the project's GamAdBannerView and
 * AutoTruncatedTextView. inflate parses the layout without a parent and passes it to bind. bind
 * looks up every child by id in a fixed order and constructs the binding only when all are found.
 * Otherwise it throws a NullPointerException naming the first missing child, and that one failure
 * hides any later absent ids.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ActionMenuView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;
import jp.co.norvivel.maitama.presentation.view.AutoTruncatedTextView;
import jp.co.norvivel.maitama.presentation.view.GamAdBannerView;

public final class ActivityWebBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * The navigation and action icons here are all plain ImageViews, so click handling is set on
     * them directly.
     */
    public final ImageView backIcon;
    public final View headerView;
    public final View loadingView;
    public final ImageView bookmarkIcon;
    public final FrameLayout webContainer;
    /**
     * closeButton is declared as an ImageView rather than a Button, so only ImageView methods are
     * available on it without a cast.
     */
    public final ImageView closeButton;
    public final ImageView forwardIcon;
    public final ImageView iconView;
    public final ImageView menuIcon;
    /**
     * Typed as the project class, so bind also checks that the ad_banner_view child is a
     * GamAdBannerView.
     */
    public final GamAdBannerView adBannerView;
    public final ImageView refreshIcon;
    public final LinearLayout bottomBar;
    public final ProgressBar progressBar;
    public final ImageView reloadIcon;
    public final Button retryButton;
    /**
     * android.widget.ActionMenuView from the framework, not the AppCompat variant.
     */
    public final ActionMenuView actionMenu;
    /**
     * Typed as the project's AutoTruncatedTextView, so the title_view child must be that class or
     * a subclass.
     */
    public final AutoTruncatedTextView titleView;
    public final View overlayView;
    /**
     * The framework WebView found by id inside the layout. webContainer is a separate FrameLayout
     * reference, and which of them holds the page depends on callers.
     */
    public final WebView webView;

    /**
     * Twenty positional parameters: the root followed by the nineteen children in the order bind
     * finds them. Eight are ImageViews and three are plain Views, so swapping two of the same type
     * compiles silently and misassigns fields.
     */
    public ActivityWebBinding(ConstraintLayout rootView, ImageView backIcon, View headerView, View loadingView,
            ImageView bookmarkIcon, FrameLayout webContainer, ImageView closeButton, ImageView forwardIcon,
            ImageView iconView, ImageView menuIcon, GamAdBannerView adBannerView, ImageView refreshIcon,
            LinearLayout bottomBar, ProgressBar progressBar, ImageView reloadIcon, Button retryButton,
            ActionMenuView actionMenu, AutoTruncatedTextView titleView, View overlayView, WebView webView) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.headerView = headerView;
        this.loadingView = loadingView;
        this.bookmarkIcon = bookmarkIcon;
        this.webContainer = webContainer;
        this.closeButton = closeButton;
        this.forwardIcon = forwardIcon;
        this.iconView = iconView;
        this.menuIcon = menuIcon;
        this.adBannerView = adBannerView;
        this.refreshIcon = refreshIcon;
        this.bottomBar = bottomBar;
        this.progressBar = progressBar;
        this.reloadIcon = reloadIcon;
        this.retryButton = retryButton;
        this.actionMenu = actionMenu;
        this.titleView = titleView;
        this.overlayView = overlayView;
        this.webView = webView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the root ConstraintLayout's layout_* attributes are not
        // applied here.
        return bind(inflater.inflate(R.layout.activity_web, null, false));
    }

    @NonNull
    public static ActivityWebBinding bind(@NonNull View rootView) {
        int id;
        // Every step assigns id before searching. If ad_banner_view is absent, ten lookups have
        // run, id equals R.id.ad_banner_view, and the nine lookups after it (refresh_icon through
        // web_view) never run.
        missingId: {
            id = R.id.back_icon;
            // The generic result is cast on assignment; a child with this id that is not an
            // ImageView throws ClassCastException.
            ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }
            id = R.id.header_view;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            id = R.id.loading_view;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.bookmark_icon;
            ImageView bookmarkIcon = ViewBindings.findChildViewById(rootView, id);
            if (bookmarkIcon == null) {
                break missingId;
            }
            id = R.id.web_container;
            FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
            if (webContainer == null) {
                break missingId;
            }
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.forward_icon;
            ImageView forwardIcon = ViewBindings.findChildViewById(rootView, id);
            if (forwardIcon == null) {
                break missingId;
            }
            id = R.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            id = R.id.menu_icon;
            ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
            if (menuIcon == null) {
                break missingId;
            }
            id = R.id.ad_banner_view;
            // This assignment also fails with ClassCastException if the view under this id is some
            // other class.
            GamAdBannerView adBannerView = ViewBindings.findChildViewById(rootView, id);
            if (adBannerView == null) {
                break missingId;
            }
            id = R.id.refresh_icon;
            ImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
            if (refreshIcon == null) {
                break missingId;
            }
            id = R.id.bottom_bar;
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.reload_icon;
            ImageView reloadIcon = ViewBindings.findChildViewById(rootView, id);
            if (reloadIcon == null) {
                break missingId;
            }
            id = R.id.retry_button;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }
            id = R.id.action_menu;
            ActionMenuView actionMenu = ViewBindings.findChildViewById(rootView, id);
            if (actionMenu == null) {
                break missingId;
            }
            id = R.id.title_view;
            // Same typed check as the ad banner: the child must be an AutoTruncatedTextView.
            AutoTruncatedTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.overlay_view;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }
            id = R.id.web_view;
            // Looked up last, so it is checked only when all eighteen earlier children were found.
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, and the argument order must match the
            // constructor's twenty parameters exactly.
            return new ActivityWebBinding((ConstraintLayout) rootView, backIcon, headerView, loadingView, bookmarkIcon,
                    webContainer, closeButton, forwardIcon, iconView, menuIcon, adBannerView, refreshIcon, bottomBar,
                    progressBar, reloadIcon, retryButton, actionMenu, titleView, overlayView, webView);
        }
        // id holds the failed lookup's value, so the message names that child rather than the last
        // one declared.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
