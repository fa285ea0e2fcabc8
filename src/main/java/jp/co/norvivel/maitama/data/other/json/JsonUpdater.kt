/*
 * Refreshes the app's remote JSON data by running fetchers as coroutines in the injected scope.
 * update() is the main path: a flag blocks overlapping runs, and a supervisor scope runs every
 * fetcher in parallel. One branch fetches the new JSON, at most once per ten minutes, then fetches
 * the article and growth JSON only when their update dates differ from the saved ones, telling
 * listeners if either is saved. The two single-fetcher methods skip both the flag and the
 * throttle.
 */
package jp.co.norvivel.maitama.data.other.json

import android.content.Context
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import jp.co.norvivel.maitama.data.preference.Preferences
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import timber.log.Timber

class JsonUpdater(
    private val coroutineScope: CoroutineScope,
  private val context: Context,
  private val newJsonFetcher: NewJsonFetcher,
  private val rankingJsonFetcher: RankingJsonFetcher,
  private val rssJsonFetcher: RssArticleJsonFetcher,
  private val articleJsonFetcher: ArticleJsonFetcher,
  private val growthJsonFetcher: GrowthContentJsonFetcher,
  private val heartVisibleJsonFetcher: HeartVisibleJsonFetcher,
  private val roomSearchVisibleJsonFetcher: RoomSearchVisibleJsonFetcher,
  private val checkNewPostIntervalJsonFetcher: CheckNewPostIntervalJsonFetcher,
  private val setParamUrlListJsonFetcher: SetParamUrlListJsonFetcher,
  private val webviewUrlListJsonFetcher: WebviewUrlListJsonFetcher,
  private val tamapassJsonFetcher: TamapassJsonFetcher,
  private val postExplanatoryNotesJsonFetcher:PostExplanatoryNotesJsonFetcher,
  private val notificationOptInRequestDisplayJsonFetcher:NotificationOptInRequestDisplayJsonFetcher,
) : CoroutineScope {
  /**
   * launch here uses the injected scope's dispatcher and lifetime, so cancelling that scope
   * cancels pending fetches.
   */
  override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

  /**
   * Listeners are called in the order they were added. A listener added twice is called twice, and
   * remove drops only its first occurrence.
   */
  private val listeners = ArrayList<JsonUpdaterListener>()

  fun addListener(listener: JsonUpdaterListener) {
    listeners.add(listener)
  }

  fun removeListener(listener: JsonUpdaterListener) {
    listeners.remove(listener)
  }

  /**
   * Set before the launch and cleared only in the outer finally, so it covers the whole run. A
   * second update() during that time returns at once and is not queued.
   */
  private var isUpdating = false

  fun notificationOptInRequestDisplayJsonUpdate() {
      launch { notificationOptInRequestDisplayJsonFetcher.fetch() }
  }

  fun rssJsonUpdate() {
      // 振り返りJSON取得
      launch { rssJsonFetcher.fetch() }
  }

  /**
   * 出産情報の保存・削除の後に各JSONを取得し直す（[mamapapa] は呼び出し元が渡すママ/パパの別で、取得内容には使わない）
   */
  @Suppress("UNUSED_PARAMETER")
  fun preferenceInitUpdate(mamapapa: Int) = update()

  /**
   * 各JSONを取得
   */
    fun update() {
      if (isUpdating) {
        // Already in updating.
        Timber.d("Already updating")
        return
      }
      isUpdating = true
      launch {
      try {
      // A fetcher that throws does not cancel its siblings. supervisorScope returns only after
      // every child ends, so the flag clears after the last fetch.
      supervisorScope {
      launch {
          // Returns true when the saved date is missing or unparseable. For a date saved 9 min 59
          // s ago, toMinutes truncates to 9, so it returns false. At exactly 10 minutes it returns
          // true.
          fun getUpdateCrashList(preferences: Preferences): Boolean {
              preferences.newJsonDate?.let { newJsonDate ->
                  val date = try {
                      // The date is parsed with the default time zone.
                      SimpleDateFormat("yyyy/MM/dd H:mm:ss", Locale.US).parse(newJsonDate)
                  } catch (e: ParseException) {
                      null
                  }
                  if (date != null) {
                      if (TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - date.time) < 10) {
                          // 前回の取得から10分以内の場合は終了
                          return false
                      }
                  }
              }
              return true
          }

          val preferences = Preferences.of(context)

          // newJsonを取得
          if (getUpdateCrashList(preferences)) {
              newJsonFetcher.fetch()

              // The model is read from preferences regardless of whether fetch succeeded, so it
              // may come from an earlier run.
              preferences.newJsonModel?.let { newJsonModel ->
                  var isUpdatedArticles = false
                  // The saved date advances only after a successful fetch, so a failed fetch is
                  // retried on the next unthrottled run.
                  if (newJsonModel.articleUpdateDate != preferences.articleUpdateDate) {
                      if (articleJsonFetcher.fetch()) {
                          preferences.articleUpdateDate = newJsonModel.articleUpdateDate
                          isUpdatedArticles = true
                      }
                  }
                  if (newJsonModel.growthUpdateDate != preferences.growthUpdateDate) {
                      if (growthJsonFetcher.fetch()) {
                          preferences.growthUpdateDate = newJsonModel.growthUpdateDate
                          isUpdatedArticles = true
                      }
                  }
                  // Listeners are notified once, even when both article and growth data changed.
                  if (isUpdatedArticles) {
                      listeners.forEach { it.onUpdatedArticles() }
                  }
              }
          }
      }
      // ランキングJSON取得
      launch { rankingJsonFetcher.fetch() }
      // 振り返りJSON取得
      launch { rssJsonFetcher.fetch() }
      launch { heartVisibleJsonFetcher.fetch() }
      launch { roomSearchVisibleJsonFetcher.fetch() }
      launch { checkNewPostIntervalJsonFetcher.fetch() }
      launch { setParamUrlListJsonFetcher.fetch() }
      launch { webviewUrlListJsonFetcher.fetch() }
      launch { tamapassJsonFetcher.fetch() }
      launch { postExplanatoryNotesJsonFetcher.fetch() }
      launch { notificationOptInRequestDisplayJsonFetcher.fetch() }
      }
      } finally {
        isUpdating = false
      }
      }
    }

    interface JsonUpdaterListener {
        fun onUpdatedArticles()
    }
}
