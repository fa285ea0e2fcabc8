package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * 最初の設定（保護者の選択のレイアウト）
 */
public final class ActivityFirstFlowConfigParentBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FrameLayout firstFrame;

    @NonNull
    public final ImageView firstIcon;

    /**
     * The four RadioButtons are bound separately. Nothing in this class makes them exclude each
     * other, so the caller owns that rule.
     */
    @NonNull
    public final RadioButton firstRadio;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final RadioButton secondRadio;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final RadioButton thirdRadio;

    @NonNull
    public final ImageView fourthIcon;

    @NonNull
    public final RadioButton fourthRadio;

    /**
     * secondFrame is declared after the radio pairs, far from firstFrame. Use the argument order
     * as the guide, not the names.
     */
    @NonNull
    public final FrameLayout secondFrame;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View divider;

    /**
     * Fourteen views in field order. Four ImageViews and four RadioButtons alternate as icon and
     * radio pairs, with saveButton placed between the first and second pair. A shifted argument
     * still compiles and binds an icon or a radio to the wrong choice.
     */
    public ActivityFirstFlowConfigParentBinding(@NonNull RelativeLayout rootView,
                                                 @NonNull FrameLayout firstFrame,
                                                 @NonNull ImageView firstIcon,
                                                 @NonNull RadioButton firstRadio,
                                                 @NonNull Button saveButton,
                                                 @NonNull ImageView secondIcon,
                                                 @NonNull RadioButton secondRadio,
                                                 @NonNull ImageView thirdIcon,
                                                 @NonNull RadioButton thirdRadio,
                                                 @NonNull ImageView fourthIcon,
                                                 @NonNull RadioButton fourthRadio,
                                                 @NonNull FrameLayout secondFrame,
                                                 @NonNull Toolbar toolbar,
                                                 @NonNull View divider) {
        this.rootView = rootView;
        this.firstFrame = firstFrame;
        this.firstIcon = firstIcon;
        this.firstRadio = firstRadio;
        this.saveButton = saveButton;
        this.secondIcon = secondIcon;
        this.secondRadio = secondRadio;
        this.thirdIcon = thirdIcon;
        this.thirdRadio = thirdRadio;
        this.fourthIcon = fourthIcon;
        this.fourthRadio = fourthRadio;
        this.secondFrame = secondFrame;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
