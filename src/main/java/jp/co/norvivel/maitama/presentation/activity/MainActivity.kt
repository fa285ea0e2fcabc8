package jp.co.norvivel.maitama.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import io.realm.Realm
import io.realm.kotlin.where
import kotlin.jvm.internal.Ref
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Article
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.DailyMessage
import jp.co.norvivel.maitama.data.database.entity.GeneralBabyMessage
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventMaster
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTagMasterModel
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTagsUser
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMonthRange
import jp.co.norvivel.maitama.data.database.entity.MonthlyBabyMessage
import jp.co.norvivel.maitama.data.database.entity.RecordTagListData
import jp.co.norvivel.maitama.data.database.entity.RoomThemeTab
import jp.co.norvivel.maitama.data.database.entity.SeasonalBabyMessage
import jp.co.norvivel.maitama.data.other.json.JsonUpdater
import jp.co.norvivel.maitama.data.other.json.RecommendItemFetcher
import jp.co.norvivel.maitama.data.other.xml.GiftXmlFetcher
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.databinding.ActivityMainBinding
import jp.co.norvivel.maitama.databinding.ViewMainToolbarBinding
import jp.co.norvivel.maitama.domain.repository.AnsweredSurveyIdsRepository
import jp.co.norvivel.maitama.domain.repository.ArticleRepository
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.repository.CareRecordShareMasterRepository
import jp.co.norvivel.maitama.domain.repository.GrowthRecordEventRepository
import jp.co.norvivel.maitama.domain.repository.GrowthRecordEventTagsUserRepository
import jp.co.norvivel.maitama.domain.repository.GrowthRecordMasterRepository
import jp.co.norvivel.maitama.domain.repository.NewArrivalRepository
import jp.co.norvivel.maitama.domain.repository.RoomMasterRepository
import jp.co.norvivel.maitama.domain.repository.RoomCommentUnreadRepository
import jp.co.norvivel.maitama.domain.repository.RoomMuteUserRepository
import jp.co.norvivel.maitama.domain.repository.RoomNewReplyCommentRepository
import jp.co.norvivel.maitama.domain.repository.RoomThemeTabRepository
import jp.co.norvivel.maitama.domain.update.RoomManager
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.groupie.item.AdItem
import jp.co.norvivel.maitama.presentation.groupie.item.ArticleItem
import jp.co.norvivel.maitama.presentation.groupie.item.CouponHomeItem
import jp.co.norvivel.maitama.presentation.groupie.item.HeaderItem
import jp.co.norvivel.maitama.presentation.groupie.item.PostItemAction
import jp.co.norvivel.maitama.presentation.groupie.item.PostListViewPagerItem
import jp.co.norvivel.maitama.presentation.groupie.item.PregnancyModeItem
import jp.co.norvivel.maitama.presentation.groupie.item.ProductHomeItem
import jp.co.norvivel.maitama.presentation.groupie.item.RaiseModeItem
import jp.co.norvivel.maitama.presentation.groupie.item.ReadMoreButtonItem
import jp.co.norvivel.maitama.presentation.groupie.item.RecordDataItem
import jp.co.norvivel.maitama.presentation.groupie.item.RecordTagItem
import jp.co.norvivel.maitama.presentation.util.PapaMode
import jp.co.norvivel.maitama.presentation.util.RoomThemeUtil
import jp.co.norvivel.maitama.presentation.view.GamAdBannerView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * メイン画面。下部のボタンでホーム・きろく・ルームのタブを切り替える。
 * タブごとの処理は MainActivity*.kt、Home*.kt などのヘルパーにあり、ここはその状態を持ってヘルパーを呼ぶ。
 */
class MainActivity : BaseActivity(), CoroutineScope by MainScope(), JsonUpdater.JsonUpdaterListener, RoomManager.RoomUpdaterListener {

    companion object {
        const val DEFAULT_VALUE = 0
        const val INITIAL_VALUE = 0
        const val initFlag = 0
        const val classFlag = 0

        fun createIntent(context: Context) = Intent(context, MainActivity::class.java)

        enum class AdType { ABOVE_ADVICE, INTHE, L_BT_390x240, L_UP_390x240, M_INF, M_INF_HA, M_MD_320x50, M_UP_320x83 }

        private val adRequestContext by lazy { newSingleThreadContext("ad_request") }

        fun loadGamAdBanner(
            activity: MainActivity, request: AdManagerAdRequest?, birth: Birth, randomUrl: String,
            contentType: GamAdBannerView.ContentType, roomInfo: String, directory: String,
        ) {
            activity.binding.adBanner.loadAd(
                activity, activity, adRequestContext, birth, randomUrl, contentType,
                { title, url -> activity.openWebView(title, url, null) }, { url -> activity.openUrl(url) },
                directory, roomInfo,
            )
        }

        fun loadBirthInfo(activity: MainActivity) {
            activity.birthInfo = activity.birthWithChildren?.birth?.dateOfBirthString() ?: ""
        }

        fun updatePostLimit(activity: MainActivity) {
            activity.roomCount = Preferences.of(activity).roomId
        }
    }

