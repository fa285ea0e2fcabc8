package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Fields match ActivityViolationPostReportBinding one for one. A change to one class does not
 * carry over to the other.
 */
public final class ActivityViolationUserReportBinding implements ViewBinding {
    public final ScrollView rootView;
    public final EditText commentEditText;
    public final RadioGroup reasonGroup;
    public final Button submitButton;
    public final Toolbar toolbar;
    public final View contentView;

    /**
     * No argument is checked. A null passed here stays in the final field for the object's whole
     * life.
     */
    public ActivityViolationUserReportBinding(ScrollView rootView, EditText commentEditText, RadioGroup reasonGroup,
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
