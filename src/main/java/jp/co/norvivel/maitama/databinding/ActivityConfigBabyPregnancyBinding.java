package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * 妊娠中の赤ちゃんのレイアウト
 */
public final class ActivityConfigBabyPregnancyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText firstInput;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView firstIcon;

    /**
     * firstRadio and secondRadio are bound as separate views. Nothing in this class makes them
     * exclude each other.
     */
    @NonNull
    public final RadioButton firstRadio;

    @NonNull
    public final FrameLayout firstFrame;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final RadioButton secondRadio;

    @NonNull
    public final EditText secondInput;

    @NonNull
    public final EditText thirdInput;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View bottomDivider;

    /**
     * Fourteen views. The fifth parameter is named fristRadio but is stored in firstRadio. Three
     * EditTexts, two ImageViews, two RadioButtons and two Views share types, so misordered
     * arguments compile silently.
     */
    public ActivityConfigBabyPregnancyBinding(@NonNull LinearLayout rootView,
                                               @NonNull EditText firstInput,
                                               @NonNull View divider,
                                               @NonNull ImageView firstIcon,
                                               @NonNull RadioButton fristRadio,
                                               @NonNull FrameLayout firstFrame,
                                               @NonNull TextView firstText,
                                               @NonNull ImageView secondIcon,
                                               @NonNull RadioButton secondRadio,
                                               @NonNull EditText secondInput,
                                               @NonNull EditText thirdInput,
                                               @NonNull Button saveButton,
                                               @NonNull Toolbar toolbar,
                                               @NonNull View bottomDivider) {

        this.rootView = rootView;
        this.firstInput = firstInput;
        this.divider = divider;
        this.firstIcon = firstIcon;
        // This is the one assignment whose parameter and field names differ. Keep this line in
        // step if either name changes.
        this.firstRadio = fristRadio;
        this.firstFrame = firstFrame;
        this.firstText = firstText;
        this.secondIcon = secondIcon;
        this.secondRadio = secondRadio;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.saveButton = saveButton;
        this.toolbar = toolbar;
        this.bottomDivider = bottomDivider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
