/*
 * Click listener that changes neither the clicked view nor any app state. The type fixed at
 * construction only decides which item class's static int the switch reads before onClick returns.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.view.View;

import jp.co.norvivel.maitama.presentation.groupie.item.AdBannerItem;
import jp.co.norvivel.maitama.presentation.groupie.item.AdItem;
import jp.co.norvivel.maitama.presentation.groupie.item.GamAdBannerItem;

/**
 * 広告アイテム用クリックリスナー.
 */
public final class AdClickListener implements View.OnClickListener {

    /**
     * リスナーの用途切り分け用タイプ.
     */
    public final int type;

    /**
     * コンストラクタ.
     * @param type 用途切り分け用タイプ
     */
    public AdClickListener(final int type) {
        // The type is final, so one instance takes the same branch on every click.
        this.type = type;
    }

    /**
     * ボタンがクリックされた時の処理.
     * @param view このリスナーが割り当てられたビュー
     */
    @Override
    public void onClick(final View view) {
        // タイプに応じたクラスの静的フィールドを参照するのみ
        switch (type) {
            // Type 0 reads nothing, and types 1 and 2 read from AdBannerItem and AdItem. Any other
            // value, negative included, falls to GamAdBannerItem.
            case 0:
                break;
            case 1: {
                int value = AdBannerItem.DEFAULT_POSITION;
                break;
            }
            case 2: {
                int value = AdItem.DEFAULT_VALUE;
                return;
            }
            default: {
                int value = GamAdBannerItem.DEFAULT_INDEX;
                return;
            }
        }
    }

    /**
     * 何も処理をしないメソッド.
     * @param view このリスナーが割り当てられたView
     */
    private void handleClick(View view) {
        // このメソッドは何もしない
    }
}
