package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import jp.co.norvivel.maitama.presentation.calendar.CalendarTutorialOverlay;

public final class ViewCalendarTutorialBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final ImageView primaryImage;
    public final ImageView secondaryImage;

    /**
     * primaryImage and secondaryImage take the first and second ImageView arguments, in that
     * order; getRoot() returns the FrameLayout passed first.
     */
    public ViewCalendarTutorialBinding(FrameLayout rootView, CalendarTutorialOverlay overlay,
                                        ImageView imageView, ImageView imageView2, ImageView imageView3) {
        this.rootView = rootView;
        this.primaryImage = imageView;
        this.secondaryImage = imageView2;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
