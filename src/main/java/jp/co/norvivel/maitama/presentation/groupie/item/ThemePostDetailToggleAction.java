/*
 * Wraps a theme post detail item as a no-argument Kotlin function. It calls the item's callbacks
 * with the theme id, the post id, a flag and the item itself. Action 0 passes true and any other
 * id passes false, and Unit is returned as Function0 requires.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThemePostDetailToggleAction implements Function0 {
    public final int actionId;
    public final ThemePostDetailItem item;

    public ThemePostDetailToggleAction(ThemePostDetailItem themePostDetailItem, int actionId) {
        this.actionId = actionId;
        this.item = themePostDetailItem;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                this.item.callbacks.invoke(this.item.themeId, this.item.postId, Boolean.TRUE, this.item);
                return Unit.INSTANCE;
            default:
                this.item.callbacks.invoke(this.item.themeId, this.item.postId, Boolean.FALSE, this.item);
                return Unit.INSTANCE;
        }
    }
}
