package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * 成長チャートのレイアウト
 */
public final class ActivityGrowthChartBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView chartIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView chartList;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View bottomDivider;

    /**
     * Seven views in field order. divider and bottomDivider are both typed View and sit apart in
     * the list. Since View accepts any view, a misplaced argument there compiles.
     */
    public ActivityGrowthChartBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ImageView chartIcon,
                                       @NonNull TextView titleText,
                                       @NonNull View divider,
                                       @NonNull RecyclerView chartList,
                                       @NonNull Toolbar toolbar,
                                       @NonNull View bottomDivider) {
        this.rootView = rootView;
        this.chartIcon = chartIcon;
        this.titleText = titleText;
        this.divider = divider;
        this.chartList = chartList;
        this.toolbar = toolbar;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Returns the outer ConstraintLayout, not toolbar or chartList.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
