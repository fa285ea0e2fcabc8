package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * おきにいりの一覧画面のレイアウト
 */
public final class ActivityFavoriteListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView favoriteList;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View divider;

    /**
     * Each argument has its own type except divider, which accepts any View, so a misplaced view
     * can land there without a compile error.
     */
    public ActivityFavoriteListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView titleText,
            @NonNull RecyclerView favoriteList,
            @NonNull Toolbar toolbar,
            @NonNull View divider) {

        this.rootView = rootView;
        this.titleText = titleText;
        this.favoriteList = favoriteList;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    /**
     * Returns the outer ConstraintLayout.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
