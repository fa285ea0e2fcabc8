/*
 * Holds a ConstraintLayout root and twenty-one child views of the profile item, all passed in
 * through the public constructor. The class has no bind or inflate factory, so the caller must
 * supply every child. getRoot returns the root.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemProfileBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final LinearLayout nameLayout;
    public final LinearLayout detailLayout;
    public final TextView nameText;
    public final ImageView avatarImage;
    /**
     * editButton is typed AppCompatImageButton while settingsButton is a plain ImageButton. The
     * constructor enforces these types at compile time.
     */
    public final AppCompatImageButton editButton;
    public final TextView bioText;
    public final LinearLayout statsLayout;
    public final TextView followCountText;
    public final TextView followerCountText;
    public final TextView postCountText;
    public final FrameLayout bannerContainer;
    public final Button followButton;
    public final ImageView coverImage;
    public final RadioButton maleRadio;
    public final TextView birthdayText;
    public final ImageView iconImage;
    public final RadioButton femaleRadio;
    public final ImageButton settingsButton;
    public final TextView prefectureText;
    public final TextView schoolText;
    public final TextView hobbyText;

    /**
     * Parameter order is root, two LinearLayouts, TextView, ImageView, AppCompatImageButton,
     * TextView, LinearLayout, three TextViews, FrameLayout, Button, ImageView, RadioButton,
     * TextView, ImageView, RadioButton, ImageButton, three TextViews. Same-typed neighbours, such
     * as the three count TextViews or the two RadioButtons, compile in either order. A swap
     * therefore assigns views to the wrong fields without an error.
     */
    public ItemProfileBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, ImageView imageView, AppCompatImageButton appCompatImageButton, TextView textView2, LinearLayout linearLayout3, TextView textView3, TextView textView4, TextView textView5, FrameLayout frameLayout, Button button, ImageView imageView2, RadioButton radioButton, TextView textView6, ImageView imageView3, RadioButton radioButton2, ImageButton imageButton, TextView textView7, TextView textView8, TextView textView9) {
        this.rootView = constraintLayout;
        this.nameLayout = linearLayout;
        this.detailLayout = linearLayout2;
        this.nameText = textView;
        this.avatarImage = imageView;
        this.editButton = appCompatImageButton;
        this.bioText = textView2;
        this.statsLayout = linearLayout3;
        this.followCountText = textView3;
        this.followerCountText = textView4;
        this.postCountText = textView5;
        this.bannerContainer = frameLayout;
        this.followButton = button;
        this.coverImage = imageView2;
        this.maleRadio = radioButton;
        this.birthdayText = textView6;
        this.iconImage = imageView3;
        this.femaleRadio = radioButton2;
        this.settingsButton = imageButton;
        this.prefectureText = textView7;
        this.schoolText = textView8;
        this.hobbyText = textView9;
    }

    /**
     * Returns the stored root, the same object given as the first constructor argument.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
