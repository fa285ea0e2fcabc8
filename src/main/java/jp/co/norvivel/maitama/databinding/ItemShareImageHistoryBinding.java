package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemShareImageHistoryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView imageView;

    /**
     * Arguments are stored unchecked and there is no bind(), so imageView is null whenever the
     * caller passes null.
     */
    public ItemShareImageHistoryBinding(LinearLayout rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
