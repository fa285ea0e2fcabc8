package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 共有コード発行画面のレイアウト
 */
public final class ActivityCareRecordSharingCodeIssueBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final LinearLayout codeLayout;

    @NonNull
    public final Button copyButton;

    @NonNull
    public final TextView codeText;

    @NonNull
    public final LinearLayout shareLayout;

    @NonNull
    public final Button shareButton;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView footerText;

    /**
     * Thirteen views in declaration order. Three Buttons (copy, share, close), three LinearLayouts
     * and four TextViews share types. An argument placed out of order still compiles and binds the
     * wrong view, so check it against the field list when adding one.
     */
    public ActivityCareRecordSharingCodeIssueBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView titleText,
            @NonNull LinearLayout infoLayout,
            @NonNull TextView descriptionText,
            @NonNull LinearLayout codeLayout,
            @NonNull Button copyButton,
            @NonNull TextView codeText,
            @NonNull LinearLayout shareLayout,
            @NonNull Button shareButton,
            @NonNull Button closeButton,
            @NonNull Toolbar toolbar,
            @NonNull View divider,
            @NonNull TextView footerText) {
        // All fields are final, so each must be assigned exactly once here. A new field left
        // unassigned fails to compile.
        this.rootView = rootView;
        this.titleText = titleText;
        this.infoLayout = infoLayout;
        this.descriptionText = descriptionText;
        this.codeLayout = codeLayout;
        this.copyButton = copyButton;
        this.codeText = codeText;
        this.shareLayout = shareLayout;
        this.shareButton = shareButton;
        this.closeButton = closeButton;
        this.toolbar = toolbar;
        this.divider = divider;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
