package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * コミュニティのチュートリアルのレイアウト
 */
public final class ActivityCommunityTutorialBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 pageViewer;

    /**
     * tabLayout and pageViewer are bound as independent views. Nothing in this class links the
     * tabs to the pages, so the caller has to set up that pairing.
     */
    public ActivityCommunityTutorialBinding(@NonNull FrameLayout rootView,
                                             @NonNull ImageView imageView,
                                             @NonNull TextView titleText,
                                             @NonNull TabLayout tabLayout,
                                             @NonNull ViewPager2 pageViewer) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.tabLayout = tabLayout;
        this.pageViewer = pageViewer;
    }

    /**
     * Returns the outer FrameLayout, not pageViewer.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
