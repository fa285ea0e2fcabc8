/*
 * Wraps a FrameLayout root that holds a container, a content image with an ad mark layout, and a
 * native ad block with headline, body and icon. The constructor is private, so bind is the only
 * way to obtain an instance, and the caller supplies a root it has already inflated. bind checks
 * eight ids in a fixed order and either returns the holder or throws with the name of the first
 * absent id. The root field is private and is reached through getRoot.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;

import jp.co.norvivel.maitama.R;

public final class ItemAdGamBannerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final ImageView contentImage;

    @NonNull
    public final LinearLayout contentAdMarkLayout;

    @NonNull
    public final LinearLayout nativeAdLayout;

    /**
     * Typed as the ads library's NativeAdView, so the lookup result is assigned to that type; a
     * view with this id of another type fails at the assignment in bind with ClassCastException.
     */
    @NonNull
    public final NativeAdView nativeAdContainer;

    @NonNull
    public final TextView headline;

    @NonNull
    public final TextView body;

    @NonNull
    public final ImageView icon;

    /**
     * Every argument comes from bind's successful lookups, so each field is non-null once the
     * holder exists.
     */
    private ItemAdGamBannerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer,
            @NonNull ImageView contentImage, @NonNull LinearLayout contentAdMarkLayout,
            @NonNull LinearLayout nativeAdLayout, @NonNull NativeAdView nativeAdContainer,
            @NonNull TextView headline, @NonNull TextView body, @NonNull ImageView icon) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.contentImage = contentImage;
        this.contentAdMarkLayout = contentAdMarkLayout;
        this.nativeAdLayout = nativeAdLayout;
        this.nativeAdContainer = nativeAdContainer;
        this.headline = headline;
        this.body = body;
        this.icon = icon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAdGamBannerBinding bind(@NonNull View rootView) {
        int id;
        // Any break below skips the return and leaves id at the lookup that failed; for example,
        // if native_ad_layout is absent, ad_container, content_image and content_ad_mark_layout
        // are found first and the exception then names native_ad_layout.
        missingId: {
            id = R.id.ad_container;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.content_image;
            ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
            if (contentImage == null) {
                break missingId;
            }
            id = R.id.content_ad_mark_layout;
            LinearLayout contentAdMarkLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentAdMarkLayout == null) {
                break missingId;
            }
            id = R.id.native_ad_layout;
            LinearLayout nativeAdLayout = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdLayout == null) {
                break missingId;
            }
            id = R.id.native_ad_container;
            NativeAdView nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdContainer == null) {
                break missingId;
            }
            id = R.id.headline;
            TextView headline = ViewBindings.findChildViewById(rootView, id);
            if (headline == null) {
                break missingId;
            }
            id = R.id.body;
            TextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            // All eight children were found; the root is cast to FrameLayout, so a root of another
            // type throws ClassCastException here.
            return new ItemAdGamBannerBinding((FrameLayout) rootView, adContainer, contentImage,
                    contentAdMarkLayout, nativeAdLayout, nativeAdContainer, headline, body, icon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
