package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 共有コード入力画面のレイアウト
 */
public final class ActivityCareRecordSharingCodeInputBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View divider;

    /**
     * codeInput and nameInput are both EditText, so swapping them compiles and binds each field to
     * the other box. divider accepts any View. Keep the argument order exactly as declared.
     */
    public ActivityCareRecordSharingCodeInputBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText codeInput, @NonNull EditText nameInput, @NonNull TextView labelText,
            @NonNull Button actionButton, @NonNull Toolbar toolbar, @NonNull View divider) {

        this.rootView = rootView;
        this.codeInput = codeInput;
        this.nameInput = nameInput;
        this.labelText = labelText;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    /**
     * Returns rootView as the outermost view of the layout, as ViewBinding requires.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
