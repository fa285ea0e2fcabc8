/*
 * Binds the tutorial screen's pager, its tab strip and its close button to final fields. inflate
 * creates the layout without a parent and passes it to bind. bind looks up the three ids in order
 * and builds the holder, or throws on the first id that is absent.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import jp.co.norvivel.maitama.R;

/**
 * 成長記録チュートリアル画面のレイアウト
 */
public final class ActivityRecordTutorialBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Button closeButton;

    public ActivityRecordTutorialBinding(@NonNull LinearLayout rootView,
            @NonNull ViewPager2 viewPager,
            @NonNull TabLayout tabLayout,
            @NonNull Button closeButton) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRecordTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root stays detached until the caller attaches it.
        return bind(inflater.inflate(R.layout.activity_record_tutorial, null, false));
    }

    @NonNull
    public static ActivityRecordTutorialBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is view_pager, tab_layout, close_button; if both view_pager and
        // close_button are absent, only view_pager is reported, because the first break ends the
        // search.
        missingId: {
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.close_button;
            Button closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            return new ActivityRecordTutorialBinding((LinearLayout) rootView, viewPager, tabLayout, closeButton);
        }
        // getResourceName turns the numeric id kept in id into its readable resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
