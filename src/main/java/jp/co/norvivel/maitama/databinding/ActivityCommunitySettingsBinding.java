package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * コミュニティ設定のレイアウト
 */
public final class ActivityCommunitySettingsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View divider;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView leadIcon;

    @NonNull
    public final FrameLayout firstFrame;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final FrameLayout secondFrame;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final NumberPicker memberPicker;

    @NonNull
    public final LinearLayout memberLayout;

    @NonNull
    public final RecyclerView memberList;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final RecyclerView settingsList;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final NumberPicker limitPicker;

    /**
     * Twenty views in field order. Several same-typed runs are easy to misplace: two Views
     * (divider, bottomDivider), two FrameLayouts, three TextViews after titleText, two
     * RecyclerViews (memberList, settingsList) and two NumberPickers (memberPicker early,
     * limitPicker last). Any swap among these compiles and binds the wrong view. A View parameter
     * accepts any view at all.
     */
    public ActivityCommunitySettingsBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull TextView titleText,
                                             @NonNull View divider,
                                             @NonNull EditText searchInput,
                                             @NonNull Button actionButton,
                                             @NonNull ImageView leadIcon,
                                             @NonNull FrameLayout firstFrame,
                                             @NonNull TextView firstText,
                                             @NonNull ImageView secondIcon,
                                             @NonNull FrameLayout secondFrame,
                                             @NonNull TextView secondText,
                                             @NonNull NumberPicker memberPicker,
                                             @NonNull LinearLayout memberLayout,
                                             @NonNull RecyclerView memberList,
                                             @NonNull TextView thirdText,
                                             @NonNull RecyclerView settingsList,
                                             @NonNull Button saveButton,
                                             @NonNull Toolbar toolbar,
                                             @NonNull View bottomDivider,
                                             @NonNull NumberPicker limitPicker) {
        // All fields are final, so each must be assigned once in this constructor. Leaving one out
        // is a compile error.
        this.rootView = rootView;
        this.titleText = titleText;
        this.divider = divider;
        this.searchInput = searchInput;
        this.actionButton = actionButton;
        this.leadIcon = leadIcon;
        this.firstFrame = firstFrame;
        this.firstText = firstText;
        this.secondIcon = secondIcon;
        this.secondFrame = secondFrame;
        this.secondText = secondText;
        this.memberPicker = memberPicker;
        this.memberLayout = memberLayout;
        this.memberList = memberList;
        this.thirdText = thirdText;
        this.settingsList = settingsList;
        this.saveButton = saveButton;
        this.toolbar = toolbar;
        this.bottomDivider = bottomDivider;
        // limitPicker is assigned last, after bottomDivider, even though its type pairs it with
        // memberPicker. Keep both in the positions the constructor declares.
        this.limitPicker = limitPicker;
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
