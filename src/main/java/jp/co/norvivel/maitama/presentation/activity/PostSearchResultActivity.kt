/*
 * Shows the full-text post search results for a room. onCreate reads the search word, theme id and
 * six checkbox flags from the Intent and splits the word into a comma list. When a birth record is
 * present, it turns the flags into comma-joined filter codes and age or pregnancy labels. It waits
 * on BirthWithChildrenLoader.load() and on the first results page through reloadResults, which
 * resets the cursor and loading flags. The activity is its own coroutine scope on MainScope and
 * hands a single-thread dispatcher to the ad banner; onDestroy tears both down and drops the
 * RoomManager listener. onResume sends screen-view and analytics events built from the same room,
 * age and checkbox state.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import androidx.core.os.bundleOf
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.databinding.ActivityPostSearchResultBinding
import jp.co.norvivel.maitama.databinding.ItemLoadingErrorPageBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.repository.RoomMuteUserRepository
import jp.co.norvivel.maitama.domain.update.RoomManager
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.RoomThemeUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.view.GamAdBannerView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject

/**
 * 全文検索結果一覧画面
 */
class PostSearchResultActivity : BaseActivity(), CoroutineScope, RoomManager.RoomUpdaterListener {

	companion object {
		/**
		 * Theme id used when the Intent has no KEY_THEME_ID. No when branch matches 0, so the
		 * header falls back to the stored room title.
		 */
		const val DEFAULT_VALUE = 0
	}

	/**
	 * Coroutines started with launch in this class run in this MainScope's context on the main
	 * thread, and cancel() in onDestroy stops them together.
	 */
	private val scope = MainScope()
	override val coroutineContext: CoroutineContext
		get() = scope.coroutineContext
	/**
	 * Without by, api and roomMuteUserRepository hold Koin Lazy wrappers and must be read through
	 * .value. birthRepository and roomManager are delegated, so they are the instances themselves.
	 */
	val api = inject<Api>()
	val roomMuteUserRepository = inject<RoomMuteUserRepository>()
	val birthRepository by inject<BirthRepository>()
	/**
	 * A dedicated single thread passed to showAdBanner. onDestroy closes it, so nothing may
	 * dispatch to it afterwards.
	 */
	private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
	private val roomManager by inject<RoomManager>()

	lateinit var binding: ActivityPostSearchResultBinding
	lateinit var loadingErrorBinding: ItemLoadingErrorPageBinding
	lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
	/**
	 * Stays null when no birth record is available. Every filter code, age label and age-based
	 * analytics field depends on it being set.
	 */
	var birthWithChildren: BirthWithChildren? = null
	var themeId = DEFAULT_VALUE
	var resultCount: Int = 0
	private var pageCount: Int = 0
	lateinit var searchItems: List<Any>
	lateinit var resultItems: List<Any>
	var isFirstLoad = true
	var isLoading = false
	private var searchChecked1 = false
	private var searchChecked2 = false
	private var searchChecked3 = false
	private var searchChecked4 = false
	private var searchChecked5 = false
	private var searchChecked6 = false
	var searchWord = ""
	var filterCodes = ""
	var searchWords = ""
	/**
	 * Filled only by the RoomManager callbacks below and never cleared in this class.
	 */
	val positions = arrayListOf<Pair<Int, Int>>()
	val ranges = arrayListOf<Pair<Int, Int>>()
	/**
	 * reloadResults sets this back to empty before every fresh load.
	 */
	var cursor: String = ""
	@JvmField var resultTitle = ""
	val clickListener = PostSearchResultMapper(this, 0)
	val retryListener = PostSearchResultMapper(this, 1)
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityPostSearchResultBinding.bind(layoutInflater.inflate(R.layout.activity_post_search_result, null, false))
		// The retry page is the one the screen's layout shows.
		loadingErrorBinding = binding.errorPage
		setContentView(binding.rootLayout)
		// Registered before any loading starts and removed in onDestroy, so RoomManager stops
		// calling into a destroyed activity.
		roomManager.listeners.add(this)

		groupAdapter = GroupAdapter()
		binding.resultList.adapter = groupAdapter
		// With no item animator, list updates are applied without change animations.
		binding.resultList.itemAnimator = null

