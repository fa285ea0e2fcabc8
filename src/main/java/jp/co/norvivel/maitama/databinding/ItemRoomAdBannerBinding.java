/*
 * Binds a ConstraintLayout root holding a divider View, two AdManagerAdViews from the Google
 * Mobile Ads SDK and a bottom divider View. bind chains the four lookups in one condition and
 * either builds the binding or throws NullPointerException naming the first id that was missing.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import jp.co.norvivel.maitama.R;

public final class ItemRoomAdBannerBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final View dividerView;
    public final AdManagerAdView adView;
    public final AdManagerAdView standardAdView;
    public final View bannerBottomDivider;

    public ItemRoomAdBannerBinding(ConstraintLayout constraintLayout, View view, AdManagerAdView adManagerAdView,
            AdManagerAdView standardAdView, View bannerBottomDivider) {
        this.rootView = constraintLayout;
        this.dividerView = view;
        this.adView = adManagerAdView;
        this.standardAdView = standardAdView;
        this.bannerBottomDivider = bannerBottomDivider;
    }

    public static ItemRoomAdBannerBinding bind(View view) {
        View adView;
        // i starts at the divider id and is reassigned inside each later lookup, so it names the
        // id whose lookup ran last.
        int i = R.id.dividerView;
        View divider = ViewBindings.findChildViewById(view, R.id.dividerView);
        View standardAdView;
        View bannerBottomDivider;
        // The && chain short-circuits, so the first null stops evaluation and leaves i at that id.
        // For example, if adView exists but standardAdView does not, i is R.id.standardAdView at
        // the throw.
        if (divider != null 
                && (adView = ViewBindings.findChildViewById(view, (i = R.id.adView))) != null
                && (standardAdView = ViewBindings.findChildViewById(view, (i = R.id.standardAdView))) != null
                && (bannerBottomDivider = ViewBindings.findChildViewById(view, (i = R.id.bannerBottomDivider))) != null) {
            // The root must be a ConstraintLayout and the ad children AdManagerAdViews, or the
            // casts throw ClassCastException.
            return new ItemRoomAdBannerBinding((ConstraintLayout) view, divider, (AdManagerAdView) adView,
                    (AdManagerAdView) standardAdView, bannerBottomDivider);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