    lateinit var binding: ActivityMainBinding
    val viewMainToolbarBinding: ViewMainToolbarBinding get() = binding.homeToolbar

    val groupAdapter = GroupAdapter<GroupieViewHolder>()
    val viewPagerGroupAdapter = GroupAdapter<GroupieViewHolder>()
    val topBannerSection = Section()
    val adviceSection = Section()
    /** ホームに出した記事の ID と、「もっと見る」の一覧から外すコンテンツの種別 (HomeBirthRecordAction が読む) */
    @JvmField val articleList = ArrayList<Long>()
    @JvmField val articleParams = ArrayList<Int>()
    /** 記事と広告の行を持つセクション (AdItemRemovalAction が広告を外す) */
    val articleSectionList = ArrayList<Section>()

    val api: Api by inject()
    val birthRepository: BirthRepository by inject()
    val newArrivalRepositoryLazy = inject<NewArrivalRepository>()
    val newArrivalRepository by newArrivalRepositoryLazy
    val roomThemeTabRepository: RoomThemeTabRepository by inject()
    val roomMasterRepository: RoomMasterRepository by inject()
    val roomManager: RoomManager by inject()
    val growthRecordMasterRepository: GrowthRecordMasterRepository by inject()
    val growthRecordEventRepository: GrowthRecordEventRepository by inject()
    val growthRecordEventTagsUserRepository: GrowthRecordEventTagsUserRepository by inject()
    val answeredSurveyIdsRepository: AnsweredSurveyIdsRepository by inject()
    val roomNewReplyCommentRepository: RoomNewReplyCommentRepository by inject()
    val careRecordShareMasterRepository: CareRecordShareMasterRepository by inject()
    private val realmLazy = lazy { Realm.getDefaultInstance() }
    val realm: Realm by realmLazy
    val articleRepository: ArticleRepository by inject()
    val jsonUpdater: JsonUpdater by inject()
    val recommendItemFetcher: RecommendItemFetcher by inject()
    val giftXmlFetcherLazy = inject<GiftXmlFetcher>()
    val roomMuteUserRepository = inject<RoomMuteUserRepository>()
    val roomCommentUnreadRepository = inject<RoomCommentUnreadRepository>()

    // ホームの入力 (onResumeHome が前回の値と比べる)
    var currentBirth: BirthWithChildren? = null
    var currentMamapapa: Int? = null
    var currentRoomId: Int? = null
    val birthWithChildren: BirthWithChildren? get() = currentBirth
    var mamapapa: Int
        get() = currentMamapapa ?: 0
        set(value) { currentMamapapa = value }
    var homePage: List<Group> = emptyList()
    val birthIndex = 0
    val zeroValue = 0
    var needsHomeReload = false
    var isHomeUpdated = false
    var isHomeTabOpened = false
    var isHomeTabVisited = false
    var homeTabTapCount = 0
    var homeRefreshNeeded = false
    var homeReloadNeeded = false
    var shouldRequestReview = false
    // 記録タグの分析 (RecordTagsAnalytics) の読み込み中
    var isBirthLoading = false
    var isShareMasterLoading = false
    var reviewCount = 0
    /** ママ・パパ (Preferences.mamapapa: 1 ママ、2 パパ) */
    val parentType get() = Preferences.of(this).mamapapa
    var birthInfo = ""
    val babyMessages = BabyMessages()
    var selectedPhotoPosition = 0
    var photoRegisterPosition = 0
    var adRequest: AdManagerAdRequest? = null
    val toolbarUpdater = PapaMode()

    // きろく
    var needsReload = false
    /** 開いた記録の ID (MainActivityIntentLauncher が書く) */
    @JvmField var targetRecordId = 0
    var targetMonth = 0

