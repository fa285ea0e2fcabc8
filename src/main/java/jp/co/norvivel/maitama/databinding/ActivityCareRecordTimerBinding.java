package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * タイマー記録のレイアウト
 */
public final class ActivityCareRecordTimerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final Button startButton;

    @NonNull
    public final Button stopButton;

    @NonNull
    public final ImageView startIcon;

    @NonNull
    public final ImageView stopIcon;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final RecyclerView recordList;

    @NonNull
    public final Button resetButton;

    @NonNull
    public final ImageView resetIcon;

    @NonNull
    public final ImageView timerIcon;

    @NonNull
    public final ImageView alarmIcon;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView footerText;

    /**
     * Fourteen views. Five ImageViews (start, stop, reset, timer and alarm icons) and three
     * Buttons are positional and share types. A shifted argument compiles and ties a click handler
     * or an icon to the wrong view. Keep this order in step with the fields.
     */
    public ActivityCareRecordTimerBinding(@NonNull FrameLayout rootView,
                                           @NonNull Button startButton,
                                           @NonNull Button stopButton,
                                           @NonNull ImageView startIcon,
                                           @NonNull ImageView stopIcon,
                                           @NonNull TextView timeText,
                                           @NonNull RecyclerView recordList,
                                           @NonNull Button resetButton,
                                           @NonNull ImageView resetIcon,
                                           @NonNull ImageView timerIcon,
                                           @NonNull ImageView alarmIcon,
                                           @NonNull TextView labelText,
                                           @NonNull View divider,
                                           @NonNull TextView footerText) {
        this.rootView = rootView;
        this.startButton = startButton;
        this.stopButton = stopButton;
        // A Button cannot hold child views, so each icon is a separate view. Changing a button's
        // visibility leaves its icon as it was.
        this.startIcon = startIcon;
        this.stopIcon = stopIcon;
        this.timeText = timeText;
        this.recordList = recordList;
        this.resetButton = resetButton;
        this.resetIcon = resetIcon;
        this.timerIcon = timerIcon;
        this.alarmIcon = alarmIcon;
        this.labelText = labelText;
        this.divider = divider;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
