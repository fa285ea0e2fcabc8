package com.minevel.aiqua.sdk.inapp.ui;

import android.view.View;

import jp.co.norvivel.maitama.presentation.activity.HeightWeightSettingsActivity;

/**
 * Long-click handler whose behaviour is chosen by kind.
 */
public final class InAppLongClickListener implements View.OnLongClickListener {
    public final int kind;

    public InAppLongClickListener(int i) {
        this.kind = i;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // Both branches only read a static field, discard the value and consume the event.
        switch (this.kind) {
            case 0:
                int i = InAppCampaignView.DEFAULT_INDEX;
                return true;
            // Every kind other than 0, negatives included, takes this branch.
            default:
                int i2 = HeightWeightSettingsActivity.DEFAULT_VALUE;
                return true;
        }
    }
}
