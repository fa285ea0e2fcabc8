package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * お世話記録のチュートリアルマスクのレイアウト
 */
public final class ActivityCareRecordTutorialMaskBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView maskImage;

    /**
     * Only one child view is bound. getRoot returns rootView, and maskImage is the only other
     * reference.
     */
    public ActivityCareRecordTutorialMaskBinding(@NonNull FrameLayout rootView, @NonNull ImageView maskImage) {
        this.rootView = rootView;
        this.maskImage = maskImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
