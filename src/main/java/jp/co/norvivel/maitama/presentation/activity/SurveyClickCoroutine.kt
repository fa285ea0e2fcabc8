/*
 * Records a survey vote by sending it to the API. On success it stores the answered id locally,
 * notifies the optional completion listener and sends two analytics events carrying the room info
 * and the answer number. A failure is only logged.
 */
package jp.co.norvivel.maitama.presentation.activity

import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import android.text.format.DateFormat
import jp.co.norvivel.maitama.data.database.entity.AnsweredSurveyIds
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import timber.log.Timber

/**
 * A vote in a thread's survey (PostDetailActivity.onSurveyClick): postId is the chosen choice's survey id, which is
 * sent and stored (SurveyItem matches the stored ids), choiceId the new vote count and answerIndex the choice's index.
 */
class SurveyClickCoroutine(
    private val activity: PostDetailActivity,
    private val postId: Int,
    private val choiceId: Int,
    private val answerIndex: Int
) {
    suspend fun invokeSuspend() {
        val result = runCatching {
            activity.api.setUserSurveyPost(postId)
        }

        result.onSuccess {
            activity.also { ac ->
                ac.answeredSurveyIdsRepository.insert(AnsweredSurveyIds(0, postId))
                // The listener is nullable and is called only after the local insert.
                ac.surveyCompleteListener?.invoke(ac.applicationContext, postId, choiceId)
				//アンケートの回答をAppierにイベントとして送信する
				var roomInfo = ""
				// The stored room info is parsed with pattern yyyyM and reformatted as yyyyMM,
				// which pads a one-digit month to two digits. A null or unparseable value leaves
				// the string empty.
				Preferences.of(ac).roomInfo?.let{
					val date = try {
						SimpleDateFormat("yyyyM", Locale.US).parse(it)
					} catch (e: ParseException) {
						null
					}
					date?.let{ d -> roomInfo = DateFormat.format("yyyyMM", d).toString()}
				}
				// Adding one to answerIndex makes the reported answer number 1-based.
				MinevelUtil.sendSurvey(ac, "投稿詳細", ac.questionId, (answerIndex + 1).toString(), roomInfo)

				//Tap_ルーム_投稿詳細_編集部QA投票イベントを送る
				var roomInfo2 = ""
				// The same parse is repeated to build the room value for the second event.
				Preferences.of(ac).roomInfo?.let { ri ->
					val date = try {
						SimpleDateFormat("yyyyM", Locale.US).parse(ri)
					} catch (e: ParseException) {
						null
					}
					date?.let { d -> roomInfo2 = DateFormat.format("yyyyMM", d).toString()}
				}
				logEventWithDefaults(
					ac, "Tap_ルーム_投稿詳細_編集部QA投票",
					bundleOf(
						"room" to roomInfo2,
						"survey_id" to ac.questionId, "survey_answer" to (answerIndex + 1).toString()
					)
				)
            }
        }
        result.onFailure {
            Timber.d(it)
        }
    }
}