    // ルーム
    var roomUserId: String? = ""
    var roomCount = 0
    var roomTabRecords: List<RoomThemeTab> = emptyList()
    var roomTabsInitialized = false
    // 自分のルーム (プロフィール登録で決まる名前と ID): 未登録ならルームタブは案内を出す
    var roomThemeName = ""
    var roomThemeId = 0
    /** 自分のルームのページのテーマ (Preferences.roomTheme の番号で 0)。ほかのテーマはテーマ別の一覧を読む */
    val currentThemeId = 0
    var lastPostAt = ""
    var lastPostAtCache = ""
    var hasNewPost = false
    var postRefreshPending = false
    var profileRefreshPending = false
    var pageTitle = ""
    var postListLoadTrigger = ""
    var transitionTarget = ""
    var pendingTabIndex = 0
    var pendingRoomTheme = 0
    var pendingTheme = 0
    var themeTab1Index = 0
    var themeTab2Index = 0
    var themeTab3Index = 0
    var themeTab4Index = 0
    var themeTab5Index = 0
    var themeTab6Index = 0
    var themeTab7Index = 0
    var themeTab8Index = 0
    var themeTab9Index = 0
    var themeTab10Index = 0
    var themeTab11Index = 0
    var themeTab12Index = 0
    var themeTab13Index = 0
    // RoomTabConfigurator のテーマ名での位置 (テーマ ID 1〜13 の順) と新着のしるし
    val roomTabPosition get() = themeTab1Index
    val groupQaTabPosition get() = themeTab2Index
    val recruitTabPosition get() = themeTab3Index
    val transactionTabPosition get() = themeTab4Index
    val depressantTabPosition get() = themeTab5Index
    val maitamaTabPosition get() = themeTab6Index
    val cheerTabPosition get() = themeTab7Index
    val eatTabPosition get() = themeTab8Index
    val recordTabPosition get() = themeTab9Index
    val rankingTabPosition get() = themeTab10Index
    val gameTabPosition get() = themeTab11Index
    val excretionTabPosition get() = themeTab12Index
    val sleepingTabPosition get() = themeTab13Index
    var showRoomBadge = false
    var showGroupQaBadge = false
    var showRecruitBadge = false
    var showTransactionBadge = false
    var showDepressantBadge = false
    var showMaitamaBadge = false
    var showCheerBadge = false
    var showEatBadge = false
    var showRecordBadge = false
    var showRankingBadge = false
    var showGameBadge = false
    var showExcretionBadge = false
    var showSleepingBadge = false

    /** 赤ちゃんのひとことの一覧と表示中の位置 (MainActivityCallback がタップで進める) */
    class BabyMessages(var index: Int = 0, var messages: List<String> = listOf(""))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val preferences = Preferences.of(this)
        binding.recyclerList.layoutManager = LinearLayoutManager(this)
        binding.recyclerList.adapter = groupAdapter
        binding.mainViewpager.adapter = viewPagerGroupAdapter
        binding.tabLayout.addOnTabSelectedListener(MainActivityTabListener(this, preferences))

        // ヘッダー: 雑誌・お知らせ・メニュー
        viewMainToolbarBinding.firstIcon.setOnClickListener(MainHomeClickListener(preferences, this, 0))
        viewMainToolbarBinding.thirdIcon.setOnClickListener(MainHomeClickListener(preferences, this, 2))
        viewMainToolbarBinding.fourthIcon.setOnClickListener(MainHomeClickListener(preferences, this, 3))
        binding.roomToolbar.menuIcon.setOnClickListener(MainActivityClickListener(1, this))
        binding.recordToolbar.actionButton.setOnClickListener(MainActivityClickListener(3, this))
        // ルームタブの投稿ボタン (連打防止つき)
        binding.actionIconTwo.setOnClickListener { MainActivityActionRunner(1, this).invoke() }

