/*
 * Read-more tap handler for the more-articles screen, built ahead of time with the paging state it
 * needs. When invoked, it logs a fixed analytics event and then calls the activity's readMore with
 * the category, page, count, offset and the two lists captured at construction. No value is
 * changed between construction and the call.
 */
package jp.co.norvivel.maitama.presentation.activity;

import java.util.ArrayList;
import java.util.List;

import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class MoreArticlesReadMoreAction implements Function0<Unit> {
    public final MoreArticlesActivity activity;
    public final int categoryId;
    public final int page;
    public final int count;
    /**
     * Sent to readMore unchanged; the offset variant adds its extra amount before the call.
     */
    public final int offset;
    public final List articles;
    public final ArrayList items;

    public MoreArticlesReadMoreAction(MoreArticlesActivity activity, int categoryId, int page, int count, int offset, List articles, ArrayList items) {
        this.activity = activity;
        this.categoryId = categoryId;
        this.page = page;
        this.count = count;
        this.offset = offset;
        this.articles = articles;
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        int i = MoreArticlesActivity.PAGE_SIZE;
        MoreArticlesActivity activity = this.activity;
        // The event is logged before readMore runs, so the tap is recorded even if loading throws.
        FirebaseAnalyticsUtilKt.logEvent(activity,
                "Tap_\u304a\u3059\u3059\u3081\u8a18\u4e8b\u4e00\u89a7_\u3082\u3063\u3068\u898b\u308b", null, false);
        activity.readMore(categoryId, page, count, offset, articles, items);
        // Returns Unit.INSTANCE so that Kotlin callers can use it as a Function0<Unit>.
        return Unit.INSTANCE;
    }
}
