/*
 * Seven-argument Kotlin callback bound to a post-detail activity. invoke ignores all of its
 * arguments and returns Unit at once.
 */
package jp.co.norvivel.maitama.presentation.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function7;

public final class PostDetailBindingHandler implements Function7 {
    public PostDetailBindingHandler(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7) {
        return Unit.INSTANCE;
    }

    public final PostDetailActivity activity;
}
