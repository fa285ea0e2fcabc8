/*
 * Edits one birth record and its children in pregnancy mode (1) or childcare mode (2), then saves
 * or deletes it. onCreate loads the record named by the birth_id extra, or builds an empty one
 * from the freshly filled form, and copies its children into a working list. On back or home,
 * buildBirth rebuilds the record from the form and compares it with initialBirth to catch unsaved
 * edits. Dialog and date-picker callbacks lead into saveBirth and deleteBirth, which run on the
 * activity's main scope. They update the local repositories and preferences, then push the result
 * to the server behind a progress dialog.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.format.DateFormat
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.Child
import jp.co.norvivel.maitama.data.database.entity.util.ext.upsert
import jp.co.norvivel.maitama.data.other.json.JsonUpdater
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.databinding.ActivityBabySettingsBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.repository.CareRecordMasterRepository
import jp.co.norvivel.maitama.domain.repository.CareRecordShareMasterRepository
import jp.co.norvivel.maitama.domain.repository.GrowthRecordEventRepository
import jp.co.norvivel.maitama.domain.repository.GrowthRecordEventTagsUserRepository
import jp.co.norvivel.maitama.domain.repository.GrowthRecordMasterRepository
import jp.co.norvivel.maitama.domain.update.UpdateManager
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.DatePickerDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.dialog.showProgress
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logCareSharing
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showConnectionError
import jp.co.norvivel.maitama.presentation.util.showDateReselectPrompt
import jp.co.norvivel.maitama.presentation.util.showFragment
import jp.co.norvivel.maitama.util.currentDate

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.koin.android.ext.android.inject

import timber.log.Timber

class BabySettingsActivity : BaseActivity(), CoroutineScope, DatePickerDialogFragment.OnDateChangeListener, DialogListener, Target {

    // 生年月日が変更されたか
    internal var birthDateChanged = false
    // 出産予定日が変更されたか
    internal var expectedDateChanged = false
    // 表示モード
    internal var mode = 0

    internal lateinit var binding: ActivityBabySettingsBinding

    /**
     * Attached to recyclerView in onCreate, with item animations turned off.
     */
    internal lateinit var adapter: GroupAdapter<GroupieViewHolder>
    /**
     * Set by onBitmapLoaded, and only when Picasso delivers a non-null bitmap.
     */
    internal var bitmap: Bitmap? = null

    // 初期の出産情報
    internal lateinit var initialBirth: BirthWithChildren

    /**
     * setShareRevoke sets this back to false on both its failure and its success path.
     */
    internal var shareRevokeInProgress = false

    /**
     * Working copy of the children that onActivityResult edits; it is kept apart from
     * initialBirth.children so the unsaved-change check can see the edits.
     */
    internal val children = ArrayList<Child>()

    /**
     * launch calls run in this scope, so cancelling it in onDestroy stops any save or delete still
     * in progress.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    internal suspend fun loadInitialBirth(): BirthWithChildren? {
        // A missing extra defaults to 0, which is treated as "no existing birth", so a new record
        // is created.
        val birthId = intent.getLongExtra("birth_id", 0L).takeIf { it > 0 }
        return birthId?.let { birthRepository.getBirth(it) }
    }

    internal val api: Api by inject()

    internal val birthRepository: BirthRepository by inject()
    private val growthRecordEventRepository: GrowthRecordEventRepository by inject()
    private val growthRecordMasterRepository: GrowthRecordMasterRepository by inject()
    private val careRecordMasterRepository: CareRecordMasterRepository by inject()
    private val growthRecordEventTagsUserRepository: GrowthRecordEventTagsUserRepository by inject()
    internal val careRecordShareMasterRepository: CareRecordShareMasterRepository by inject()

    private val jsonUpdater: JsonUpdater by inject()
    private val updateManager: UpdateManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBabySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_android_back)

        val preferences = Preferences.of(this)

        // onCreate waits for this read because the mode, the layout and the form contents all
        // depend on it.
        val initialBirth = runBlocking { loadInitialBirth() }

        // Throws when there is neither a positive mode extra nor a stored birth.
        mode = resolveMode(initialBirth)

        if (initialBirth != null) {
            this.initialBirth = initialBirth
            // Each child is copied so that later edits to the working list leave initialBirth
            // untouched, for example renaming children[0] in onActivityResult.
            this.children.addAll(initialBirth.children.map { it.copy() })
        }

        if (children.isEmpty()) {
            // There is always at least one child, so a new record starts with a single
            // default-named child.
            children.add(Child(name = "あかちゃん"))
        }

        if (mode == 2) {
            binding.childcareLayout.visibility = View.VISIBLE
            binding.pregnancyLayout.visibility = View.GONE
            supportActionBar?.title = "お子さま設定"
        } else {
            binding.childcareLayout.visibility = View.GONE
            binding.pregnancyLayout.visibility = View.VISIBLE
            supportActionBar?.title = "出産設定"
        }

        binding.expectedDateRadio.setOnCheckedChangeListener(BabySettingsCheckedListener(this, 0))
        binding.lastMenstrualDateRadio.setOnCheckedChangeListener(BabySettingsCheckedListener(this, 1))

        binding.dateText.setOnClickListener(BabySettingsClickListener(this@BabySettingsActivity, 1))
        binding.plannedDeliveryDateText.setOnClickListener(BabySettingsClickListener(this@BabySettingsActivity, 2))
        binding.birthdayText.setOnClickListener(BabySettingsClickListener(this@BabySettingsActivity, 3))
        binding.birthdayText.setText(DateFormat.format("yyyy/MM/dd", currentDate()).toString())


        adapter = GroupAdapter<GroupieViewHolder>()
        binding.recyclerView.run {
            adapter = this@BabySettingsActivity.adapter
            itemAnimator = null
        }

        // 子供追加ボタン
        binding.addChildButton.setOnClickListener(BabySettingsClickListener(this, 4))


        binding.linkText.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        binding.linkLayout.setOnClickListener(BabySettingsClickListener(this@BabySettingsActivity, 5))

        // 保存
        binding.saveButton.setOnClickListener(BabySettingsClickListener(this@BabySettingsActivity, 0))

        // 削除ボタン
        binding.deleteButton.apply {
            // Shown only for a stored pregnancy-mode birth; a new record has no id and nothing to
            // delete.
            visibility = if (mode == 1 && initialBirth?.birth?.id != null) View.VISIBLE else View.GONE

            setOnClickListener(ActionClickListener(18, this@BabySettingsActivity, initialBirth))
        }


        if (initialBirth != null) {
            // If both the expected date and the last menstrual date are stored, the expected date
            // wins and the other value is not shown.
            if (initialBirth.birth.expectedDateOfBirth != null) {
                binding.expectedDateRadio.isChecked = true
                binding.dateText.setText(initialBirth.birth.expectedDateOfBirth)
            } else if (initialBirth.birth.lastMenstrualDate != null) {
                binding.lastMenstrualDateRadio.isChecked = true
                binding.dateText.setText(initialBirth.birth.lastMenstrualDate)
            }
            if (initialBirth.birth.plannedDeliveryDate != null) {
                binding.plannedDeliveryDateText.setText(initialBirth.birth.plannedDeliveryDate)
            }
            if (initialBirth.birth.birthday != null) {
                binding.birthdayText.setText(initialBirth.birth.birthday)
            }
        } else if (mode == 1) {
            // A new pregnancy record starts with the expected-date option selected, so birthDate
            // is read as an expected date.
            binding.expectedDateRadio.isChecked = true
        }


        // roomInfo holds the year and month joined with no separator. "20234" has length 5 and
        // splits into "2023" and "4"; any other length, such as "202312", splits into "2023" and
        // "12". Without it the room id is "".
        val roomId = preferences.roomInfo?.let {
            getString(
                R.string.care_share_room_format, *if (it.length == 5) {
                    arrayOf(it.substring(0, 4), it.substring(4, 5))
                } else {
                    arrayOf(it.substring(0, 4), it.substring(4, 6))
                }
            )
        } ?: ""

        // This record is built from the views after they are filled, so an untouched new form
        // equals initialBirth and leaving it asks no confirmation.
        if (initialBirth == null) {
            this.initialBirth =
                    BirthWithChildren(
                        Birth(
                            enabled = 0,
                            mode = mode,
                            expectedDateOfBirth = if (binding.expectedDateRadio.isChecked) birthDate else null,
                            lastMenstrualDate = if (binding.lastMenstrualDateRadio.isChecked) birthDate else null,
                            plannedDeliveryDate = plannedDeliveryDate2,
                            birthday = if (mode == 2) birthDate2 else null,
                            lastUpdateDateOfBirthday = null,
                            roomId = roomId
                        ), ArrayList(
                            this.children.map { it.copy() }
                        )
                    )

        }
    }

    /**
     * インテントの指定、なければ出産情報から表示モードを決める
     */
    internal fun resolveMode(birth: BirthWithChildren?): Int {
        // A positive mode extra takes priority over the stored birth's mode.
        val intentMode = intent.getIntExtra("mode", 0).takeIf { it > 0 }
        if (intentMode != null) {
            return intentMode
        }
        if (birth == null) {
            throw IllegalStateException("Unknown mode")
        }
        return birth.birth.mode
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    /**
     * RSS種別を設定し、RSSと更新情報を更新する
     */
    fun setRssType() {
        val preferences = Preferences.of(applicationContext)

        // rssJsonType is written before the RSS refresh and the update check run.
        runBlocking {
            applyRssType(preferences)
        }

        jsonUpdater.rssJsonUpdate()
        updateManager.checkUpdate()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The confirmation only appears when the form differs from initialBirth; its "close"
        // action finishes the activity in onPositiveClick.
        return if (item.itemId == android.R.id.home && initialBirth != BirthWithChildren(buildBirth(), children)) {
            showFragment(
                this@BabySettingsActivity,
                AlertDialogFragment.newInstance("確認", "保存せずに終了します。よろしいですか？", negativeButtonText = "キャンセル"),
                "close"
            )
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        if (initialBirth != BirthWithChildren(buildBirth(), children)) {
            showFragment(
                this@BabySettingsActivity,
                AlertDialogFragment.newInstance("確認", "保存せずに終了します。よろしいですか？", negativeButtonText = "キャンセル"),
                "close"
            )
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        logEventWithDefaults("SV_メニュー_子情報入力")

        // Every resume sets rssType from the enabled birth, triggers the refresh and lists the children.
        runBlocking {
            setRssType()
            refreshChildrenOnResume()
        }
    }

    /**
     * 生年月日オブジェクト（文字型）を取得する
     * @return "yyyy/MM/dd" 形式の日付
     */
    internal val birthDate2: String?
        get() {
            val date = binding.birthdayText.text.toString()
            // onDateChanged writes this placeholder for a cleared date, so it reads back as null;
            // any other text is returned as displayed, without parsing.
            return if (date == "----/--/--") null else date
        }

    /**
     * 出産予定日または最終月経日オブジェクト（文字型）を取得する
     * @return "yyyy/MM/dd" 形式の日付
     */
    internal val birthDate: String?
        get() {
            val date = binding.dateText.text.toString()
            return if (date == "----/--/--") null else date
        }

    /**
     * 分娩予定日オブジェクト（文字型）を取得する
     * @return "yyyy/MM/dd" 形式の日付
     */
    internal val plannedDeliveryDate2: String?
        get() {
            val date = binding.plannedDeliveryDateText.text.toString()
            return if (date == "----/--/--") null else date
        }

    override fun onDateChanged(key: String?, calendar: Calendar?) {
        // A null calendar clears the field to the placeholder, which the date getters then read as
        // null.
        val date = calendar?.let {
            DateFormat.format("yyyy/MM/dd", calendar).toString()
        } ?: "----/--/--"
        when (key) {
            "date" -> {
                binding.dateText.setText(date)
                // A date typed while the last-menstrual-date option is selected does not set
                // expectedDateChanged.
                if (binding.expectedDateRadio.isChecked) {
                    expectedDateChanged = true
                }
            }
            "planned_birth_date" -> {
                binding.plannedDeliveryDateText.setText(date)
                expectedDateChanged = true
            }
            "birth_date" -> {
                binding.birthdayText.setText(date)
                birthDateChanged = true
            }
        }
    }

    fun onCancelled() {
    }

    override fun onPositiveClick(action: String?) {
        // The action strings are the tags given to the dialogs; a tag that matches no branch is
        // ignored.
        when (action) {
            "delete" -> {
                launch { deleteBirth() }
            }
            "record" -> {
                launch { saveBirth() }
            }
            "close" -> {
                finish()
            }
            "multiple_child_add" -> {
                launch { saveAfterShareChange() }
            }
        }

    }

    override fun onNegativeClick(action: String?) {
    }

    /**
     * 出産情報を削除する
     */
    internal suspend fun deleteBirth() {
        val preferences = Preferences.of(applicationContext)
        val currentUserId = preferences.mamapapa
        val birthRepository = this@BabySettingsActivity.birthRepository
        // The birth being deleted is found by equals, so birthList holds only the births that
        // remain.
        val birthList = birthRepository.getAllBirths().toMutableList().also { it.remove(initialBirth) }

        // This birth's id, as an Int, selects the graph, event, master and share records removed
        // below.
        val removeChildId = initialBirth.birth.id.toInt()
        val preferencesLocal = Preferences.of(this@BabySettingsActivity)

        val childrenGenderForGraph = preferencesLocal.childrenGenderForGraph ?: ""

        // グラフ用の性別情報から削除するお子さまの分を取り除く
        val graphDoc = childrenGenderForGraph.indexOf(
            String.format(
                getString(R.string.care_graph_doc_title_kid_id_format_string),
                String.format(getString(R.string.graph_kid_id_format), removeChildId),
                String.format(getString(R.string.graph_kid_value_format), 0)
            )
        )
        preferencesLocal.childrenGenderForGraph = if (graphDoc >= 0) {
            // Removes the ten characters that start at the match; when the entry is absent the
            // string is stored unchanged.
            childrenGenderForGraph.removeRange(graphDoc, graphDoc + 10)
        } else {
            childrenGenderForGraph
        }

        // 削除前にユーザイベントを取得し、イベントタグが存在したら削除する
        val kidIdUserEventList = growthRecordEventRepository.getExistUserEventContents(removeChildId, 1)
        // Only the first tag-user row of each event is deleted.
        for (kidIdUserEvent in kidIdUserEventList) {
            val usr = growthRecordEventTagsUserRepository.getExistContents(kidIdUserEvent.record_event_tag_id)
            if (!usr.isNullOrEmpty()) {
                val deleteUsrContent = usr[0]
                growthRecordEventTagsUserRepository.delete(deleteUsrContent.id,
                        deleteUsrContent.category, deleteUsrContent.event_tag)
            }
        }
        growthRecordEventRepository.delete(removeChildId)
        growthRecordMasterRepository.delete(removeChildId)

        // share削除
        setShareRevoke(removeChildId, true)


        preferencesLocal.careMultipleBirthsDisplayOption = 0

        if (birthList.isNotEmpty()) {

            // The enabled flag passes to the remaining birth with the latest dateOfBirth; Kotlin's
            // descending sort puts a null date after every non-null one.
            if (initialBirth.birth.enabled == 1) {
                birthList.asSequence()
                    .sortedByDescending { it.birth.dateOfBirth() }
                    .take(1)
                    .toList()[0]
                    .birth.enabled = 1
            }
        }

        // The remaining births, the promoted enabled flag among them, replace the stored ones once the
        // server has them.
        showProgress {
            DeleteBirthSync(this@BabySettingsActivity, birthList, currentUserId, preferencesLocal)()
            jsonUpdater.preferenceInitUpdate(currentUserId)
        }
    }

    internal suspend fun setShareRevoke(kidId: Int, isDelete: Boolean?) {
        // Nothing happens without a share record, a non-blank care record id and a positive owner
        // id.
        val careRecordShareMaster = careRecordShareMasterRepository.getExistContents(kidId)?.firstOrNull() ?: return
        val careUuid = careRecordShareMaster.care_record_id
        if (careUuid.isNullOrBlank()) {
            return
        }

        val oppositeUserId = careRecordShareMaster.share_owner_id
        if (oppositeUserId == null || oppositeUserId <= 0) {
            return
        }

        try {
            api.setShareRevoke(careUuid, oppositeUserId.toInt())
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            shareRevokeInProgress = false
            showConnectionError()
            return
        }

        // The care record master is deleted only when the caller passes true; null or false keeps
        // it.
        if (isDelete == true) {
            careRecordMasterRepository.delete(kidId)
        }
        // After a successful revoke the share row is marked deleted, and sharing is reported as
        // stopped to analytics and MinevelUtil.
        careRecordShareMasterRepository.updateDeleteContent(careRecordShareMaster.id)
        shareRevokeInProgress = false
        logEventWithDefaults( "CV_COMMON",
                 AnalyticsEvents.createNameOnlyBundle("CV_おせわ記録機能_共有_停止") )
        logCareSharing( 0 )
        MinevelUtil.setCareSharing(this@BabySettingsActivity, 0)
        MinevelUtil.sendCareRecordSharingStopped(this@BabySettingsActivity)
    }


    /**
     * 出産設定を保存する
     */
    internal suspend fun saveBirth() {
        val preferences = Preferences.of(this@BabySettingsActivity)
        val currentUserId = Preferences.of(applicationContext).mamapapa

        val birthList = birthRepository.getAllBirths().toMutableList()
        val birthModeList = birthRepository.getPregnancyModeBirths()
        // The birth being saved shares the working children list itself, not a copy.
        val birth = BirthWithChildren(buildBirth(), children)

        // The review value is reset when the expected or last menstrual date changes, or when only
        // the birthday changes. With both dates unchanged and the same birthday, it is kept.
        val statusRd = birth.birth.expectedDateOfBirth == initialBirth.birth.expectedDateOfBirth &&
                birth.birth.lastMenstrualDate == initialBirth.birth.lastMenstrualDate
        if (statusRd) {
            if (birth.birth.birthday != initialBirth.birth.birthday) {
                preferences.setReviewValue(birth.birth.id.toInt(), 0)
            }
        } else {
            preferences.setReviewValue(birth.birth.id.toInt(), 0)
        }

        birth.birth.enabled = 1
        // Each stored birth is set to 0 while the one being saved is set to 1.
        birthList.forEach { it.birth.enabled = 0 }

        // 前回更新日を記録する
        birth.birth.lastUpdateDateOfBirthday = DateFormat.format("yyyy/MM/dd", Date()).toString()

        if (birth.birth.mode == 1) {
            // When the repository's pregnancy-mode birth is missing or has no room id, the id is
            // derived from the due date, or from now. For example, 2024-04-10 formats as "2024/4".
            if (birthModeList?.birth?.roomId.isNullOrEmpty()) {
                val sdf = SimpleDateFormat("yyyy/M", Locale.getDefault())
                birth.birth.roomId =
                        birth.birth.dateOfBirth()?.let { sdf.format(it) } ?: RestUtils.formatNow(sdf)
            }
        } else {
            // 新規の出産情報のみルームIDを設定する
            if (birth.birth.id == 0L) {
                // 生年月の計算
                val dateOfBirth = birth.birth.birthday?.substring(0, 7)
                val year = dateOfBirth?.substring(0, 4)
                // For a birthday of "2023/04/15", this gives year "2023" and month 4, passed as
                // "4", so the leading zero is dropped.
                val month = dateOfBirth?.substring(5, 7)?.toInt()
                birth.birth.roomId = getString(R.string.care_share_room_format, year, month.toString())
            }
        }

        // The month is read back from the room id. "2023/12" has length 7, giving "12"; "2023/4"
        // gives "4". The room id is expected to keep the year in its first four characters.
        val year = birth.birth.roomId?.substring(0, 4)
        val month = birth.birth.roomId?.run {
            if (length == 7) {
                this.substring(5, 7)
            } else {
                this.substring(5, 6)
            }
        }
        // An empty or non-numeric month leaves contentsMonth null, which later skips the roomInfo
        // update.
        val contentsMonth = month?.takeIf { it.isNotEmpty() }?.toIntOrNull()

        birthList.upsert(birth)

        // An invalid birth stops here, before anything is stored or sent.
        if (!birth.birth.validate()) {
            showDateReselectPrompt(this)
            return
        } else {
            // 期間が重複なっていないかチェック
            val currentBirthDateString = birth.birth.pregnancyPeriod()
            if (currentBirthDateString != null) {
                birthList.forEach {
                    // Entries with the same id as the birth being saved are skipped, so it is not
                    // compared with itself.
                    if (it.birth.id != birth.birth.id) {
                        val periodDateString = it.birth.pregnancyPeriod()
                        // Closed ranges overlap when each one starts no later than the other ends.
                        // Periods ending and starting on the same day count as overlapping.
                        if (periodDateString != null && currentBirthDateString.start <= periodDateString.endInclusive && periodDateString.start <= currentBirthDateString.endInclusive) {
                            showFragment(
                                    this@BabySettingsActivity,
                                    AlertDialogFragment.newInstance(
                                            "エラー",
                                            "他の出産情報と、期間が被っています。"
                                    ), null
                            )
                            return
                        }
                    }
                }
            }
        }

        showProgress {
            // the server first; the births are stored and the screen finishes only when it took them
            saveBirthToServer(birth, currentUserId, birthList, initialBirth.takeIf { it.birth.id != 0L }, preferences, year, contentsMonth)
            // The steps below run only if the activity is already finishing once saveBirthToServer
            // returns; otherwise nothing else happens.
            if (!isFinishing) return@showProgress
            if (year != null && contentsMonth != null) {
                preferences.roomInfo = "$year$contentsMonth"
            }

            jsonUpdater.preferenceInitUpdate(currentUserId)

            startActivity(
                    Intent(this@BabySettingsActivity, MainActivity::class.java).apply {
                        // Returns to an existing MainActivity and closes the activities above it,
                        // instead of stacking a new one.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
            )

            this@BabySettingsActivity.finish()
        }
    }

    /**
     * 画面の入力内容から Birth を生成する
     */
    private fun buildBirth(): Birth {
        // Id, enabled flag, mode, last update date and room id come from initialBirth; only the
        // dates come from the views. This way an unchanged form is equal to initialBirth.
        return Birth(
                initialBirth.birth.id,
                initialBirth.birth.enabled,
                initialBirth.birth.mode,
                if (binding.expectedDateRadio.isChecked) birthDate else null,
                if (binding.lastMenstrualDateRadio.isChecked) birthDate else null,
                plannedDeliveryDate2,
                if (initialBirth.birth.mode == 2) birthDate2 else null,
                initialBirth.birth.lastUpdateDateOfBirthday,
                initialBirth.birth.roomId
        )
    }

    /**
     * 有効・無効に応じて文字色を切り替える
     */
    fun applyStateColor(view: TextView, enabled: Boolean) {
        // The colour is read from resources through getColor.
        view.setTextColor(getColor(if (enabled) R.color.text_active else R.color.text_inactive))
    }

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        Timber.d("onBitmapLoaded")

        if (bitmap != null) {
            this.bitmap = bitmap
        }
    }

    override fun onBitmapFailed(errorDrawable: Drawable?) {
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    }

    companion object {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results for request code 1 that were confirmed and carry data are handled.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // Type 1 adds or edits a child and type 2 removes one; any other type is ignored.
            val type = data.getIntExtra("type", 0)

            val index = data.getIntExtra("index", -1)

            when (type) {
                1 -> {
                    data.getStringExtra("name")?.let { name ->
                        val enabled = if (data.getBooleanExtra("enabled", true)) 1 else 0
                        // A negative index, the default when the extra is absent, appends a new
                        // child instead of editing one.
                        if (index >= 0) {
                            children[index].name = name
                            children[index].enabled = enabled
                        } else {
                            children.add(Child(enabled = enabled, name = name))
                        }
                    }
                }
                2 -> {
                    if (index >= 0) {
                        // The working list shrinks right away, and the change becomes visible to
                        // the unsaved-change check on back or home.
                        children.removeAt(index)
                    }
                }

            }
        }

    }

}
