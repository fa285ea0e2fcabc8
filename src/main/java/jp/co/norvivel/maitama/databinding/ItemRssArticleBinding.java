package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

// データBindingクラス
public final class ItemRssArticleBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView imageView;
    public final View firstView;
    public final View secondView;
    public final ImageView thumbnailImage;
    public final TextView titleText;

    /**
     * Only position tells imageView from thumbnailImage and firstView from secondView; swapping
     * same-typed arguments compiles but binds the wrong views. Nothing is checked for null.
     */
    public ItemRssArticleBinding(
            ConstraintLayout rootView,
            ImageView imageView,
            View firstView,
            View secondView,
            ImageView thumbnailImage,
            TextView titleText
    ) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thumbnailImage = thumbnailImage;
        this.titleText = titleText;
     }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
