package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * イベント選択画面のレイアウト
 */
public final class ActivityEventSelectionBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View bottomDivider;


    @NonNull
    public final ViewPager2 pageViewer;

    /**
     * divider and bottomDivider are both plain Views, so passing them in the wrong order compiles
     * and swaps the two fields.
     */
    public ActivityEventSelectionBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull View divider,
                                          @NonNull TabLayout tabLayout,
                                          @NonNull Toolbar toolbar,
                                          @NonNull View bottomDivider,
                                          @NonNull ViewPager2 pageViewer) {
        this.rootView = rootView;
        this.divider = divider;
        // tabLayout and pageViewer are only stored here. Nothing in this class attaches the tabs
        // to the pager.
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.bottomDivider = bottomDivider;
        this.pageViewer = pageViewer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
