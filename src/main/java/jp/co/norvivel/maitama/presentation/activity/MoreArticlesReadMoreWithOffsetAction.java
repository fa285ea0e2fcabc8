/*
 * Read-more tap handler for the more-articles screen that moves the paging offset forward before
 * loading. When invoked, it adds extraOffset to offset, logs the same fixed analytics event as the
 * plain read-more action, and calls the activity's readMore with the captured category, page,
 * count and lists.
 */
package jp.co.norvivel.maitama.presentation.activity;

import java.util.ArrayList;
import java.util.List;

import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class MoreArticlesReadMoreWithOffsetAction implements Function0<Unit> {
    public final MoreArticlesActivity activity;
    public final int categoryId;
    public final int page;
    public final int count;
    public final int offset;
    /**
     * Added to offset only when invoke runs, not when the action is built.
     */
    public final int extraOffset;
    public final List articles;
    public final ArrayList items;

    public MoreArticlesReadMoreWithOffsetAction(MoreArticlesActivity activity, int categoryId, int page, int count, int offset, int extraOffset, List articles, ArrayList items) {
        this.activity = activity;
        this.categoryId = categoryId;
        this.page = page;
        this.count = count;
        this.offset = offset;
        this.extraOffset = extraOffset;
        this.articles = articles;
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Example: offset 20 and extraOffset 10 give readMore an offset of 30; plain int addition
        // wraps if the sum passes Integer.MAX_VALUE.
        int totalOffset = offset + extraOffset;
        int i = MoreArticlesActivity.PAGE_SIZE;
        MoreArticlesActivity activity = this.activity;
        FirebaseAnalyticsUtilKt.logEvent(activity,
                "Tap_\u304a\u3059\u3059\u3081\u8a18\u4e8b\u4e00\u89a7_\u3082\u3063\u3068\u898b\u308b", null, false);
        // Only the offset differs from the plain action; page and count are passed through as
        // captured.
        activity.readMore(categoryId, page, count, totalOffset, articles, items);
        return Unit.INSTANCE;
    }
}
