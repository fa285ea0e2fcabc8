package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * rootView and imageContainer are both FrameLayout. getRoot returns rootView, not the container.
 */
public final class ActivityShareImageBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final FrameLayout imageContainer;
    public final ImageView imageView;
    public final TextView description;
    public final TextView label1;
    public final TextView label2;
    public final ImageView icon1;
    public final ImageView icon2;
    public final ImageView icon3;
    public final TextView subtitle;
    public final TextView title;

    /**
     * label1 and label2 share a type, and so do icon1, icon2 and icon3. An argument order mistake
     * compiles and binds the wrong view.
     */
    public ActivityShareImageBinding(FrameLayout rootView, FrameLayout imageContainer, ImageView imageView,
            TextView description, TextView label1, TextView label2, ImageView icon1, ImageView icon2,
            ImageView icon3, TextView subtitle, TextView title) {
        this.rootView = rootView;
        this.imageContainer = imageContainer;
        this.imageView = imageView;
        this.description = description;
        this.label1 = label1;
        this.label2 = label2;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
