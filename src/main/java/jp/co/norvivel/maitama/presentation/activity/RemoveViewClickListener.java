/*
 * Click listener that removes one FrameLayout from one ViewGroup, both fixed at construction. The
 * two switch branches do the same removal, so type has no effect, and the clicked view is ignored.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class RemoveViewClickListener implements View.OnClickListener {
    public final int type;
    public final ViewGroup group;
    public final FrameLayout layout;

    public RemoveViewClickListener(ViewGroup group, FrameLayout layout, int type) {
        this.type = type;
        this.group = group;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        switch(type) {
            case 0:
                // A click after the removal finds no such child, so the group is left unchanged.
                group.removeView(layout);
                return;
            default:
                group.removeView(layout);
                return;
        }
    }
}
