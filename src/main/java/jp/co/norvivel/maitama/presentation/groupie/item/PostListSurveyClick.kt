package jp.co.norvivel.maitama.presentation.groupie.item

import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.data.database.entity.AnsweredSurveyIds
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEvent
import jp.co.norvivel.maitama.util.DateUtils
import timber.log.Timber

/**
 * Sends a survey answer for a post (the chosen option's id, [option]), stores it as answered, notifies listeners and
 * logs the analytics events.
 */
internal suspend fun PostListViewPagerItem.updatePostSurvey(
    preferences: Preferences,
    postId: Int,
    index: Int,
    surveyId: String,
    option: Int,
    max: Int
) {
    val context = context

    // A failure is only logged; the answer is not stored and listeners are not notified.
    runCatching {
        api.setUserSurveyPost(option)
    }.onSuccess {
        Preferences.of(context).postSendAt = DateUtils.formatCurrentDate("yyyyMMddHHmmssSSS")
        answeredSurveyIdsRepository.insert(AnsweredSurveyIds(0, option))
        // The rows drawn again from this page's list count the vote as theirs (PostListItem reads these pairs).
        localVotedList.add(option to index)
        // Only the callback keyed by this post runs. If there is no entry, none runs.
        val typeCallBack = itemCache.entries.find { it.key == postId }
        (typeCallBack?.value as? PostSurveyCallback)?.invoke(context, option, max)

        activity.roomManager.listeners.forEach { listener -> listener.onRoomCountChanged(postId, index) }

        // index is zero-based and the logged answer is one-based: index 0 becomes "1".
        val inputText = (index + 1).toString()
        val room = formatRoomMonth(Preferences.of(context).roomInfo, "")
        MinevelUtil.sendSurvey(context, "投稿一覧", surveyId, inputText, room)

        context.logEvent(
            "Tap_ルーム_投稿一覧_編集部QA投票",
            bundleOf(
                "room" to room,
                "survey_id" to surveyId,
                "survey_answer" to inputText
            )
        )
    }.onFailure {
        Timber.e(it)
    }

    // This runs after both success and failure, so the event is logged even when the call failed.
    val room = formatRoomMonth(preferences.roomInfo, "empty")
    context.logEvent(
        "Test_COMMON",
        bundleOf(
            "name" to "投票設定",
            "content" to "投稿一覧：投票時",
            "room" to room,
            "user_id" to preferences.userId,
            "survey_id" to postId
        )
    )
}
