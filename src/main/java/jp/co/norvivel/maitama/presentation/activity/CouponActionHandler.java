/*
 * Kotlin no-argument callback for the coupon screen. The mode given at construction decides
 * whether invoking it shows a message dialog or the coupon page, and both paths return Unit.
 */
package jp.co.norvivel.maitama.presentation.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CouponActionHandler implements Function0<Unit> {
    /** 内祝いの案内を出す (内祝の行の下の「たまひよの内祝へ」) */
    public static final int HANDLER_MODE_GIFT_MESSAGE = 0;
    /** クーポン一覧を読み直す (default の分岐) */
    public static final int HANDLER_MODE_COUPON = 1;

    public CouponActionHandler(CouponActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public Unit invoke( ) {
        switch (mode) {
            // This is the HANDLER_MODE_GIFT_MESSAGE path. It opens the activity's message dialog
            // with a fixed string resource ID and null as the second argument.
            case 0: {
                int messageResId=2131755938;
                Unit result = Unit.INSTANCE;
                activity.showMessageDialog(messageResId, null);
                return result;
            }
            // Any mode other than 0 reaches this branch, so HANDLER_MODE_COUPON and any unknown
            // value both show the coupon page.
            default: {
                Unit result2 = Unit.INSTANCE;
                int classFlag = CouponActivity.classFlag;
                activity.showCouponPage();
                return result2;
            }
        }
    }


    public final int mode;
    public final CouponActivity activity;
}
