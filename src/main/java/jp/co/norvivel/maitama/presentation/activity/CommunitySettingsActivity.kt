/*
 * Lets the user pick a room year and month, choose one of two postImgDisplayOption values and
 * reorder theme tabs by dragging, then sends and stores those choices. onCreate reads stored
 * preferences, launches coroutines in the activity's main scope to load births and theme tabs, and
 * wires pickers, click listeners and an ItemTouchHelper around the themeNames list that
 * RoomTabSortAdapter shows. On load each stored tab's theme id becomes a display string, and save
 * turns the reordered strings back into ids with their positions. save calls the API first and
 * only on success writes preferences, birth dates and tab order, logs events, then opens the top
 * page or finishes. The user icon arrives through the Picasso Target callbacks and is held for
 * save, and onDestroy cancels the scope.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.RoomThemeTab
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.data.rest.request.SetUserProfileParams
import jp.co.norvivel.maitama.databinding.ActivityCommunitySettingsBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.repository.RoomThemeTabRepository
import jp.co.norvivel.maitama.domain.update.RoomManager
import jp.co.norvivel.maitama.presentation.dialog.showProgress
import jp.co.norvivel.maitama.presentation.groupie.item.RoomInfoSettingItem
import jp.co.norvivel.maitama.presentation.room.RoomTabSortAdapter
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.logRoomThemeOrder
import jp.co.norvivel.maitama.presentation.util.logUserProperties
import jp.co.norvivel.maitama.presentation.util.showConnectionError
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * The activity is its own coroutine scope, backed by scope, and its own Picasso target, so
 * coroutine work and image callbacks both report back to this instance.
 */
