package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Same fields as ActivityViolationUserReportBinding, but a separate type, so one cannot be passed
 * where the other is expected.
 */
public final class ActivityViolationPostReportBinding implements ViewBinding {
    public final ScrollView rootView;
    public final EditText commentEditText;
    public final RadioGroup reasonGroup;
    public final Button submitButton;
    public final Toolbar toolbar;
    public final View contentView;

    /**
     * contentView accepts any View, so no type check guards its position among the arguments.
     */
    public ActivityViolationPostReportBinding(ScrollView rootView, EditText commentEditText, RadioGroup reasonGroup,
            Button submitButton, Toolbar toolbar, View contentView) {
        this.rootView = rootView;
        this.commentEditText = commentEditText;
        this.reasonGroup = reasonGroup;
        this.submitButton = submitButton;
        this.toolbar = toolbar;
        this.contentView = contentView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
