package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ActionMenuView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.norvivel.maitama.presentation.view.AutoTruncatedTextView;
import jp.co.norvivel.maitama.presentation.view.GamAdBannerView;

/**
 * Twenty final view references, set once. Nothing here ties them to a layout, so the constructor
 * argument order is the only mapping.
 */
public final class ActivityWebBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView backIcon;
    public final View headerView;
    public final View loadingView;
    public final ImageView bookmarkIcon;
    public final FrameLayout webContainer;
    public final ImageView closeButton;
    public final ImageView forwardIcon;
    public final ImageView iconView;
    public final ImageView menuIcon;
    public final GamAdBannerView adBannerView;
    public final ImageView refreshIcon;
    public final LinearLayout bottomBar;
    public final ProgressBar progressBar;
    public final ImageView reloadIcon;
    public final Button retryButton;
    public final ActionMenuView actionMenu;
    public final AutoTruncatedTextView titleView;
    public final View overlayView;
    public final WebView webView;

    /**
     * Nine ImageView and three plain View parameters sit among the others. Swapping two of the
     * same type compiles and silently binds the wrong view.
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
}
