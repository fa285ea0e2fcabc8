/*
 * Implements ViewBinding with no fields and no bind or inflate factory.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemRankingEndFooterBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
