/*
 * Handles a read-list row. One action opens the article in a WebActivity, or returns its URL to
 * the caller; either way the list activity closes. The other action asks for delete confirmation
 * through an alert dialog.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.content.Intent;
import android.view.View;

import jp.co.norvivel.maitama.R;
import jp.co.norvivel.maitama.presentation.activity.ReadArticleListActivity;
import jp.co.norvivel.maitama.presentation.activity.WebActivity;
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment;
import jp.co.norvivel.maitama.presentation.util.DialogsKt;

/**
 * actionType 0 opens the article. Any other value shows a dialog titled with the article and
 * tagged with its row position.
 */
public final class ReadArticleClickListener implements View.OnClickListener {
    public final int actionType;

    public final ReadArticleItem item;

    public ReadArticleClickListener(ReadArticleItem item, int actionType) {
        this.actionType = actionType;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReadArticleItem item = this.item;
        switch (this.actionType) {
            case 0:
                {
                    // The item's flag decides the route: true opens the URL in a WebActivity, and
                    // false hands the URL back as the result.
                    boolean openInWebView = item.openInWebView;
                    String url = item.url;
                    ReadArticleListActivity activity = item.activity;
                    if (openInWebView) {
                        activity.startActivity(WebActivity.Companion.createIntent(activity, null, url, true, null));
                    } else {
                        // hand the chosen URL back to the caller
                        Intent intent = new Intent();
                        intent.putExtra("url", url);
                        // -1 is Activity.RESULT_OK, and the URL is stored under the "url" extra.
                        activity.setResult(-1, intent);
                    }
                    // Runs on both routes, so the list closes even after it has started the web
                    // screen.
                    activity.finish();
                    return;
                }
            default:
                {
                    String title = item.title;
                    ReadArticleListActivity activity = item.activity;
                    // The tag is the row position, which the activity's onPositiveClick reads.
                    DialogsKt.showFragment(activity,
                            AlertDialogFragment.Companion.newInstance(title, activity.getString(R.string.read_list_delete_title), activity.getString(R.string.delete_confirm_btn),
                            activity.getString(R.string.cancel_btn), true), String.valueOf(item.position));
                    return;
                }
        }
    }
}
