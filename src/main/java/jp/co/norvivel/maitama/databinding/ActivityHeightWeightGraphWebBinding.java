/*
 * Holds the title text, back button, progress bar and WebView of the height and weight graph
 * layout. It has only one inflate, which takes no parent and hands the inflated root to bind. bind
 * finds the four children by id in a fixed order and builds the binding, or throws, naming the
 * first one it cannot find. Attaching the root to a window or container is left to the caller,
 * through getRoot.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;

/**
 * 身長体重グラフ（WebView）画面のレイアウト
 */
public final class ActivityHeightWeightGraphWebBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final Button backButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final WebView webView;

    /**
     * Takes the views positionally in the same order that bind passes them. No argument is checked
     * here.
     */
    public ActivityHeightWeightGraphWebBinding(@NonNull LinearLayout rootView,
            @NonNull TextView titleTextView,
            @NonNull Button backButton,
            @NonNull ProgressBar progressBar,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.titleTextView = titleTextView;
        this.backButton = backButton;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHeightWeightGraphWebBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attach, so the inflater builds no layout params for
        // the root. No overload here accepts a parent, so whoever adds the root to a container
        // supplies those params.
        return bind(inflater.inflate(R.layout.activity_height_weight_graph_web, null, false));
    }

    @NonNull
    public static ActivityHeightWeightGraphWebBinding bind(@NonNull View rootView) {
        int id;
        // Views are searched as title_text_view, back_button, progress_bar, web_view. Example: if
        // progress_bar is missing, the first two are found, id is left at R.id.progress_bar,
        // web_view is never searched, and the exception names progress_bar.
        missingId: {
            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }
            id = R.id.back_button;
            Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new ActivityHeightWeightGraphWebBinding((LinearLayout) rootView, titleTextView, backButton, progressBar,
                    webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
