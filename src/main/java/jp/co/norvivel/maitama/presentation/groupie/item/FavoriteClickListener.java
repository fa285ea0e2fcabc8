/*
 * Handles taps on a favorite row shown by FavoriteListActivity. Action 0 opens or returns the
 * favorite's URL and then closes the list. Any other id shows a confirmation dialog asking whether
 * to remove the favorite from the list.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.content.Intent;
import android.view.View;

import jp.co.norvivel.maitama.presentation.activity.FavoriteListActivity;
import jp.co.norvivel.maitama.presentation.activity.WebActivity;
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment;
import jp.co.norvivel.maitama.presentation.util.DialogsKt;

public final class FavoriteClickListener implements View.OnClickListener {
    public final int actionId;
    public final FavoriteItem item;

    public FavoriteClickListener(FavoriteItem favoriteItem, int actionId) {
        this.actionId = actionId;
        this.item = favoriteItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent;
        int actionId = this.actionId;
        FavoriteItem favoriteItem = this.item;
        switch (actionId) {
            case 0:
                boolean isFavorite = favoriteItem.isFavorite;
                String url = favoriteItem.url;
                FavoriteListActivity favoriteListActivity = favoriteItem.activity;
                // When isFavorite is true, the URL opens in WebActivity. Otherwise it goes back to
                // the caller under the "url" extra with result code -1, which is
                // Activity.RESULT_OK. In both cases the list activity finishes afterwards.
                if (isFavorite) {
                    intent = WebActivity.Companion.createIntent(favoriteListActivity, null, url, true, null);
                    favoriteListActivity.startActivity(intent);
                } else {
                    intent = new Intent();
                    intent.putExtra("url", url);
                    favoriteListActivity.setResult(-1, intent);
                }
                favoriteListActivity.finish();
                return;
            default:
                AlertDialogFragment fragment = AlertDialogFragment.Companion.newInstance(favoriteItem.title, "このお気に入りを一覧から削除しますか？", "削除", "キャンセル", true);
                // The dialog is tagged with the row's position as a string, so the shown fragment
                // carries which row it concerns.
                DialogsKt.showFragment(favoriteItem.activity, fragment, String.valueOf(favoriteItem.position));
                return;
        }
    }
}