        // 下部のタブ
        listOf(binding.homeButton, binding.recordButton, binding.listIcon).forEach { tab ->
            tab.setOnClickListener { onTabButtonTapped(it) }
        }
        jsonUpdater.addListener(this)
        roomManager.listeners.add(this)
        jsonUpdater.update()
        launch {
            currentBirth = birthRepository.birthDao.getEnabledBirth()
            currentMamapapa = preferences.mamapapa
            onTabButtonTapped(binding.homeButton)
        }
    }

    override fun onResume() {
        super.onResume()
        val preferences = Preferences.of(this)
        roomThemeName = preferences.roomTitle ?: ""
        roomThemeId = preferences.roomId
        launch {
            // every birth has its care-record sharing row (share mode 0 until shared)
            BirthShareMasterSync(this@MainActivity)()
            // a month's record or events may have changed on the screens that it opened
            if (binding.recordButton.isSelected) refreshRecords()
            onResumeHome(this@MainActivity, preferences, isDayChanged())
            MainActivityNewJsonCheck(this@MainActivity)()
            onResumeShareMaster(this@MainActivity)
            if (preferences.isFetchedAnsweredSurveyIds != 1) MainActivitySurveyIdsTask(this@MainActivity).run()
            Handler(Looper.getMainLooper()).post(ReviewRequestRunnable(this@MainActivity, preferences))
        }
    }

    override fun onDestroy() {
        jsonUpdater.removeListener(this)
        roomManager.listeners.remove(this)
        cancel()
        if (realmLazy.isInitialized()) realm.close()
        super.onDestroy()
    }

    /** 下部のタブボタン: そのタブの表示に切り替えて、ボタンを選択状態にする */
    fun onTabButtonTapped(view: View) {
        when (view) {
            binding.homeButton -> MainActivityActionRunner(0, this).invoke()
            binding.recordButton -> MainActivityActionRunner(25, this).invoke()
            binding.listIcon -> MainActivityTask(this, Preferences.of(this), 1).invoke()
        }
        selectTab(view)
    }

    fun selectTab(view: View) {
        listOf(binding.homeButton, binding.recordButton, binding.listIcon, binding.firstBadge).forEach {
            it.isSelected = it == view
        }
        binding.menuIcon.isSelected = view == binding.homeButton
        if (view != binding.listIcon) binding.actionIconTwo.visibility = View.GONE
    }

    /** 記事が新しくなったらホームを作り直す */
    override fun onUpdatedArticles() {
        launch { if (binding.homeButton.isSelected) loadHome() }
    }

    // ホーム
    fun prepareHomeTab() = switchFragment(null)

    fun isHomeReloadRequested(): Boolean? = Preferences.of(this).homeCreated == 1

    suspend fun loadHomePage(birth: BirthWithChildren? = currentBirth, mamapapa: Int = this.mamapapa): List<Group> {
        isHomeUpdated = true
        return buildHomeItems(birth, mamapapa)
    }

    suspend fun createHomePage(birth: BirthWithChildren?, index: Int): List<Group> = buildHomeItems(birth, mamapapa)

    suspend fun loadHome() = groupAdapter.update(loadHomePage(), true)

    suspend fun refreshHomePage() = loadHome()

    fun resetHomeState() {
        isHomeUpdated = false
    }

    /** ホームの一覧: モードのカード、クーポン、内祝 */
    suspend fun buildHomeItems(birth: BirthWithChildren?, mamapapa: Int): List<Group> {
        val items = ArrayList<Group>()
        if (birth == null) return items
        val preferences = Preferences.of(this)
        if (birth.birth.mode == 1) {
            val (week, day) = birth.birth.weekOrMonthWithDay()
            val dailyMessage = realm.where<DailyMessage>().equalTo("birthType", DailyMessage.BIRTH_TYPE_PREGNANCY)
                .equalTo("weekOrMonth", week).equalTo("day", day).findFirst()
            loadBabyMessages(CalcLogicManager.pregnancyMonth(week))
            items += PregnancyModeItem(
                birth, dailyMessage, babyMessages.messages[babyMessages.index], false, 0,
                MainActivityTask(this, preferences, 3), MainActivityCallback(0, this), MainActivityActionRunner(5, this),
                MainActivityTask(this, preferences, 4), MainActivityActionRunner(7, this), MainActivityActionRunner(24, this),
            )
        }
        if (birth.birth.mode == Birth.MODE_RAISE) {
            items += RaiseModeItem(
                birth, false, birth.children.size, MainActivityTask(this, preferences, 5), MainActivityActionRunner(5, this),
                MainActivityActionRunner(6, this), MainActivityTask(this, preferences, 4), ActivityActionFunction(7, birth.birth, this),
                MainActivityActionRunner(24, this),
            )
            // 離乳食の食べ物の一覧へ (MainHomeAction 0)
            items += HeaderItem(getString(R.string.home_food_heading), buttonText = getString(R.string.home_food_button), buttonAction = MainHomeAction(true, this, 0))
        }
        items += topBannerSection
        items += buildArticleSection(birth.birth)
        items += RssNewArticleSection2(this, birth.birth).build()
        items += RssMagazineArticleSection2(this, birth.birth.weekOrMonth()).build()
        val coupons = Ref.ObjectRef<Section>()
        try {
            coroutineScope {
                (CouponSectionLoader(true, coupons, this@MainActivity, null) as suspend CoroutineScope.() -> Unit)(this)
                items += coupons.element
                items += (GiftSectionBuilder(true, this@MainActivity, null) as suspend CoroutineScope.() -> Section)(this)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // offline the coupons or the gifts fail to arrive: the home goes on without them
            Timber.w(e)
        }
        items += buildRankingSection(birth.birth)
        // SHOP ランキング: 妊娠週・月齢のおすすめ商品。タップで商品のページを開く (ShopItemSelectHandler のホーム)
        items += Section(null, recommendItemFetcher.fetch(birth.birth).map {
            ProductHomeItem(it.imageUrl, it.name, it.price.toIntOrNull(), ShopItemSelectHandler(this, it, 1))
        })
        items += adviceSection
        return items
    }

    /** 赤ちゃんのひとこと: 妊娠中のカテゴリ (DailyMessage の出産タイプ)、妊娠 [month] か月、今月の季節のメッセージ */
    fun loadBabyMessages(month: Int) {
        val messages = realm.where<GeneralBabyMessage>().equalTo("category", DailyMessage.BIRTH_TYPE_PREGNANCY).findAll().map { it.babyText } +
            realm.where<MonthlyBabyMessage>().equalTo("month", month).findAll().map { it.babyText } +
            realm.where<SeasonalBabyMessage>().equalTo("month", Calendar.getInstance().get(Calendar.MONTH) + 1).findAll().map { it.babyText }
        babyMessages.messages = messages.ifEmpty { listOf("") }
        babyMessages.index %= babyMessages.messages.size
    }

    /** 今日の記事: 妊娠週 (育児は月齢) の今日からの記事。2 件の組には間に広告を挟む (SearchResultMapper) */
    suspend fun buildArticleSection(birth: Birth): Section {
        val (weekOrMonth, day) = birth.weekOrMonthWithDay()
        val birthType = if (birth.mode == Birth.MODE_PREGNANCY) Article.BIRTH_TYPE_PREGNANCY else Article.BIRTH_TYPE_RAISE
        val articles = articleRepository.articleDao.getArticles(birthType, weekOrMonth, day)
        val mapper = SearchResultMapper(this, Ref.IntRef(), birth, birthType, weekOrMonth, "home")
        articleList.clear()
        articleList += articles.map { it.id }
        val readMore = ReadMoreButtonItem { HomeBirthRecordAction(this, birth, weekOrMonth, day, 0).invoke() }
        // the home's one article section replaces the one of the previous build, whose ads are no longer shown
        return Section(null, articles.chunked(2).flatMap(mapper) + readMore).also { articleSectionList.clear(); articleSectionList += it }
    }

    /** 記事の一覧 (もっと見る): その週 (育児は月齢) の今日より前の記事。ホームに出した記事と種別は外す */
    fun openArticleList(mode: Int, weekOrMonth: Int, day: Int, excludeIds: ArrayList<Long>, excludeContentTypes: ArrayList<Int>) =
        startActivity(
            Intent(this, MoreArticlesActivity::class.java).putExtra("mode", mode).putExtra("week_or_month", weekOrMonth)
                .putExtra("day", day).putExtra("exclude_ids", excludeIds).putExtra("exclude_content_types", excludeContentTypes)
        )

    /** 記事ランキング (ダウンロードした ranking.json の妊娠中・育児中の一覧): 順位つきの記事の行。タップで開く (ActivityActionFunction 9) */
    fun buildRankingSection(birth: Birth): Section {
        val ranking = Preferences.of(this).rankingJsonModel ?: return Section()
        val articles = if (birth.mode == Birth.MODE_PREGNANCY) ranking.ninshinRankings else ranking.ikujiRankings
        return Section(null, articles.mapIndexed { index, article ->
            ArticleItem(article.title, article.imageUrl, false, index + 1, null, ActivityActionFunction(9, this, article))
        })
    }

    fun onHomeTabTapCountChanged() {
        shouldRequestReview = homeTabTapCount > 1
    }

    fun onHomeItemTapped() = MainActivityActionRunner(2, this).invoke()

    suspend fun fetchRoomUser() {
        roomUserId = Preferences.of(this).userId ?: ""
    }

    suspend fun countCareSharing(birth: BirthWithChildren): Int =
        careRecordShareMasterRepository.getExistContents(birth.birth.id.toInt())?.size ?: 0

    fun onCouponClick(item: CouponHomeItem) =
        startActivity(Intent(this, CouponDetailActivity::class.java).putExtra("coupon_id", item.couponId))

    fun openPostDetailActivity(title: String, url: String, content: String?) = openWebPage(title, url)

    fun showNoticeNewArrival() {
        viewMainToolbarBinding.thirdIcon.isSelected = true
    }

    fun showMagazineNewArrival() {
        viewMainToolbarBinding.secondIcon.visibility = View.VISIBLE
    }

    // 画面・ページを開く
    fun openUrlResource(urlId: Int, title: String?) = openWebPageFromResource(title, urlId)
    fun openWebPage(urlId: Int, title: String?) = openWebPageFromResource(title, urlId)
    fun openPage(urlId: Int, title: String?) = openWebPageFromResource(title, urlId)
    fun openUrl(urlId: Int, title: String?) = openWebPageFromResource(title, urlId)
    fun openUrl(title: String?, url: String, content: String?) = openWebPage(title, url)
    fun openWebView(title: String?, url: String, content: String?) = openWebPage(title, url)
    fun openWebViewFromResource(urlId: Int, title: String?) = openWebPageFromResource(title, urlId)
    fun openContent(title: String?, url: String, content: String?) = openWebPage(title, url)
    fun openMagazine(title: String?, url: String, content: String?) = openWebPage(title, url)
    fun openLink(url: String) = openUrl(url)
    fun openUserPage(userId: String) = startActivity(ProfileActivity.createIntent(this).putExtra("userId", userId))
    fun showPostDetail(postId: Int, targetId: Int, questionId: String) =
        startActivity(PostDetailActivity.createIntent(this, postId, targetId, questionId))
    fun openCareRecord() = startCareRecord()
    /** おせわ記録: 今日 (日付の空欄は今日)、アドバイスあり */
    fun startCareRecord() = startActivity(CareRecordActivity.newIntent(this, false, "", "", "", "", "", "", true, true))

    /** ヘッダーのアイコン: 押したものだけを選択状態にする */
    fun selectHeaderIcon(icon: View?) {
        listOf(binding.actionIconOne, binding.actionIconTwo, binding.actionIconThree).forEach { it.isSelected = it == icon }
    }

    fun onHeaderIconClick(view: View) = selectHeaderIcon(view)

    // ヘッダーのタップのあと、ホームの一覧 (update) と新着のしるし (refresh) を今の状態に合わせる
    fun headerViewModel() = this
    fun homeUpdater() = this
    fun badgeManager() = this
    fun badgeUpdater() = this

    fun update() {
        launch { refreshHomePage() }
    }

    fun refresh() {
        launch { NewMagazinesBadge(this@MainActivity)() }
    }
    fun onHeaderIconSelected() = Unit
    /** ルームタブの投稿ボタン: 表示中のテーマに投稿する (PostItemAction 1) */
    fun onActionIconTwoTapped() {
        currentPostListPage?.let { PostItemAction(it, 1).invoke() }
    }

    /** 投稿画面を開く: 自分のルーム (Preferences) と表示中のページのテーマへ。[newThread] でなければ返信の形 */
    fun openPostForm(newThread: Boolean) {
        val preferences = Preferences.of(this)
        startActivity(
            Intent(this, PostActivity::class.java).putExtra("roomId", preferences.roomId).putExtra("roomTitle", preferences.roomTitle)
                .putExtra("roomInfo", preferences.roomInfo).putExtra("targetThemeId", currentPostListPage?.roomType ?: 0)
                .putExtra("postType", if (newThread) 1 else 2)
        )
    }

    // 投稿やコメントが増えたら、戻ったとき (onResumeHome) に投稿一覧を読み直す
    override fun onRoomChanged(position: Int, count: Int, total: Int, isChanged: Boolean, isNew: Boolean) {
        postRefreshPending = true
    }
    override fun onUserRoomChanged(userId: String, isSelf: Boolean, start: Int, end: Int, total: Int, isUpdated: Boolean) = Unit
    override fun onRoomCountChanged(count: Int, total: Int) = Unit
    // ルームの表示設定 (プロフィール) が保存されたら、戻ったとき (onResumeHome) に投稿一覧を読み直す
    override fun onEditModeChanged(isEditMode: Boolean) {
        postRefreshPending = true
        profileRefreshPending = true
    }
    override fun onRoomsLoaded() = Unit
    override fun onRoomDeleted() = Unit
    override fun onRoomsRefreshed() = Unit

    /** タブ内に重ねる画面 (frameContainer): null で外す */
    fun switchFragment(fragment: androidx.fragment.app.Fragment?) {
        val manager = supportFragmentManager
        manager.findFragmentById(binding.frameContainer.id)?.let { manager.beginTransaction().remove(it).commitNow() }
        if (fragment != null) manager.beginTransaction().add(binding.frameContainer.id, fragment).commitNow()
        binding.frameContainer.visibility = if (fragment != null) View.VISIBLE else View.GONE
    }

    // きろく
    fun loadRecordList() {
        launch { refreshRecords() }
    }

    /** One load of the records at a time: a load creates the birth's missing month rows, which another must not repeat */
    private val recordsLock = Mutex()

    suspend fun refreshRecords() = recordsLock.withLock { MainActivityReloadRecords(this).run() }

    /** 出産情報 [months] の始まった月を新しい順に: 月ごとの記録と、その月のできごとのタグ */
    suspend fun loadRecordItems(months: BirthWithChildren?, targetMonth: Int): List<Group> {
        val birth = months?.birth ?: return emptyList()
        val birthId = birth.id.toInt()
        val userTags = Ref.ObjectRef<List<GrowthRecordEventTagsUser>>()
        val records = Ref.ObjectRef<List<GrowthRecordMaster>>()
        val firstIds = List(4) { Ref.IntRef() }
        RecordPageLoader3(userTags, this, records, firstIds[0], firstIds[1], firstIds[2], firstIds[3]).load()
        val now = Date()
        val ranges = GrowthRecordMonthRange.createGrowthRecordMonthRange(birth, firstIds[0].element, firstIds[2].element)
            .filter { it.startDate <= now && (it.recordType == 0 || birth.mode == 2) }.sortedByDescending { it.startDate }
        val items = ArrayList<Group>()
        for (range in ranges) {
            val record = records.element.firstOrNull { it.id == range.targetRecordId } ?: continue
            items += RecordDataItem(record, this, range)
            val tags = growthRecordEventRepository.getExistContents(record.id, birthId).orEmpty().map { event ->
                val name = if (event.record_event_tag_type == GrowthRecordEventMaster.VALUE_TAG_TYPE_USER)
                    userTags.element.firstOrNull { it.id == event.record_event_tag_id }?.event_tag
                else realm.where(GrowthRecordEventTagMasterModel::class.java).equalTo("id", event.record_event_tag_id)
                    .equalTo("category", event.record_event_tag_category).findFirst()?.event_tag
                val hasDetail = event.record_event_image != null || event.record_event_mama_comment.isNotEmpty() || event.record_event_papa_comment.isNotEmpty()
                RecordTagListData(event.record_event_tag_id, event.record_event_tag_category, name ?: "", hasDetail, record.id, range.recordType, range.month)
            }
            if (tags.isNotEmpty()) items += RecordTagItem(binding.recyclerList, range, ArrayList(tags), MainActivityCallback2(this))
        }
        return items
    }

    /** 出産 [birthId] に無い月の記録 (妊娠 1〜10 か月、育児 1〜25 か月) をこの順に作り、[list] に加える */
    suspend fun addDefaultGrowthRecordMasters(list: ArrayList<GrowthRecordMaster>, birthId: Int) {
        val months = (1..GrowthRecordMaster.VALUE_RECORD_COUNT_PREGNANCY).map { GrowthRecordMaster.VALUE_BIRTH_TYPE_PREGNANCY to it } +
            (1..GrowthRecordMaster.VALUE_RECORD_COUNT_RAISE).map { GrowthRecordMaster.VALUE_BIRTH_TYPE_RAISE to it }
        for ((type, month) in months) {
            if (!growthRecordMasterRepository.getExistContents(month, type, birthId).isNullOrEmpty()) continue
            val record = GrowthRecordMaster(0, birthId, record_type = type, month = month)
            list += record.copy(id = growthRecordMasterRepository.growthRecordMasterDao.insert(record).toInt())
        }
    }

    // ルーム
    fun showRoomPostList() {
        binding.recyclerList.visibility = View.GONE
        binding.coordinatorLayout.visibility = View.VISIBLE
        binding.homeToolbar.root.visibility = View.GONE
        binding.recordToolbar.root.visibility = View.GONE
        binding.roomToolbar.root.visibility = View.VISIBLE
        binding.actionIconTwo.visibility = View.VISIBLE
        // footer領域のコンストレイントをルーム用ツールバーに合わせる
        ConstraintSet().apply {
            clone(binding.contentLayout)
            connect(binding.footerDividerOne.id, ConstraintSet.TOP, binding.roomToolbar.root.id, ConstraintSet.BOTTOM)
            applyTo(binding.contentLayout)
        }
        launch {
            applyRoomTabs()
            MainActivityLoadRoomThemeTabs(this@MainActivity).run()
            setRoomTab()
        }
    }

    /** テーマのタブとその投稿一覧のページを作り直す */
    fun setRoomTab() {
        roomTabsInitialized = false
        binding.tabLayout.removeAllTabs()
        val preferences = Preferences.of(this)
        // ページの roomType は Preferences.roomTheme の番号 (テーマ ID - 1、自分のルームが 0)
        val pages = roomTabRecords.map { record ->
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(RoomThemeUtil.getRoomLabel(this, record.theme_id - 1, false)))
            PostListViewPagerItem(
                this, this, api, birthWithChildren, ArrayList(), ArrayList(), ArrayList(), MainActivityActionRunner(21, this),
                binding.tabLayout.getTabAt(binding.tabLayout.tabCount - 1)?.text?.toString(), record.theme_id - 1, answeredSurveyIdsRepository,
            )
        }
        viewPagerGroupAdapter.update(pages, true)
        roomTabsInitialized = true
        binding.tabLayout.getTabAt(roomTabIndex(preferences.roomTheme))?.select()
    }

    /** プロフィール編集から戻ったとき: 投稿一覧のアイコンと名前を読み直す */
    fun onResumeProfileEdit(preferences: Preferences) = reloadPostList()

    /** 新しい返信があればルームタブにしるしを出す */
    suspend fun setRoomTabUnreadBadge(preferences: Preferences) {
        val replies = roomNewReplyCommentRepository.roomNewReplyCommentDao.getContents()
        binding.firstBadge.visibility = if (replies.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** テーマ ID のタブの位置 (TabSelected) */
    fun positionForRoomTheme(roomTheme: Int) = roomTabIndex(roomTheme)

    fun roomTabIndex(roomTheme: Int) = roomTabRecords.indexOfFirst { it.theme_id - 1 == roomTheme }.coerceAtLeast(0)

    /** 表示中のテーマの投稿一覧を最初のページから読み直す */
    fun reloadPostList() {
        currentPostListPage?.let { it.init(it.latestPostId, it.roomName) }
    }

    /** 表示中のテーマの投稿一覧のページ */
    val currentPostListPage
        get() = viewPagerGroupAdapter.takeIf { it.itemCount > 0 }?.getGroupAtAdapterPosition(binding.mainViewpager.currentItem) as? PostListViewPagerItem

    suspend fun showRoomTheme(preferences: Preferences) = binding.tabLayout.getTabAt(roomTabIndex(preferences.roomTheme))?.select()
    suspend fun showRoomPostFromNotification() = reloadPostList()
    suspend fun showRoomReplyFromNotification() = reloadPostList()
    fun updateRoomTheme(restoreState: Boolean) = reloadPostList()
    fun applyTheme(themeId: Int, initTheme: Int, rareBackImage: String) = reloadPostList()

    suspend fun clearShopBadge(preferences: Preferences) = shopArrivals(preferences, this)

    /** お知らせの吹き出し（タブ ID と ID）の一覧 (BalloonArrivals, MainActivityInsertBalloonArrivals) */
    suspend fun loadNewArrivalMaps(): List<HashMap<String, Any>> =
        Preferences.of(this).newJsonModel?.balloonNoticeList.orEmpty()
            .map { hashMapOf<String, Any>("tabId" to it.tabId, "id" to it.balloonNoticeId) }

    /** RSS の記事の公開日時 (RFC 822 形式) が今から hours 時間以内か。読めない日時は範囲外 */
    fun isPublishedWithinHours(pubDate: String, hours: Int): Boolean {
        val published = try {
            SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(pubDate)
        } catch (e: ParseException) {
            null
        } ?: return false
        return System.currentTimeMillis() - published.time <= TimeUnit.HOURS.toMillis(hours.toLong())
    }

    /** 広告 ID と追跡の可否を送る (ActivityActionRunnable 0) */
    suspend fun postAdvertisingId(advertisingId: String?, isOptInStatus: Boolean) = sendAdvertisingIdCoroutine(advertisingId, isOptInStatus)

    /** 記事の行 (SearchResultMapper): タップで記事を開く (ActivityActionFunction 8) */
    fun createArticleItem(article: Article, visible: Boolean) =
        ArticleItem(article.title, article.imageUrl, visible, null, article.contentType, ActivityActionFunction(8, this, article))

    /** 記事の間の広告 (SearchResultMapper): 読めなかった広告の行は外す (AdItemRemovalAction) */
    fun createAdItem(index: Int, mode: Int, sectionId: Int, sectionIndex: Int, sectionTitle: String, adType: AdType): AdItem {
        val request = AdManagerAdRequest.Builder()
            .addCustomTargeting("num", index.toString())
            .addCustomTargeting("mode", mode.toString())
            .addCustomTargeting("section", "${sectionId}_$sectionIndex")
            .addCustomTargeting("contents", sectionTitle)
            .build()
        return AdItem(this, async { requestAdAsyncInnerCoroutine(request, adType) }).also {
            it.onFailure = AdItemRemovalAction(this, it, 0)
        }
    }

    /** 吹き出しのお知らせを表示済みにする */
    suspend fun checkBalloon() = MainActivityInsertBalloonArrivals(this).run()
    suspend fun updateShopTab() = Unit
}
