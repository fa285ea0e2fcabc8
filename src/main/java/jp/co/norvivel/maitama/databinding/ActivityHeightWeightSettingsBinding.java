package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * 身長体重のレイアウト
 */
public final class ActivityHeightWeightSettingsBinding implements ViewBinding {
    /**
     * The root is a ScrollView, which can host only one direct child. All other fields are views
     * nested inside it.
     */
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final FrameLayout heightFrame;

    @NonNull
    public final TextView heightText;

    @NonNull
    public final TextView weightText;

    @NonNull
    public final ImageView heightIcon;

    /**
     * heightRadio and weightRadio are bound separately. This class does not make them exclude each
     * other.
     */
    @NonNull
    public final RadioButton heightRadio;

    @NonNull
    public final LinearLayout heightLayout;

    @NonNull
    public final LinearLayout weightLayout;

    @NonNull
    public final FrameLayout weightFrame;

    @NonNull
    public final EditText heightInput;

    @NonNull
    public final FrameLayout heightFrame2;

    @NonNull
    public final EditText weightInput;

    @NonNull
    public final ImageView weightIcon;

    @NonNull
    public final RadioButton weightRadio;

    @NonNull
    public final LinearLayout weightLayout2;

    @NonNull
    public final EditText weightInput2;

    /**
     * unitText and unitText2 are both TextView and adjacent in the argument list, so swapping them
     * compiles.
     */
    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView unitText2;

    @NonNull
    public final LinearLayout thirdLayout;

    @NonNull
    public final FrameLayout thirdFrame;

    @NonNull
    public final LinearLayout fourthLayout;

    @NonNull
    public final LinearLayout fifthLayout;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final RecyclerView settingsList;

    /**
     * saveButton and cancelButton are adjacent Buttons and swap silently. helpButton follows
     * later, after helpText.
     */
    @NonNull
    public final Button saveButton;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final TextView helpText;

    @NonNull
    public final Button helpButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View divider;

    @NonNull
    public final EditText thirdInput;

    @NonNull
    public final FrameLayout thirdFrame2;

    @NonNull
    public final EditText fourthInput;

    /**
     * Thirty-three views, assigned in the order declared. Numbered names do not follow position:
     * heightFrame2 sits between heightInput and weightInput, weightLayout2 and weightInput2 follow
     * weightRadio, and thirdFrame2 sits between thirdInput and fourthInput at the end. Six
     * TextViews, five EditTexts, five FrameLayouts and six LinearLayouts share types, so a
     * misplaced argument compiles and binds the wrong view.
     */
    public ActivityHeightWeightSettingsBinding(@NonNull ScrollView rootView,
                                                @NonNull FrameLayout heightFrame,
                                                @NonNull TextView heightText,
                                                @NonNull TextView weightText,
                                                @NonNull ImageView heightIcon,
                                                @NonNull RadioButton heightRadio,
                                                @NonNull LinearLayout heightLayout,
                                                @NonNull LinearLayout weightLayout,
                                                @NonNull FrameLayout weightFrame,
                                                @NonNull EditText heightInput,
                                                @NonNull FrameLayout heightFrame2,
                                                @NonNull EditText weightInput,
                                                @NonNull ImageView weightIcon,
                                                @NonNull RadioButton weightRadio,
                                                @NonNull LinearLayout weightLayout2,
                                                @NonNull EditText weightInput2,
                                                @NonNull TextView unitText,
                                                @NonNull TextView unitText2,
                                                @NonNull LinearLayout thirdLayout,
                                                @NonNull FrameLayout thirdFrame,
                                                @NonNull LinearLayout fourthLayout,
                                                @NonNull LinearLayout fifthLayout,
                                                @NonNull TextView labelText,
                                                @NonNull RecyclerView settingsList,
                                                @NonNull Button saveButton,
                                                @NonNull Button cancelButton,
                                                @NonNull TextView helpText,
                                                @NonNull Button helpButton,
                                                @NonNull Toolbar toolbar,
                                                @NonNull View divider,
                                                @NonNull EditText thirdInput,
                                                @NonNull FrameLayout thirdFrame2,
                                                @NonNull EditText fourthInput) {
        // Every final field must be assigned here exactly once. A new field left unassigned is a
        // compile error.
        this.rootView = rootView;
        this.heightFrame = heightFrame;
        this.heightText = heightText;
        this.weightText = weightText;
        this.heightIcon = heightIcon;
        this.heightRadio = heightRadio;
        this.heightLayout = heightLayout;
        this.weightLayout = weightLayout;
        this.weightFrame = weightFrame;
        this.heightInput = heightInput;
        this.heightFrame2 = heightFrame2;
        this.weightInput = weightInput;
        this.weightIcon = weightIcon;
        this.weightRadio = weightRadio;
        this.weightLayout2 = weightLayout2;
        this.weightInput2 = weightInput2;
        this.unitText = unitText;
        this.unitText2 = unitText2;
        this.thirdLayout = thirdLayout;
        this.thirdFrame = thirdFrame;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.labelText = labelText;
        this.settingsList = settingsList;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.helpText = helpText;
        this.helpButton = helpButton;
        this.toolbar = toolbar;
        this.divider = divider;
        this.thirdInput = thirdInput;
        this.thirdFrame2 = thirdFrame2;
        this.fourthInput = fourthInput;
    }

    /**
     * Returns the outer ScrollView.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
