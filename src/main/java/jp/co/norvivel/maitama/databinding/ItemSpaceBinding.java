/*
 * Wraps a single view as both its only field and its root; bind stores whatever view it gets
 * without cast or lookup, so it cannot fail on a missing child.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemSpaceBinding implements ViewBinding {
    public final View spaceView;

    public ItemSpaceBinding(View spaceView) {
        this.spaceView = spaceView;
    }

    @Override
    public final View getRoot() {
        return this.spaceView;
    }

    public static ItemSpaceBinding bind(View rootView) {
        // The layout is the spacer view alone.
        return new ItemSpaceBinding(rootView);
    }
}