		val preferences = Preferences.of(applicationContext)
		themeId = intent.getIntExtra("KEY_THEME_ID", DEFAULT_VALUE)
		// toString() on a missing extra yields the text "null", not an empty string, so that word
		// is what gets shown and searched.
		searchWord = intent.getStringExtra("KEY_SEARCH_WORD").toString()
		searchChecked1 = intent.getBooleanExtra("KEY_SEARCH_CHECKED_1", false)
		searchChecked2 = intent.getBooleanExtra("KEY_SEARCH_CHECKED_2", false)
		searchChecked3 = intent.getBooleanExtra("KEY_SEARCH_CHECKED_3", false)
		searchChecked4 = intent.getBooleanExtra("KEY_SEARCH_CHECKED_4", false)
		searchChecked5 = intent.getBooleanExtra("KEY_SEARCH_CHECKED_5", false)
		searchChecked6 = intent.getBooleanExtra("KEY_SEARCH_CHECKED_6", false)
		// The screen header inserts a theme-specific label into search_self. Ids 1 to 12 pick
		// fixed strings, and any other id uses preferences.roomTitle.
		binding.labelEight.text = getString(R.string.search_self, when (themeId) {
			1 -> {
				getString(R.string.search_self_01)
			}
			2 -> {
				getString(R.string.search_self_02)
			}
			3 -> {
				getString(R.string.search_self_03)
			}
			4 -> {
				getString(R.string.search_self_04)
			}
			5 -> {
				getString(R.string.search_self_09_09)
			}
			6 -> {
				getString(R.string.search_self_09_07)
			}
			7 -> {
				getString(R.string.search_self_07)
			}
			8 -> {
				getString(R.string.search_self_08_01)
			}
			9 -> {
				getString(R.string.search_self_09_13)
			}
			10 -> {
				getString(R.string.search_self_10)
			}
			11 -> {
				getString(R.string.search_self_11)
			}
			12 -> {
				getString(R.string.search_self_07_15)
			}
			else -> {
				preferences.roomTitle
			}
		})
		binding.backButton.setOnClickListener(
			PostSearchResultClickListener(this, 0)
		)
		binding.emptyText.text = searchWord
		binding.emptyText.setOnClickListener(PostSearchResultClickListener(this, 1))

		// Leading or repeated whitespace produces empty tokens, which are skipped. For example, "
		// a  b" becomes "a,b".
		searchWord.split(Regex("\\s+")).forEach {
			if (it.isEmpty()) return@forEach
			searchWords = if (searchWords.isEmpty()) it else "$searchWords,$it"
		}

		// runBlocking holds the main thread until load() returns, so that work ends before
		// birthWithChildren is read below.
		runBlocking {
			BirthWithChildrenLoader(this@PostSearchResultActivity).load()
		}

