package jp.co.norvivel.maitama.presentation.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

/**
 * Loads one coupon page for CouponDetailActivity.
 */
public final class CouponPageLoader implements Function0 {
    public CouponPageLoader(CouponDetailActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }


    /**
     * Passes CouponDetailActivity$showCouponPageAsync$1, with the stored page, to BuildersKt.c and
     * returns Unit right after.
     */
    @Override
    public Object invoke() {
        Unit result = Unit.INSTANCE;
        int classFlag = CouponDetailActivity.classFlag;
        BuildersKt.c(activity, null, null, new CouponDetailActivity$showCouponPageAsync$1(activity, page, null), 3);
        return result;
    }


    public final CouponDetailActivity activity;
    public final int page;
}
