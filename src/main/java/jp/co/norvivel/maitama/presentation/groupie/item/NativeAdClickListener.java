package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import timber.log.Timber;

/**
 * Every actionType takes the same path: it clicks the ad and then logs "performClick". Changing one
 * case alone would make the views using this listener behave differently.
 */
public final class NativeAdClickListener implements View.OnClickListener {
    public final int actionType;
    public final NativeCustomFormatAd ad;

    public NativeAdClickListener(NativeCustomFormatAd ad, int actionType) {
        this.actionType = actionType;
        this.ad = ad;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                ad.performClick("clickImage");
                Timber.d("performClick");
                return;
            case 1:
                ad.performClick("clickImage");
                Timber.d("performClick");
                return;
            case 2:
                ad.performClick("clickImage");
                Timber.d("performClick");
                return;
            case 3:
                ad.performClick("clickImage");
                Timber.d("performClick");
                return;
            default:
                ad.performClick("clickImage");
                Timber.d("performClick");
                return;
        }
    }
}
