/*
 * Implements ViewBinding with no fields, constructor or factory, and getRoot() returns null.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemRoomTabListBinding implements ViewBinding {
    // このクラスは何もしない

    @Override
    public final View getRoot() {
        return null;
    }
}