		// The filter title appears only with a birth record and at least one checked box. The two
		// panels then show the week or month row and the month or year row.
		binding.titleText.visibility =
			if (birthWithChildren != null
				&& (searchChecked1 || searchChecked2 || searchChecked3 || searchChecked4 || searchChecked5 || searchChecked6)) View.VISIBLE
			else View.GONE
		binding.panelOne.visibility = if (searchChecked1 || searchChecked2 || searchChecked3) View.VISIBLE else View.GONE
		binding.panelTwo.visibility = if (searchChecked4 || searchChecked5 || searchChecked6) View.VISIBLE else View.GONE
		binding.labelTwo.visibility = if (searchChecked1) View.VISIBLE else View.GONE
		binding.labelThree.visibility = if (searchChecked2) View.VISIBLE else View.GONE
		binding.labelFour.visibility = if (searchChecked3) View.VISIBLE else View.GONE
		binding.labelFive.visibility = if (searchChecked4) View.VISIBLE else View.GONE
		binding.labelSix.visibility = if (searchChecked5) View.VISIBLE else View.GONE
		binding.labelSeven.visibility = if (searchChecked6) View.VISIBLE else View.GONE
		val entity = birthWithChildren?.birth
		if (entity != null) {
			// Makes a new random decimal string on each onCreate, never below 1000000000000000.
			val victory = ((Math.random() * 9999999999999999L).toLong() + 1000000000000000L).toString()
			launch {
				showAdBanner(
					this@PostSearchResultActivity,
					dispatcher,
					entity,
					victory,
					"",
					room = preferences.roomInfo?.let { roomInfo ->
						try {
							// The stored room is parsed as year plus month and re-emitted with a
							// two-digit month, e.g. "20235" becomes "202305". A parse failure
							// sends "".
							SimpleDateFormat("yyyyM", Locale.US).parse(roomInfo)?.let { date ->
								DateFormat.format("yyyyMM", date)?.toString()
							}
						} catch (e: ParseException) {
							null
						}
					} ?: "",
					type = GamAdBannerView.ContentType.TOP,
				)
			}
			// mode 1 は妊娠中、それ以外は育児中
			if (entity.mode != 1) {
				// 育児中の場合
				binding.labelOne.text = getString(R.string.month_current_explain)
				// A missing birthday and an unparseable one both throw IllegalStateException with
				// the same message.
				val birthday = entity.birthday ?: error("birthday is null")
				val date = try {
					SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(birthday)
				} catch (e: ParseException) {
					null
				} ?: error("birthday is null")
				CalcLogicManager.calculateAgeToday(date).let { age ->
					var fitMonth = if (age.first <= 0) age.second else age.first * 12 + age.second
					// Each checked box appends one code, comma-separated. For age (1, 3) with
					// boxes 1, 2 and 4 checked, filterCodes becomes "2-1-15,2-1-16,2-2-1".
					if (searchChecked1) filterCodes = if (filterCodes.isEmpty()) {
						"2-1-$fitMonth"
					} else {
						"$filterCodes,2-1-$fitMonth"
					}
					if (searchChecked2) filterCodes = if (filterCodes.isEmpty()) {
						"2-1-${fitMonth + 1}"
					} else {
						"$filterCodes,2-1-${fitMonth + 1}"
					}
					if (searchChecked3) filterCodes = if (filterCodes.isEmpty()) {
						"2-1-${fitMonth + 2}"
					} else {
						"$filterCodes,2-1-${fitMonth + 2}"
					}

					if (searchChecked4) filterCodes = if (filterCodes.isEmpty()) {
						"2-2-${age.first}"
					} else {
						"$filterCodes,2-2-${age.first}"
					}
					if (searchChecked5) filterCodes = if (filterCodes.isEmpty()) {
						"2-2-${age.first + 1}"
					} else {
						"$filterCodes,2-2-${age.first + 1}"
					}
					if (searchChecked6) filterCodes = if (filterCodes.isEmpty()) {
						"2-2-${age.first + 2}"
					} else {
						"$filterCodes,2-2-${age.first + 2}"
					}

					// Separators appear only between visible labels in the same panel.
					binding.separatorOne.visibility =
						if (searchChecked1 && (searchChecked2 || searchChecked3)) View.VISIBLE
						else View.GONE
					binding.subtitleText.visibility =
						if (searchChecked2 && searchChecked3) View.VISIBLE
						else View.GONE
					binding.labelTwo.text = getString(R.string.month_age, age.first, age.second)
					// ++fitMonth is evaluated before fitMonth%12, so both arguments use the
					// incremented value. From 15, labelThree shows 1 year 4 months and labelFour
					// shows 1 year 5 months.
					binding.labelThree.text = getString(R.string.month_age, ++fitMonth/12, fitMonth%12)
					binding.labelFour.text = getString(R.string.month_age, ++fitMonth/12, fitMonth%12)
					binding.captionOne.visibility =
						if (searchChecked4 && (searchChecked5 || searchChecked6)) View.VISIBLE
						else View.GONE
					binding.captionTwo.visibility =
						if (searchChecked5 && searchChecked6) View.VISIBLE
						else View.GONE
					binding.labelFive.text = getString(R.string.age_years_old, age.first)
					binding.labelSix.text = getString(R.string.age_years_old, age.first + 1)
					binding.labelSeven.text = getString(R.string.age_years_old, age.first + 2)
				}
			} else {
				// 妊娠中の場合
				binding.labelOne.text = getString(R.string.week_current_explain)
				// Pregnancy uses weeks from weekOrMonthWithDay and the month derived from them.
				// Term 20 with boxes 1 and 4 checked gives "1-0-20,1-1-" followed by that month.
				var term = entity.weekOrMonthWithDay().first
				val month = CalcLogicManager.pregnancyMonth(term)
				// filterCodes is still empty at this point, so a plain assignment gives the same
				// result as appending.
				if (searchChecked1) filterCodes = "1-0-$term"
				if (searchChecked2) filterCodes = if (filterCodes.isEmpty()) {
					"1-0-${term + 1}"
				} else {
					"$filterCodes,1-0-${term + 1}"
				}
				if (searchChecked3) filterCodes = if (filterCodes.isEmpty()) {
					"1-0-${term + 2}"
				} else {
					"$filterCodes,1-0-${term + 2}"
				}
				if (searchChecked4) filterCodes = if (filterCodes.isEmpty()) {
					"1-1-$month"
				} else {
					"$filterCodes,1-1-$month"
				}
				if (searchChecked5) filterCodes = if (filterCodes.isEmpty()) {
					"1-1-${month + 1}"
				} else {
					"$filterCodes,1-1-${month + 1}"
				}
				if (searchChecked6) filterCodes = if (filterCodes.isEmpty()) {
					"1-1-${month + 2}"
				} else {
					"$filterCodes,1-1-${month + 2}"
				}

				binding.separatorOne.visibility =
					if (searchChecked1 && (searchChecked2 || searchChecked3)) View.VISIBLE
					else View.GONE
				binding.subtitleText.visibility =
					if (searchChecked2 && searchChecked3) View.VISIBLE
					else View.GONE
				binding.labelTwo.text = getString(R.string.week_current, term)
				binding.labelThree.text = getString(R.string.week_current, ++term)
				binding.labelFour.text = getString(R.string.week_current, ++term)
				binding.captionOne.visibility =
					if (searchChecked4 && (searchChecked5 || searchChecked6)) View.VISIBLE
					else View.GONE
				binding.captionTwo.visibility =
					if (searchChecked5 && searchChecked6) View.VISIBLE
					else View.GONE
				binding.labelFive.text = getString(R.string.month_pregnant, month)
				binding.labelSix.text = getString(R.string.month_pregnant, month + 1)
				binding.labelSeven.text = getString(R.string.month_pregnant, month + 2)
			}
		}
		// 最後まで見たら次のページを読む (空のページのあとは読まない)
		binding.resultList.addOnScrollListener(PostSearchResultScrollListener(this, preferences))

