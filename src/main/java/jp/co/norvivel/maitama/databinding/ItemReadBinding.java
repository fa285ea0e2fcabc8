package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ItemReadBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final TextView titleText;
    public final ImageButton closeButton;

    /**
     * The root is a LinearLayout, followed by the title TextView and the close ImageButton.
     */
    public ItemReadBinding(LinearLayout linearLayout, TextView textView, ImageButton imageButton) {
        this.rootView = linearLayout;
        this.titleText = textView;
        this.closeButton = imageButton;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
