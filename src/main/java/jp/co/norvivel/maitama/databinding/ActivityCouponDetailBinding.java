package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.norvivel.maitama.presentation.view.AutoTruncatedTextView;

/**
 * クーポン詳細のレイアウト
 */
public final class ActivityCouponDetailBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RecyclerView couponList;

    @NonNull
    public final AutoTruncatedTextView descriptionText;

    @NonNull
    public final FrameLayout bottomFrame;

    @NonNull
    public final View divider;

    /**
     * descriptionText must be passed as an AutoTruncatedTextView; the constructor accepts no plain
     * TextView there. Argument order matches field order, and divider accepts any View.
     */
    public ActivityCouponDetailBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView imageView,
            @NonNull RecyclerView couponList,
            @NonNull AutoTruncatedTextView descriptionText,
            @NonNull FrameLayout bottomFrame,
            @NonNull View divider) {

        this.rootView = rootView;
        this.imageView = imageView;
        this.couponList = couponList;
        this.descriptionText = descriptionText;
        this.bottomFrame = bottomFrame;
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
