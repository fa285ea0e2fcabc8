/*
 * Builds one page of a room-based post pager with Groupie, where each page's content depends on
 * its roomType. Every bind makes a fresh adapter and attaches a scroll listener. It then builds a
 * header with a room title and fills the list from primaryList or secondaryList, which the two
 * mappers turn into rows. Which list is shown depends on whether roomType equals primaryRoomType,
 * and hasError replaces everything with a retry page. Paging state, the reload flag and the
 * per-type post ids are public, so the helpers built with this item can reach them. init resets
 * paging before starting a load, and refresh requires that bind has already run.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.content.Context
import android.view.View

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import com.xwray.groupie.viewbinding.BindableItem

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.data.rest.response.GetPostListResponse
import jp.co.norvivel.maitama.data.rest.response.GetPostListThemeResponse
import jp.co.norvivel.maitama.databinding.ItemPostViewPagerBinding
import jp.co.norvivel.maitama.domain.repository.AnsweredSurveyIdsRepository
import jp.co.norvivel.maitama.presentation.activity.MainActivity
import jp.co.norvivel.maitama.presentation.activity.MainActivityActionRunner

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PostListViewPagerItem(
    @JvmField val context: Context,
    @JvmField val activity: MainActivity,
    val api: Api,
    val birth: BirthWithChildren?,
    val localPostList: ArrayList<Pair<Int, Int>>,
    val localHeartList: ArrayList<Pair<Int, Int>>,
    val localVotedList: ArrayList<Pair<Int, Int>>,
    val callback: MainActivityActionRunner?,
    var roomName: String?,
    val roomType: Int,
    val answeredSurveyIdsRepository: AnsweredSurveyIdsRepository
) : BindableItem<ItemPostViewPagerBinding>() {
    // TODO: ルームの種類を増やすときにまだ修正しないといけない3

    companion object {
        /**
         * Starting page index; init puts pageIndex back to this value before each reload.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Replaced on every bind. Because it is lateinit, calling refresh before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    /**
     * Rebuilt on every bind, so its title can differ between binds.
     */
    lateinit var roomHeaderItem: RoomHeaderItem
    var pageIndex = DEFAULT_INDEX
    var hasLoaded = false
    var isRefreshing = false
    var hasError = false

    /**
     * Shown when roomType equals primaryRoomType; secondaryList is used for every other room. A
     * null or empty list gives a no-data row instead of posts.
     */
    var primaryList: List<GetPostListResponse.Item>? = null
    var secondaryList: List<GetPostListThemeResponse.Item>? = null

    // Cache for keeping items for this viewPager
    val itemCache: MutableMap<Any, Any> = mutableMapOf()
    /**
     * init sets this back to true together with resetting pageIndex.
     */
    var needsReload = true
    var pendingText = ""

    // pagination
    var canLoadMore = true

    var isActive = true

    /**
     * Handed by PostListMapper to each post item as its initial heart state.
     */
    var isReplyAdEnabled = false

    /**
     * roomTypeがこの値だった時のそれぞれのルームの内容に切り替わった時のポストIDを保持
     */
    var latestPostId = ""
    /**
     * One slot per room type. updateRoom writes only the slot matching roomType, and types with no
     * slot fall back to idForDefaultType.
     */
    var idForDefaultType = ""
    var idForType2 = ""
    var idForType3 = ""
    var idForType4 = ""
    var idForType5 = ""
    var idForType6 = ""
    var idForType8 = ""
    var idForType9 = ""
    var idForType10 = ""
    var idForType1 = ""
    var idForType7 = ""
    var idForType11 = ""
    var idForType12 = ""

    /**
     * These are the values roomType is compared against in the when chains. They are vars, so
     * changing one changes which title, message and id slot a room gets. If two held the same
     * value, the earlier branch would win.
     */
    var typeTwo: Int = 2
    var typeThree: Int = 3
    var typeFour: Int = 4
    var typeFive: Int = 5
    var typeSix: Int = 6
    var typeEight: Int = 8
    var typeNine: Int = 9
    var typeTen: Int = 10
    var typeOne: Int = 1
    var typeSeven: Int = 7
    var typeEleven: Int = 11
    var typeTwelve: Int = 12
    var typeThirteen: Int = 13
    /**
     * Defaults to 0, so unless it is changed, only a room whose roomType is 0 shows primaryList.
     */
    var primaryRoomType: Int = 0
    /**
     * Both mappers receive this item and are invoked as functions in bind to turn a response list
     * into rows.
     */
    val primaryItemsMapper = PostListMapper(this)
    val secondaryItemsMapper = PostListThemeMapper(this)

    override fun getLayout(): Int {
        return R.layout.item_post_view_pager
    }

    override fun bind(viewBinding: ItemPostViewPagerBinding, position: Int) {
        val context = viewBinding.root.context
        val preference = Preferences.of(context)

        // A new adapter for each bind means groups from the previous binding are dropped rather
        // than diffed.
        groupAdapter = GroupAdapter()
        viewBinding.pagerList.adapter = groupAdapter
        // Clearing first keeps exactly one listener on a rebound RecyclerView. Without it, every
        // bind would add another, and each scroll event would reach all of them.
        viewBinding.pagerList.clearOnScrollListeners()
        viewBinding.pagerList.addOnScrollListener(
            PostListViewPagerItemScrollListener(
                this,
                preference,
                context
            )
        )

        val preferences = Preferences.of(this.context)

        //　ルームのタイトル
        // TODO: ルームの種類を増やすときにまだ修正しないといけない5
        val defaultThemeRoomList = when {
            // The list starts with exactly one title chosen by roomType, and the first matching
            // branch wins. For example, roomType 13 matches no branch and gets room_title_others.
            // The list is mutable so that a theme title can be appended below.
            roomType == typeTwo -> mutableListOf(this.context.getString(R.string.room_title_type_two))
            roomType == typeThree -> mutableListOf(this.context.getString(R.string.room_title_type_three))
            roomType == typeFour -> mutableListOf(this.context.getString(R.string.room_title_type_four))
            roomType == typeFive -> mutableListOf(this.context.getString(R.string.room_title_type_five))
            roomType == typeSix -> mutableListOf(this.context.getString(R.string.room_title_type_six))
            roomType == typeEight -> mutableListOf(this.context.getString(R.string.room_title_type_eight))
            roomType == typeNine -> mutableListOf(this.context.getString(R.string.room_title_type_nine))
            roomType == typeTen -> mutableListOf(this.context.getString(R.string.room_title_type_ten))
            roomType == typeOne -> mutableListOf(this.context.getString(R.string.room_title_type_one))
            roomType == typeSeven -> mutableListOf(this.context.getString(R.string.room_title_type_seven))
            roomType == typeEleven -> mutableListOf(this.context.getString(R.string.room_title_type_eleven))
            roomType == typeTwelve -> mutableListOf(this.context.getString(R.string.room_title_type_twelve))
            else -> mutableListOf(this.context.getString(R.string.room_title_others))
        }

        // 時間テーマが受け取った時間以降であれば表示する
        var isThemeRoom = false
        preferences.roomTitle?.let {
            var receivedTime: Date? = null
            try {
                // Parses a year-and-month pattern. A roomTitle in any other form throws
                // ParseException, which is caught, leaving receivedTime null so no theme title is
                // added.
                val df = SimpleDateFormat("yyyy年M月", Locale.US)
                receivedTime = df.parse(it)
            } catch (e: ParseException) {
            }

            val currentDate = Date(System.currentTimeMillis())
            // The comparison time is derived from the current time through RestUtils.addToCalendar
            // and then RestUtils.addToDate.
            val currentTIme = RestUtils.addToCalendar(currentDate, 1, 0, 2, -66)

            currentTIme.add(Calendar.DATE, 0)
            val roomTime = RestUtils.addToDate(currentTIme, 11, 0, 12, 0)

            // roomTime >= receivedTime
            if (receivedTime != null && !roomTime.before(receivedTime)) {
                // A null roomName adds an empty string, and that empty string can still be picked
                // as the header title.
                defaultThemeRoomList.add(roomName ?: "")
                isThemeRoom = true
            }
        }

        // The list size is 1 or 2 and never 0, so nextInt is valid. With 2 entries, index 0 or 1
        // comes up with equal chance, so the theme title appears on about half of the binds.
        val index = Random().nextInt(defaultThemeRoomList.size)

        // isOwner carries whether a theme title was added. The three user ids come from typeTen,
        // typeOne and typeTwelve.
        roomHeaderItem = RoomHeaderItem(
            activity = activity,
            userId = roomType,
            defaultText = defaultThemeRoomList[index],
            randomText = roomName,
            isOwner = isThemeRoom,
            onRoomClick = ThemeActionCallback(this, 1),
            onLinkClick = { callback?.invoke() },
            onMannerLinkClick = SdkUtils(this, preferences, 1),
            firstUserId = typeTen,
            secondUserId = typeOne,
            thirdUserId = typeTwelve
        )

        val items = when {

            // hasError is checked first, so a failed page shows only the retry item, without the
            // header, even if the lists still hold data.
            hasError -> {
                listOf(
                    Section(
                        null,
                        listOf(
                            LoadingErrorPageItem("", ActionCallback(context, this, preference, 1))
                        )
                    )
                )
            }

            this.roomType == this.primaryRoomType -> {
                // primaryList is a mutable property, so it cannot be smart-cast; ?.let below
                // re-reads it. After this non-empty check, the section is normally built.
                if (!primaryList.isNullOrEmpty()) {
                    listOf(
                        Section(
                            null,
                            listOf(roomHeaderItem)
                        ),
                        primaryList?.let {
                            Section(
                                null,
                                primaryItemsMapper(it)
                            )
                        },
                        SpaceItem(100, 0)
                    )
                } else {
                    // A null or empty list gives the header, a no-data message and a bottom
                    // spacer.
                    listOf(
                        Section(
                            null,
                            listOf(roomHeaderItem)
                        ),
                        RoomNoDataItem(buildNoDataMessage()),
                        SpaceItem(100, 0)
                    )
                }
            }
            else -> {
                // Same layout as the primary branch, but uses the theme response items and their
                // mapper.
                if (!secondaryList.isNullOrEmpty()) {
                    listOf(
                        Section(
                            null,
                            listOf(roomHeaderItem)
                        ),
                        secondaryList?.let {
                            Section(
                                null,
                                secondaryItemsMapper(it)
                            )
                        },
                        SpaceItem(100, 0)
                    )
                } else {
                    listOf(
                        Section(
                            null,
                            listOf(roomHeaderItem)
                        ),
                        RoomNoDataItem(buildNoDataMessage()),
                        SpaceItem(100, 0)
                    )
                }
            }
        }

        // detectMoves is true, but the adapter was just created empty, so this amounts to
        // inserting every group.
        groupAdapter.update(items, true)
    }

    /**
     * Each matched room type wraps its own room message in no_post_data_wrapper. Any other type
     * uses room_no_data_2 with the saved roomTitle, or an empty string when none is saved.
     */
    private fun buildNoDataMessage(): String {
        val preface = Preferences.of(context)
        // TODO: ルームの種類を増やすときにまだ修正しないといけない7
        return when {
            roomType == typeTwo -> context.getString(
                R.string.no_post_data_wrapper,
                context.getString(R.string.room_message_type_two)
            )
            roomType == typeThree -> context.getString(
                R.string.no_post_data_wrapper,
                context.getString(R.string.room_message_type_three)
            )
            roomType == typeFour -> context.getString(
                R.string.no_post_data_wrapper,
                context.getString(R.string.room_message_type_four)
            )
            roomType == typeFive -> context.getString(
                R.string.no_post_data_wrapper,
                context.getString(R.string.room_message_type_five)
            )
            roomType == typeSix -> context.getString(
                R.string.no_post_data_wrapper,
                context.getString(R.string.room_message_type_six)
            )
            roomType == typeEight -> context.getString(
                R.string.no_post_data_wrapper,
                context.getString(R.string.room_message_type_eight)
            )
            roomType == typeNine -> context.getString(
                R.string.no_post_data_wrapper,
                context.getString(R.string.room_message_type_nine)
            )
            roomType == typeTen -> context.getString(
                R.string.no_post_data_wrapper,
                context.getString(R.string.room_message_type_ten)
            )
            roomType == typeOne -> context.getString(
                R.string.no_post_data_wrapper,
                context.getString(R.string.room_message_type_one)
            )
            roomType == typeSeven -> context.getString(
                R.string.no_post_data_wrapper,
                context.getString(R.string.room_message_type_seven)
            )
            roomType == typeEleven -> context.getString(
                R.string.no_post_data_wrapper,
                context.getString(R.string.room_message_type_eleven)
            )
            roomType == typeTwelve -> context.getString(
                R.string.no_post_data_wrapper,
                context.getString(R.string.room_message_type_twelve)
            )
            else -> context.getString(R.string.room_no_data_2, preface.roomTitle ?: "")
        }
    }

    override fun initializeViewBinding(view: View): ItemPostViewPagerBinding {
        return ItemPostViewPagerBinding.bind(view)
    }

    /**
     * Update room
     *
     * @param name new room name
     */
    fun init(id: String, name: String?) {

        // The reset happens before the launch so that the coroutine starts from page 0 with the
        // reload flag set.
        needsReload = true
        pageIndex = DEFAULT_INDEX
        // launch returns at once. PostListInit runs in GlobalScope, which is not tied to the
        // view's lifecycle, and it may run before or after updateRoom stores the new id.
        GlobalScope.launch(block = PostListInit(this))
        updateRoom(id, name)
    }

    /**
     * Keeps the newest post id for this room type and the room name, without reloading (loadRoomPosts).
     */
    fun updateRoom(id: String, name: String?) {
        // TODO: ルームの種類を増やすときにまだ修正しないといけない8
        when {
            // Only the slot for the current roomType changes; latestPostId and the other slots are
            // left as they were.
            roomType == typeTwo -> idForType2 = id
            roomType == typeThree -> idForType3 = id
            roomType == typeFour -> idForType4 = id
            roomType == typeSix -> idForType6 = id
            roomType == typeFive -> idForType5 = id
            roomType == typeEight -> idForType8 = id
            roomType == typeNine -> idForType9 = id
            roomType == typeTen -> idForType10 = id
            roomType == typeOne -> idForType1 = id
            roomType == typeSeven -> idForType7 = id
            roomType == typeEleven -> idForType11 = id
            roomType == typeTwelve -> idForType12 = id
            else -> idForDefaultType = id
        }
        // The new name shows up in the header title only on the next bind.
        roomName = name
    }

    /**
     * The survey answers stored on this device, handed to each post's survey.
     */
    suspend fun loadAdapterItems() = answeredSurveyIdsRepository.loadContents().toMutableList()

    /**
     * Redraws all items
     */
    fun refresh() {
        // Redraws the rows already in the adapter without rebuilding them. Changes to primaryList
        // or secondaryList appear only after this item is bound again, since the rows are mapped
        // in bind.
        groupAdapter.notifyDataSetChanged()
    }

}
