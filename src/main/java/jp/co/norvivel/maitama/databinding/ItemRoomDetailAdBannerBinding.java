/*
 * Binds a ConstraintLayout banner item to a divider view and an AdManagerAdView from the Google
 * Mobile Ads library. bind searches for the divider first, then the ad view, and throws naming the
 * first one absent. Otherwise it stores both with the root that getRoot returns.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.admanager.AdManagerAdView;

public final class ItemRoomDetailAdBannerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final View dividerView;
    public final AdManagerAdView adView;

    /**
     * Plain assignment of the three arguments; nothing is validated, so a directly constructed
     * binding may hold nulls.
     */
    public ItemRoomDetailAdBannerBinding(
            ConstraintLayout rootView,
            View dividerView,
            AdManagerAdView adView
    ) {
        this.rootView = rootView;

        this.dividerView = dividerView;
        this.adView = adView;
    }

    // View -> データBindingオブジェクト変換関数
    public static ItemRoomDetailAdBannerBinding bind(View view) {

        // Viewを順に取得し、nullの場合はそのIDで例外発生
        int id = 2131230859;
        View dividerView = ViewBindings.findChildViewById(view, 2131230859);
        if (dividerView != null) {
            id = 2131231902;
            // The cast to AdManagerAdView assumes the view under this id is that type; another
            // type there throws ClassCastException instead of the missing-view error.
            AdManagerAdView adView = (AdManagerAdView) ViewBindings.findChildViewById(view, 2131231902);
            if (adView != null) {
                // View -> データBinding用オブジェクト変換
                return new ItemRoomDetailAdBannerBinding(
                        (ConstraintLayout) view,
                        dividerView,
                        adView
                );
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
