/*
 * Long-press handler for in-app views: kind, fixed at construction, picks a switch branch, and
 * returning true marks every press as handled by this listener.
 */
package com.minevel.aiqua.sdk.inapp.ui;

import android.view.View;

public final class InAppLongClickListener implements View.OnLongClickListener {
    public final int kind;

    public InAppLongClickListener(int i) {
        this.kind = i;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // Both branches consume the event.
        switch (this.kind) {
            case 0:
                int i = InAppDialog.DEFAULT_INDEX;
                return true;
            default:
                return true;
        }
    }
}
