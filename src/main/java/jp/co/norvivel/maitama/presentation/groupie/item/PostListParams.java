package jp.co.norvivel.maitama.presentation.groupie.item;

import jp.co.norvivel.maitama.data.preference.Preferences;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function5;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * A survey answer on a post-list row, sent through the pager item's updatePostSurvey with the preferences given at
 * construction. Both fields are final.
 */
public final class PostListParams implements Function5 {
    public final PostListViewPagerItem pagerItem;
    public final Preferences preferences;

    public PostListParams(PostListViewPagerItem p0, Preferences p1) {
        pagerItem = p0;
        preferences = p1;
    }

    /**
     * Takes the post id, the option's index, the survey id, the option's id and the new vote total.
     */
    @Override
    public Object invoke(Object o, Object o2, Object o3, Object o4, Object o5) {
        BuildersKt.launch(pagerItem.activity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) ->
                PostListSurveyClickKt.updatePostSurvey(pagerItem, preferences, (Integer) o, (Integer) o2, (String) o3, (Integer) o4, (Integer) o5, continuation));
        return Unit.INSTANCE;
    }
}
