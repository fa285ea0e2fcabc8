/*
 * Implements ViewBinding with no fields, constructor or factory methods; getRoot() returns null.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemTamapassMessageBinding implements ViewBinding {
    // このクラスは何もしない

    @Override
    public final View getRoot() {
        return null;
    }
}