class CommunitySettingsActivity : BaseActivity(),
    CoroutineScope,
    Target {
    /**
     * MainScope runs launched blocks on the main thread, so the coroutines below can touch views
     * directly; onDestroy cancels it.
     */
    private val scope = MainScope()
    private val api: Api by inject()
    internal val birthRepository: BirthRepository by inject()
    private val roomThemeTabRepository: RoomThemeTabRepository by inject()
    private val roomManager: RoomManager by inject()
    lateinit var binding: ActivityCommunitySettingsBinding
    lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    lateinit var roomInfoSettingItems: ArrayList<RoomInfoSettingItem>
    /**
     * Read from the returnHomeFlag extra; decides whether titleText is shown and whether a
     * successful save opens the top page in a browser or just finishes.
     */
    var returnHome = false
    var births: List<BirthWithChildren>? = null
    var pregnancyBirth: BirthWithChildren? = null
    var raiseBirths: List<BirthWithChildren>? = null
    lateinit var userId: String
    lateinit var userIntroduction: String
    lateinit var userNickname: String
    lateinit var userIconUrl: String
    /**
     * Set only by onBitmapLoaded; it stays null when the icon URL is empty or the load fails or
     * has not finished, and save sends whatever it holds at that moment.
     */
    private var userIconBitmap: Bitmap? = null
    var hasUnsavedChanges = false
    var mode: Int = 0
    /**
     * year and month are the shown pair; savedYear and savedMonth start equal to them and are the
     * only pair save sends and stores.
     */
    var year = ""
    var month = ""
    var savedYear = ""
    var savedMonth = ""
    var roomInfo = ""
    var selectedThemeId = -1
    /**
     * Months added to today to get the latest year and month handed to the picker listeners.
     */
    private val monthOffset = 9
    val minYear = 2018
    /**
     * Upper bound of the month picker; in onCreate a local String of the same name shadows it, so
     * that code reaches this one as this.maxMonth.
     */
    val maxMonth = 12
    /**
     * Fifteen labels, indexes 0 to 14, given to RoomTabSortAdapter together with themeNames.
     */
    private val circledNumbers = arrayListOf("⓪", "①", "②", "③", "④", "⑤", "⑥", "⑦", "⑧", "⑨", "⑩", "⑪", "⑫", "⑬", "⑭")
    /**
     * Shared by reference with RoomTabSortAdapter, then pointed at the adapter's labelTexts in
     * onMoved; save reads its order to give each theme id a position.
     */
    private var themeNames = arrayListOf<String>()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommunitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = getString(R.string.fragment_community_settings_title)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
        }
        val prefs = Preferences.of(applicationContext)
        groupAdapter = GroupAdapter()
        binding.settingsList.adapter = groupAdapter

        // Null preferences become empty strings, so the lateinit fields are set before any
        // listener or save reads them.
        userId = prefs.userId ?: ""
        userIntroduction = prefs.userIntroduction ?: ""
        userNickname = prefs.userNickname ?: ""
        userIconUrl = prefs.userIconUrl ?: ""
        roomInfo = prefs.roomInfo ?: ""

        // Runs in the same scope and is dispatched before the block below; the two can interleave
        // wherever either one suspends.
        launch(block = CommunitySettingsActivityOnCreateCoroutine(this))
        launch {
            // Until this returns births is null, and save then skips the birth-date updates.
            births = birthRepository.getAllBirths()
            // More than one birth shows thirdText; no births, or a null list counted as 0, shows
            // searchInput.
            binding.thirdText.visibility = if (births?.size ?: 0 > 1) View.VISIBLE else View.GONE
            binding.searchInput.visibility = if (births?.size ?: 0 < 1) View.VISIBLE else View.GONE

            // This local shadows the themeNames field: it holds stored tab rows, while the field
            // holds display strings, hence the this@ qualifier when adding to the field.
            val themeNames = roomThemeTabRepository.getContents()
            if (themeNames.isNullOrEmpty()) {
                // Filled in place, as below: the list is the one RoomTabSortAdapter shows
                this@CommunitySettingsActivity.themeNames.addAll(listOf(
                    getString(R.string.room_theme_tab_variety),
                    getString(R.string.room_theme_tab_benefit),
                    getString(R.string.room_theme_tab_messages),
                    getString(R.string.room_theme_tab_seasonal_affairs),
                    getString(R.string.room_theme_tab_delivery),
                    getString(R.string.room_theme_tab_exceptional_case),
                    getString(R.string.room_theme_tab_usual_case),
                    getString(R.string.room_theme_tab_wonder),
                    getString(R.string.room_theme_tab_surprise),
                    getString(R.string.room_theme_tab_mental_health),
                    getString(R.string.room_theme_tab_small_grown_up),
                    getString(R.string.room_theme_tab_before_birth),
                    getString(R.string.room_theme_tab_maternal_child_health_handbook)
                ))
                // The list changed in place, so the adapter must be told; the safe call skips the
                // refresh if no adapter is attached.
                binding.memberList.adapter?.notifyDataSetChanged()
                roomThemeTabRepository.setDefaultData()
                // The early return skips the id-to-string mapping below for this visit.
                return@launch
            }
            // Cleared in place, not replaced, so the adapter keeps pointing at the same list
            // object.
            this@CommunitySettingsActivity.themeNames.clear()
            val themeContent = roomThemeTabRepository.getThemeContents(9)
            // Theme 9 is added as a tab when it is missing, then the tabs are read again
            val themeTabs = if (themeContent.isNullOrEmpty()) {
                roomThemeTabRepository.insert(RoomThemeTab(0, 9, 10, 1))
                roomThemeTabRepository.getContents()
            } else {
                // Here themeNames is the local list of tabs read above, not the field.
                themeNames
            }
            // Each tab's theme_id picks one display string, in the order the tabs were returned;
            // an id outside 1 to 13 adds nothing, so that tab gets no row. save uses the same
            // table in reverse.
            themeTabs.forEach { theme ->
                when (theme.theme_id) {
                    1 -> {
                        this@CommunitySettingsActivity.themeNames.add(getString(R.string.room_theme_tab_variety))
                    }
                    2 -> {
                        this@CommunitySettingsActivity.themeNames.add(getString(R.string.room_theme_tab_usual_case))
                    }
                    3 -> {
                        this@CommunitySettingsActivity.themeNames.add(getString(R.string.room_theme_tab_surprise))
                    }
                    4 -> {
                        this@CommunitySettingsActivity.themeNames.add(getString(R.string.room_theme_tab_mental_health))
                    }
                    5 -> {
                        this@CommunitySettingsActivity.themeNames.add(getString(R.string.room_theme_tab_messages))
                    }
                    6 -> {
                        this@CommunitySettingsActivity.themeNames.add(getString(R.string.room_theme_tab_exceptional_case))
                    }
                    7 -> {
                        this@CommunitySettingsActivity.themeNames.add(getString(R.string.room_theme_tab_seasonal_affairs))
                    }
                    8 -> {
                        this@CommunitySettingsActivity.themeNames.add(getString(R.string.room_theme_tab_delivery))
                    }
                    9 -> {
                        this@CommunitySettingsActivity.themeNames.add(getString(R.string.room_theme_tab_small_grown_up))
                    }
                    10 -> {
                        this@CommunitySettingsActivity.themeNames.add(getString(R.string.room_theme_tab_benefit))
                    }
                    11 -> {
                        this@CommunitySettingsActivity.themeNames.add(getString(R.string.room_theme_tab_wonder))
                    }
                    12 -> {
                        this@CommunitySettingsActivity.themeNames.add(getString(R.string.room_theme_tab_before_birth))
                    }
                    13 -> {
                        this@CommunitySettingsActivity.themeNames.add(getString(R.string.room_theme_tab_maternal_child_health_handbook))
                    }
                }
            }
            // One full refresh after the loop, since the whole list was rebuilt.
            binding.memberList.adapter?.notifyDataSetChanged()
        }

        binding.memberList.setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(this).also {
            binding.memberList.layoutManager = it
        }
        // The adapter gets the field list itself, so the coroutine above can fill it in place
        // without handing over a new list.
        val roomTabSortAdapter = RoomTabSortAdapter(circledNumbers, themeNames).also {
            binding.memberList.adapter = it
        }
        val mIth = ItemTouchHelper(object :
            ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Accepting every move makes ItemTouchHelper call onMoved for each step of a drag,
                // which is where the list is actually changed.
                return true
            }

            override fun onMoved(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                fromPosition: Int,
                target: RecyclerView.ViewHolder,
                toPosition: Int,
                x: Int,
                y: Int
            ) {
                super.onMoved(recyclerView, viewHolder, fromPosition, target, toPosition, x, y)

                // Move element
                val tmpList = roomTabSortAdapter.labelTexts
                // Swaps the two entries instead of removing and reinserting; for a step to the
                // next row this is the same, e.g. moving 2 to 3 in [A, B, C, D] gives [A, B, D,
                // C].
                val fromItem = tmpList[fromPosition]
                val toItem = tmpList[toPosition]
                // Equal strings need no swap, but notifyItemMoved still runs so the drag animation
                // continues.
                if (fromItem != toItem) {
                    tmpList[fromPosition] = toItem  // replace fromItem with toItem
                    tmpList[toPosition] = fromItem  // replace toItem with fromItem
                }
                roomTabSortAdapter.notifyItemMoved(fromPosition, toPosition)
                // themeNames now refers to the adapter's labelTexts, so save reads the order shown
                // on screen.
                themeNames = tmpList
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        })
        mIth.attachToRecyclerView(binding.memberList)

        // The key matches createIntent; a missing extra means false.
        returnHome = intent.getBooleanExtra("returnHomeFlag", false)
        // The result arrives in onBitmapLoaded or onBitmapFailed, since this activity is the
        // Target.
        if (userIconUrl.isNotEmpty()) {
            Picasso.with(this@CommunitySettingsActivity).load(userIconUrl).into(this@CommunitySettingsActivity)
        }

        // A stored 1 highlights the second row and shows secondIcon; any other value highlights
        // the first row. save writes 1 or 2 back from which icon is visible.
        if (prefs.postImgDisplayOption == 1) {
            applyTextColor(binding.secondText, true)
            binding.secondIcon.visibility = View.VISIBLE
            applyTextColor(binding.firstText, false)
            binding.leadIcon.visibility = View.INVISIBLE
        } else {
            applyTextColor(binding.secondText, false)
            binding.secondIcon.visibility = View.INVISIBLE
            applyTextColor(binding.firstText, true)
            binding.leadIcon.visibility = View.VISIBLE
        }
        binding.secondFrame.setOnClickListener(CommunitySettingsClickListener(this, 1))
        binding.firstFrame.setOnClickListener(CommunitySettingsClickListener(this, 2))
        // One Date serves both the fallback year and month and the picker limit, so both come from
        // the same instant.
        val dt = Date()
        // roomInfo holds year then month with no zero padding, so its length tells a one-digit
        // month from a two-digit one: 5 characters give substring(4, 5), 6 give substring(4, 6).
        if (roomInfo.isNotEmpty()) {
            year = roomInfo.substring(0, 4)
            month = if (roomInfo.length == 5) {  //1月から9月まで
                roomInfo.substring(4, 5)
            } else {
                roomInfo.substring(4, 6)
            }
        } else {  //ルーム情報が設定されていなければ現在の年月に。
            // With yyyy/M the month starts at index 5: 6 characters for months 1 to 9, 7 for 10 to
            // 12.
            val sdf = SimpleDateFormat("yyyy/M")
            val strDate = sdf.format(dt)
            year = strDate.substring(0, 4)
            month = if (strDate.length == 7) {  //10月から12月まで
                strDate.substring(5, 7)
            } else {
                strDate.substring(5, 6)
            }
        }
        // The saved pair starts equal to the shown pair.
        savedYear = year
        savedMonth = month

        val searchText = getString(R.string.format_room_info, savedYear, savedMonth)

        binding.searchInput.setText(searchText)

        binding.searchInput.setOnClickListener(CommunitySettingsClickListener(this, 3))

        // The same unpadded yyyyM layout as roomInfo, so the split below works the same way.
        // Example: if today is in month 5, adding 9 months lands in month 2 of the next year, a
        // 5-character string, so maxMonth is "2".
        val dateFormatter = SimpleDateFormat("yyyyM")
        val cal = Calendar.getInstance()
        cal.time = dt
        // シンプルな足し算
        cal.add(Calendar.MONTH, monthOffset)
        val maxYearMonth = dateFormatter.format(cal.time)
        val maxYear = maxYearMonth.substring(0, 4)
        // This String shadows the Int field maxMonth for the rest of onCreate; both picker
        // listeners get this String, while the month picker's own maximum uses this.maxMonth.
        val maxMonth: String
        if (maxYearMonth.length == 5) {  //1月から9月まで
            maxMonth = maxYearMonth.substring(4, 5)
        } else {
            maxMonth = maxYearMonth.substring(4, 6)
        }
        // With wrapping off, scrolling stops at the ends instead of jumping from the maximum back
        // to the minimum.
        binding.limitPicker.wrapSelectorWheel = false
        binding.limitPicker.maxValue = maxYear.toInt()
        binding.limitPicker.minValue = minYear
        binding.limitPicker.value = year.toInt()
        // Receives the latest allowed year and month computed above.
        binding.limitPicker.setOnValueChangedListener(
            RangeValueChangeListener(
                maxYear,
                maxMonth,
                this@CommunitySettingsActivity
            )
        )
        // The month picker always spans 1 to 12; the nine-months-ahead limit is not set on it,
        // only passed to its listener.
        binding.memberPicker.wrapSelectorWheel = false
        binding.memberPicker.maxValue = this.maxMonth
        binding.memberPicker.minValue = 1
        binding.memberPicker.value = month.toInt()
        binding.memberPicker.setOnValueChangedListener(
            RangeValueChangeListener(
                maxMonth,
                this@CommunitySettingsActivity,
                maxYear
            )
        )

        binding.actionButton.setOnClickListener(CommunitySettingsClickListener(this, 4))

        // save suspends, so it runs as a coroutine in this scope and is cancelled if the activity
        // is destroyed during the request.
        binding.saveButton.setOnClickListener {
            launch {
                save()
            }
        }
        // Returning true consumes every touch on the divider, so none reaches the views beneath
        // it.
        binding.divider.setOnTouchListener { _, _ -> true }

        if (!returnHome) {
            binding.titleText.visibility = View.INVISIBLE
        } else {
            binding.titleText.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        // Cancels every coroutine launched here, including a save still in flight; save rethrows
        // the resulting CancellationException instead of showing an error.
        scope.cancel()
        super.onDestroy()
    }

    /**
     * onCreate always calls this for both labels as a pair: the chosen one gets colorPrimary, the
     * other the normal text color.
     */
    fun applyTextColor(textView: TextView, colorEnabled: Boolean) {
        val colorId = if (colorEnabled) R.color.colorPrimary else R.color.main_text_color
        textView.setTextColor(getColor(colorId))
    }

    /**
     * With unsaved changes, back first shows a non-cancelable dialog at the bottom, so the user
     * must tap a button; its positive listener gets 0 here and 1 from the toolbar. Without changes
     * the screen finishes at once.
     */
    override fun onBackPressed() {
        if (hasUnsavedChanges) {
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_title_back))
                .setPositiveButton(
                    getString(R.string.dialog_ok),
                    CommunitySettingsDialogListener(this, 0)
                )
                .setNegativeButton(
                    getString(R.string.dialog_cancel),
                    NoOpDialogClickListener(19)
                )
                .setCancelable(false).create().also { dialog ->
                    dialog.window?.attributes?.gravity = Gravity.BOTTOM
                }.show()
        } else {
            finish()
        }
    }

    /**
     * The toolbar's close icon, set as the home indicator, follows the same confirm-or-finish rule
     * as back and returns true to consume the event; other items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                if (hasUnsavedChanges) {
                    AlertDialog.Builder(this)
                        .setTitle(getString(R.string.dialog_title_back))
                        .setPositiveButton(
                            getString(R.string.dialog_ok),
                            CommunitySettingsDialogListener(this, 1)
                        )
                        .setNegativeButton(
                            getString(R.string.dialog_cancel),
                            NoOpDialogClickListener(19)
                        )
                        .setCancelable(false).create().also { dialog ->
                            dialog.window?.attributes?.gravity = Gravity.BOTTOM
                        }.show()
                } else {
                    finish()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * A failed load leaves userIconBitmap unchanged, so save sends the earlier value or null.
     */
    override fun onBitmapFailed(errorDrawable: Drawable?) {
        Timber.i("onBitmapFailed")
    }

    /**
     * A null bitmap is ignored; otherwise it replaces the icon that save sends.
     */
    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        Timber.i("onBitmapLoaded")
        bitmap?.let { bitmap ->
            this.userIconBitmap = bitmap
        }
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        Timber.i("onPrepareLoad")
    }

    /**
     * Everything runs inside showProgress. The profile is sent first; room preferences, birth
     * dates, the image option and tab order are written only after that request succeeds, and
     * after a failure none of them change.
     */
    private suspend fun save() {
        val prefs = Preferences.of(this@CommunitySettingsActivity)
        this@CommunitySettingsActivity.showProgress {
            // runCatching covers only building the params and the API call; the local updates that
            // follow run outside it.
            val result = runCatching {
                val param = SetUserProfileParams.createProfileParam(
                    userId,
                    userNickname,
                    userIntroduction,
                    userIconBitmap,
                    getString(R.string.format_room_info, savedYear, savedMonth)
                )
                api.setUserProfile(param)
            }
            if (result.isSuccess) {
                val newProfile = result.getOrThrow()
                prefs.roomId = newProfile.roomId
                // roomInfo and roomTitle are built from the same pair with different formats,
                // while roomId and roomEndedAt come from the server response.
                prefs.roomInfo = getString(R.string.format_room_info_value, savedYear, savedMonth)
                prefs.roomTitle = getString(R.string.format_room_title, savedYear, savedMonth)
                prefs.roomEndedAt = newProfile.roomEndedAt

                // Precondition: roomInfoSettingItems must be initialised and hold at least
                // births.size items, indexed in step with births. For each birth every index is
                // checked, and an item whose personId equals the birth id supplies the year and
                // month written for it.
                births?.let { births ->
                    births.forEach { birth ->
                        for (i in births.indices) {
                            if (birth.birth.id == roomInfoSettingItems[i].personId) {
                                val selectedDate = getString(
                                    R.string.format_room_info,
                                    roomInfoSettingItems[i].birthYear,
                                    roomInfoSettingItems[i].birthMonth
                                )
                                birthRepository.updateBirth(birth.birth.id, selectedDate)
                            }
                        }
                    }
                }
                // 1 when secondIcon is visible, 2 otherwise, matching how onCreate reads the
                // preference back.
                val postImgDispStatus = if (binding.secondIcon.visibility == View.VISIBLE) {
                    1
                } else {
                    2
                }
                prefs.postImgDisplayOption = postImgDispStatus
                // Each label is mapped back to its theme id with the same table as onCreate and
                // passed with its list position. A label matching no string keeps the previous
                // newId, which starts at 1. Example: [messages, variety] sends (5, 0) then (1, 1).
                var newId = 1
                for ((index, label) in themeNames.withIndex()) {
                    when (label) {
                        getString(R.string.room_theme_tab_variety) -> {
                            newId = 1
                        }
                        getString(R.string.room_theme_tab_usual_case) -> {
                            newId = 2
                        }
                        getString(R.string.room_theme_tab_surprise) -> {
                            newId = 3
                        }
                        getString(R.string.room_theme_tab_mental_health) -> {
                            newId = 4
                        }
                        getString(R.string.room_theme_tab_messages) -> {
                            newId = 5
                        }
                        getString(R.string.room_theme_tab_exceptional_case) -> {
                            newId = 6
                        }
                        getString(R.string.room_theme_tab_seasonal_affairs) -> {
                            newId = 7
                        }
                        getString(R.string.room_theme_tab_delivery) -> {
                            newId = 8
                        }
                        getString(R.string.room_theme_tab_small_grown_up) -> {
                            newId = 9
                        }
                        getString(R.string.room_theme_tab_benefit) -> {
                            newId = 10
                        }
                        getString(R.string.room_theme_tab_wonder) -> {
                            newId = 11
                        }
                        getString(R.string.room_theme_tab_before_birth) -> {
                            newId = 12
                        }
                        getString(R.string.room_theme_tab_maternal_child_health_handbook) -> {
                            newId = 13
                        }
                    }
                    roomThemeTabRepository.update(newId, index)
                }
                roomManager.onEditModeNotify(returnHome)
                logEventWithDefaults(
                    this@CommunitySettingsActivity,
                    "Tap_メニュー_ルームの表示設定_保存",
                    bundleOf(
                        "room" to getYearAndMonth(prefs.roomInfo, ""),
                        "post_img" to postImgDispStatus.toString()
                    )
                )
                val baby = birthRepository.getEnabledBirth()
                this@CommunitySettingsActivity.logUserProperties(baby?.birth)
                // The tabs are read again after the updates above, so the logged order is the one
                // just saved.
                this@CommunitySettingsActivity.logRoomThemeOrder(
                    roomThemeTabRepository.getContents()
                )
                MinevelUtil.sendAppsUserInfoForContext(this@CommunitySettingsActivity)
                // With returnHome the top page URL opens in a browser and this screen stays open;
                // otherwise the screen closes.
                if (returnHome) {
                    val browserIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.maitama_top_url)))
                    startActivity(browserIntent)
                } else {
                    finish()
                }
            }
            // CancellationException is rethrown so cancellation from onDestroy is not reported as
            // a connection error; any other failure is logged and shown.
            result.onFailure { throwable ->
                if (throwable is CancellationException) throw throwable
                Timber.e(throwable)
                showConnectionError()
            }
            // Runs after either outcome and reads preferences again, so it logs the new room after
            // success and the old one after failure, with "empty" as the fallback.
            logEventWithDefaults(
                this@CommunitySettingsActivity,
                "Test_COMMON", bundleOf(
                    "name" to "プロフィール更新",
                    "content" to "ルーム設定：更新時",
                    "room" to getYearAndMonth(Preferences.of(this@CommunitySettingsActivity).roomInfo, "empty"),
                    "user_id" to Preferences.of(this@CommunitySettingsActivity).userId
                )
            )
        }
    }

    // Converts a "yyyyM" room info to "yyyyMM", or returns emptyValue when it cannot be read
    private fun getYearAndMonth(roomInfo: String?, emptyValue: String): String {
        if (roomInfo == null) {
            return emptyValue
        }
        val date: Date? = try {
            SimpleDateFormat("yyyyM", Locale.US).parse(roomInfo)
        } catch (e: ParseException) {
            null
        }
        // Example: a year followed by 3 parses as month 3 and prints as that year followed by 03.
        // Locale.US keeps the parse independent of the device language.
        return date?.let { DateFormat.format("yyyyMM", it).toString() } ?: emptyValue
    }

    override fun onResume() {
        super.onResume()
        // Logged each time the screen comes to the front, not just once on creation.
        logEventWithDefaults(
            this@CommunitySettingsActivity,
            "SV_メニュー_ルームの表示設定"
        )
    }

    companion object {
        const val classFlag = 0
        const val initialValue = 0

        fun createIntent(context: Context, returnHome: Boolean): Intent {
            val intent = Intent(context, CommunitySettingsActivity::class.java)
            // The extra key must match the one onCreate reads; passing true selects the
            // browser-opening flow after a successful save.
            intent.putExtra("returnHomeFlag", returnHome)
            return intent
        }
    }
}
