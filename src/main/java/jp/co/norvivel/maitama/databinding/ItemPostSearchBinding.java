package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of one search row. All fields are final and fixed at construction.
 */
public final class ItemPostSearchBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final LinearLayout headerLayout;
    public final LinearLayout footerLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView countText;
    public final TextView statusText;
    public final TextView dateText;
    public final TextView authorText;
    public final TextView actionText;
    public final Button actionButton;
    public final ImageView thumbnailImage;
    public final EditText searchEditText;

    /**
     * Arguments map to fields by position only. Swapping two of the seven TextView arguments
     * compiles but binds the wrong views. The first LinearLayout is the root, and the next two are
     * header and footer.
     */
    public ItemPostSearchBinding(LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, Button button, ImageView imageView, EditText editText) {
        this.rootView = linearLayout;
        this.headerLayout = linearLayout2;
        this.footerLayout = linearLayout3;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.countText = textView3;
        this.statusText = textView4;
        this.dateText = textView5;
        this.authorText = textView6;
        this.actionText = textView7;
        this.actionButton = button;
        this.thumbnailImage = imageView;
        this.searchEditText = editText;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
