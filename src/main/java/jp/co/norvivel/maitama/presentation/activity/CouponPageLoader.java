/*
 * Kotlin no-argument callback that keeps a coupon detail activity and a page number, and on each
 * invoke asks that activity to show the stored page.
 */
package jp.co.norvivel.maitama.presentation.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CouponPageLoader implements Function0<Unit> {
    /**
     * The page is fixed at construction, so repeated invokes of one instance always request the
     * same page.
     */
    public CouponPageLoader(CouponDetailActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }


    /**
     * Starts CouponDetailActivity.showCouponPageAsync with the stored page and returns Unit right
     * after.
     */
    @Override
    public Unit invoke() {
        Unit result = Unit.INSTANCE;
        int classFlag = CouponDetailActivity.classFlag;
        activity.showCouponPageAsync(page);
        return result;
    }


    public final CouponDetailActivity activity;
    public final int page;
}
