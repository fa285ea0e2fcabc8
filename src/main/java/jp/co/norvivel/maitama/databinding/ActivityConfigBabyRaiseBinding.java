package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * 育児をするのレイアウト
 */
public final class ActivityConfigBabyRaiseBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText firstInput;

    @NonNull
    public final EditText secondInput;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View divider;

    /**
     * firstInput and secondInput are both EditText. Swapping them compiles and binds each name to
     * the other box.
     */
    public ActivityConfigBabyRaiseBinding(@NonNull LinearLayout rootView,
                                           @NonNull EditText firstInput,
                                           @NonNull EditText secondInput,
                                           @NonNull Button saveButton,
                                           @NonNull Toolbar toolbar,
                                           @NonNull View divider) {

        // No null checks run here, because @NonNull is a lint hint only.
        this.rootView = rootView;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.saveButton = saveButton;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    /**
     * Returns the outer LinearLayout, not toolbar.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