		// Reported as "content" in the Test_COMMON event sent from onResume.
		resultTitle = getString(R.string.search_self)
		reloadResults()  // 全文検索を行う
	}

	override fun onDestroy() {
		// Cancels coroutines launched in this scope, such as the ad banner call, before the
		// dispatcher they were given is closed.
		cancel()
		dispatcher.close()
		roomManager.listeners.remove(this)
		super.onDestroy()
	}

	override fun onResume() {
		super.onResume()
		// Rebinds every row when the screen returns to the foreground.
		groupAdapter.notifyDataSetChanged()

		val preferences = Preferences.of(applicationContext)

		// A room that fails to parse is sent as "empty" to MinevelUtil but as "" in the analytics
		// events.
		val formattedRoom = preferences.roomInfo?.let { roomInfo ->
			try {
				SimpleDateFormat("yyyyM", Locale.US).parse(roomInfo)?.let { date ->
					DateFormat.format("yyyyMM", date)?.toString()
				}
			} catch (e: ParseException) {
				null
			}
		}
		val room = formattedRoom ?: "empty"
		val eventRoom = formattedRoom ?: ""
		val roomTheme = RoomThemeUtil.getRoomDescription(
			applicationContext,
			preferences.roomTheme)
		// Uses "empty" for an unparseable room, whereas the events below use "".
		MinevelUtil.sendRoomScreenViewed(themeId, applicationContext, "投稿検索結果", room)

		val entity = birthWithChildren?.birth
		// Without a birth record, code is always "0" whatever boxes were checked, and no week,
		// month or year fields are sent.
		if (entity == null) {
			logEventWithDefaults(
				this,
				"SV_COMMON",
				bundleOf(
					"name" to "SV_ルーム_投稿検索結果",
					"room" to eventRoom,
					"room_theme" to roomTheme,
					"code" to "0",
					"search_keyword" to searchWord,
					"quantity" to resultCount
				)
			)
		} else {
			if (entity.mode == 1) {
				// 妊娠中の場合
				val term = entity.weekOrMonthWithDay().first
				val month = CalcLogicManager.pregnancyMonth(term)
				logEventWithDefaults(
					this,
					"SV_COMMON",
					bundleOf(
						"name" to "SV_ルーム_投稿検索結果",
						"room" to eventRoom,
						"room_theme" to roomTheme,
						"week" to String.format("ninshin_%sw", term),
						"month" to String.format("ninshin_%sm", month),
						"code" to if (searchChecked1 || searchChecked2 || searchChecked3 || searchChecked4 || searchChecked5 || searchChecked6) "1" else "0",
						"search_keyword" to searchWord,
						"quantity" to resultCount
					)
				)
			} else {
				val birthday = entity.birthday ?: error("birthday is null")
				val date = try {
					SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(birthday)
				} catch (e: ParseException) {
					null
				} ?: error("birthday is null")
				CalcLogicManager.calculateAgeToday(date).let { age ->
					val month = if (age.first <= 0) age.second else age.first * 12 + age.second
					logEventWithDefaults(
						this,
						"SV_COMMON",
						bundleOf(
							"name" to "SV_ルーム_投稿検索結果",
							"room" to eventRoom,
							"room_theme" to roomTheme,
							"month" to String.format("ikuji_%sm", month),
							"year" to String.format("ikuji_%sy", age.first),
							"code" to if (searchChecked1 || searchChecked2 || searchChecked3 || searchChecked4 || searchChecked5 || searchChecked6) "1" else "0",
							"search_keyword" to searchWord,
							"quantity" to resultCount
						)
					)
				}
			}
		}

		// Sent on every resume, whether or not a birth record exists.
		logEventWithDefaults(
			this,
			"Test_COMMON",
			bundleOf(
				"name" to "投稿検索結果一覧取得",
				"content" to resultTitle,
				"room" to eventRoom,
				"room_theme" to roomTheme,
				"user_id" to preferences.userId
			)
		)
	}

	override fun onRoomChanged(position: Int, count: Int, total: Int, isChanged: Boolean, isNew: Boolean) {
		// Appends one pair per callback, storing count plus one.
		positions.add(Pair(position, count + 1))
	}

	override fun onRoomDeleted() {}

	override fun onRoomsRefreshed() {}

	override fun onEditModeChanged(isEditMode: Boolean) {}

	override fun onUserRoomChanged(userId: String, isSelf: Boolean, start: Int, end: Int, total: Int, isUpdated: Boolean) {
		// Appends the start and end of each change, so repeated callbacks add duplicate pairs.
		ranges.add(Pair(start, end))
	}

	override fun onRoomCountChanged(count: Int, total: Int) {}

	override fun onRoomsLoaded() {}

	/**
	 * Room id, info and theme come from Preferences at tap time rather than from the Intent.
	 * fromSearch=true and focusPostId mark the post to open.
	 */
	fun openPostDetail(threadId: Int, postId: Int, title: String) {
		val preferences = Preferences.of(this)
		startActivity(PostDetailActivity.createIntent(
				context = this,
				title = "",
				roomId = preferences.roomId,
				roomInfo = preferences.roomInfo ?: "",
				threadId = threadId,
				focusPostId = postId,
				theme = preferences.roomTheme,
				tip = "",
				fromSearch = true
		))
	}

	fun openProfile(userId: String) {
		// The tap is logged before the profile screen is started.
		logEventWithDefaults(
			this,
			"Tap_COMMON",
			bundleOf("name" to "Tap_ルーム_投稿検索結果_ユーザアイコン")
		)
		// The user id goes into the "userId" extra on top of ProfileActivity's own intent.
		val intent = ProfileActivity.createIntent(this)
		intent.putExtra("userId", userId)
		startActivity(intent)
	}

	/**
	 * 全文検索を行う
	 */
	fun reloadResults() {
		// Brings back the list and hides the error page, undoing a previous failure before the new
		// load starts.
		binding.coordinatorLayout.visibility = View.VISIBLE
		binding.resultPanel.visibility = View.VISIBLE
		binding.errorPage.root.visibility = View.GONE
		val preferences = Preferences.of(applicationContext)
		isFirstLoad = true
		isLoading = false
		cursor = ""
		// Paging state is reset first, then the main thread waits until loadPosts returns.
		runBlocking {
			loadPosts(preferences)
		}
	}

	override fun onBackPressed() {
		// Does not call super. With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task
		// is reused, and the activities above it, including this one, are finished.
		val newIntent = Intent(this, MainActivity::class.java)
		newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		newIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
		startActivity(newIntent)
	}
}
