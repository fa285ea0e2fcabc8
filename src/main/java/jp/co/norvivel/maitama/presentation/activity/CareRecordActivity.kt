/*
 * Shows one day's care records and sends the user on to a separate editor activity for each record
 * type. onCreate reads the date, due-date and birthday strings and the flags that newIntent
 * writes, attaches a Groupie adapter to the RecyclerView, registers with the injected
 * CareRecordManager and starts the base class's loadCareRecordScreen as loadJob. onResume waits
 * for that job before calling refreshCareRecords with the loaded birth, then sends screen-view
 * events. Each open...Record method packs the chosen ids, time and date, plus the shared
 * recordType and recordMonth, into an Intent. All coroutines run on one MainScope that onDestroy
 * cancels, along with removing the manager listener and unregistering any timer receiver.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.syleza.sdk.QG
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ActivityCareRecordBinding
import jp.co.norvivel.maitama.domain.repository.CareRecordMasterRepository
import jp.co.norvivel.maitama.domain.update.CareRecordManager
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.groupie.item.CareRecordDataItem
import jp.co.norvivel.maitama.presentation.receiver.TimerUpdateReceiver
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.util.Date
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own CoroutineScope by handing out its MainScope's context, so launch and the suspend
 * helpers run on the main thread. As a CareRecordUpdaterListener it gets onRecordsCleared and
 * onRecordsUpdated between onCreate's addClearUpdateListener and onDestroy's
 * removeClearUpdateListener.
 */
class CareRecordActivity : CareRecordBaseActivity(), CoroutineScope,
    CareRecordManager.CareRecordUpdaterListener {

    companion object {
        const val defaultRequestCode = 0

        /**
         * Builds the Intent that onCreate reads back key by key, so a renamed key must change in
         * both places. Passing isReload true makes onCreate drop the window and transition
         * animations.
         */
        fun newIntent(
            context: Context,
            isReload: Boolean,
            yearNumber: String,
            monthNumber: String,
            dayNumber: String,
            week: String,
            dateOfBirth: String,
            birthday: String,
            advice: Boolean,
            isUpdateShareCareRecord: Boolean,
        ): Intent {
            // お世話記録選択画面起動
            return Intent(
                context, CareRecordActivity::class.java
            ).putExtra(
                "isReload",
                isReload
            ).putExtra(
                "targetYear",
                yearNumber
            ).putExtra(
                "targetMonth",
                monthNumber
            ).putExtra(
                "targetDay",
                dayNumber
            ).putExtra(
                "targetWeek",
                week
            ).putExtra(
                "targetDateOfBirth",
                dateOfBirth
            ).putExtra(
                "targetBirthday",
                birthday
            ).putExtra(
                "targetAdvice",
                advice
            ).putExtra(
                "isUpdateShareCareRecord",
                isUpdateShareCareRecord
            )
        }
    }

    /**
     * This is a getter, not a stored value, so declaring it above coroutineScope is harmless: it
     * is read only after construction, when the MainScope exists.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext
    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so one failing launch does not cancel
     * the others. onDestroy cancels the whole scope, which stops both the initial load and any
     * pending refresh.
     */
    private val coroutineScope = MainScope()
    /**
     * Koin resolves these on the first .value, not at construction. The careRecordMasterRepository2
     * getter further down reads repositoryLazy.
     */
    private val repositoryLazy: Lazy<CareRecordMasterRepository> = inject()
    /**
     * A Lazy computes its value once, so the manager that onCreate registers with is the same
     * object that onDestroy unregisters from.
     */
    private val managerLazy: Lazy<CareRecordManager> = inject()

    // 各部品クラス
    lateinit var binding: ActivityCareRecordBinding
    /**
     * Created in onCreate and set as the RecyclerView's adapter there. It is a lateinit, so
     * touching it before onCreate throws.
     */
    lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    var recordList: ArrayList<CareRecordMaster>? = null
    lateinit var recordDataItemList: ArrayList<CareRecordDataItem>
    /**
     * Stays null until the load started in onCreate fills it. While it is null, createRecordData
     * inserts nothing and startRecordCalendar sends birth and child id 0.
     */
    var birthWithChildren: BirthWithChildren? = null
    /** The timer broadcasts' receiver that the last refresh registered; onDestroy unregisters it. */
    var timerUpdateReceiver: TimerUpdateReceiver? = null

    var yearText: String = ""
    var monthText: String = ""
    var dayText: String = ""

    /**
     * onRecordsUpdated resets this and childId to 0 whenever the manager reports a change.
     */
    var recordId: Int = 0
    var childId: Int = 0
    /**
     * Read from the Intent as strings and never parsed here. The three date parts are joined into
     * the analytics date key in onResume, and passed on unchanged to the editors and to
     * reloadActivity.
     */
    var targetYear: String = ""
    var targetMonth: String = ""
    var targetDay: String = ""
    var targetWeek: String = ""
    var eventName: String = ""
    /**
     * Comes from the targetAdvice extra; reloadActivity always sends false, so advice is off after
     * any in-place reload.
     */
    var adviceEnabled = false

    /**
     * onCreate copies the incoming value into both this field and dateOfBirthText, and likewise
     * for birthday and birthdayText. reloadActivity and startRecordCalendar forward the Text
     * copies.
     */
    var dateOfBirth: String = ""
    var birthday: String = ""
    var dateOfBirthText: String = ""
    var birthdayText: String = ""
    var dayCount: Int = 0
    var recordDate: Date? = null
    var startDate: Date? = null

    /**
     * Starts at 0 and is forwarded as targetType by every navigation method and both analytics
     * calls in onResume, so each screen opened from here sees the same record type.
     */
    var recordType = 0

    // 汎用お世話記録の記録月を用意
    var recordMonth = ""

    // 定数
    // 最大時間：２時間
    val maxDurationSeconds = 60 * 60 * 2

    /**
     * Starts true and onCreate keeps true when the extra is missing. A reload with isEdit false
     * makes it false, and onPause sets it back to true, so the false value lasts only until the
     * first pause.
     */
    var updateShareCareRecord = true

    /**
     * 授乳(母乳)のお世話記録画面遷移定義
     *
     * @param targetRecordId ：　レコードID
     * @param targetBirthId  ：　出産記録ID
     * @param targetChildrenId      :　子供ID
     * @param time           :　選択時間
     * @param yearNumber     :　選択年
     * @param monthNumber    :　選択月
     * @param dayNumber      :　選択日
     * */
    fun openBreastMilkRecord(
        targetRecordId: Int,
        targetBirthId: Int,
        targetChildrenId: Int,
        time: String,
        yearNumber: String,
        monthNumber: String,
        dayNumber: String,
    ) {
        // The editor opens for the record given by targetRecordId. recordType and recordMonth come
        // from this activity's fields, not the parameters, so every editor gets the same type and
        // month as this screen.
        val intent = Intent(this, CareRecordBreastMilkActivity::class.java)
        intent.apply {
            this.putExtra(
                "targetRecordId",
                targetRecordId
            )
            this.putExtra(
                "targetBirthId",
                targetBirthId
            )
            this.putExtra(
                "targetChildrenId",
                targetChildrenId
            )
            this.putExtra(
                "targetTime",
                time
            )
            this.putExtra(
                "targetYear",
                yearNumber
            )
            this.putExtra(
                "targetMonth",
                monthNumber
            )
            this.putExtra(
                "targetDay",
                dayNumber
            )
            this.putExtra(
                "targetType",
                recordType
            )
            // 汎用お世話記録の記録月をお渡し
            this.putExtra(
                " recordMonth",
                recordMonth
            )
        }
        // Started without finishing this activity, so when the user comes back, onResume runs
        // again and refreshCareRecords rebuilds the day's rows.
        startActivity(intent)
    }

    /**
     * コメントのお世話記録画面遷移定義
     *
     * @param targetBirthId  ：　出産記録ID
     * @param targetChildrenId      :　子供ID
     * @param yearNumber     :　選択年
     * @param monthNumber    :　選択月
     * @param dayNumber      :　選択日
     * @param dayOfWeek      :  選択曜日
     * */
    fun openCommentRecord(
        targetBirthId: Int,
        targetChildrenId: Int,
        yearNumber: String,
        monthNumber: String,
        dayNumber: String,
        dayOfWeek: String,
    ) {
        // Unlike the timed editors, this one gets no record id or time, and it takes its day of
        // week from the dayOfWeek parameter rather than targetWeek.
        val intent = Intent(this, CareRecordCommentActivity::class.java)
        intent.apply {
            this.putExtra(
                "targetBirthId",
                targetBirthId
            )
            this.putExtra(
                "targetChildrenId",
                targetChildrenId
            )
            this.putExtra(
                "targetYear",
                yearNumber
            )
            this.putExtra(
                "targetMonth",
                monthNumber
            )
            this.putExtra(
                "targetDay",
                dayNumber
            )
            this.putExtra(
                "targetDayOfWeek",
                dayOfWeek
            )
            this.putExtra(
                "targetType",
                recordType
            )
            // 汎用お世話記録の記録月をお渡し
            this.putExtra(
                " recordMonth",
                recordMonth
            )
        }
        startActivity(intent)
    }

    /**
     * 胎児のお世話記録画面遷移定義
     *
     * @param targetRecordId ：　レコードID
     * @param targetBirthId  ：　出産記録ID
     * @param targetChildrenId      :　子供ID
     * @param time           :　選択時間
     * @param yearNumber     :　選択年
     * @param monthNumber    :　選択月
     * @param dayNumber      :　選択日
     * */
    fun openFetalMovementRecord(
        targetRecordId: Int,
        targetBirthId: Int,
        targetChildrenId: Int,
        time: String,
        yearNumber: String,
        monthNumber: String,
        dayNumber: String,
    ) {
        // Same set of extras as the breast-milk editor: ids, time, date parts, type and month,
        // with no day of week.
        val intent = Intent(this, CareRecordFetalMovementActivity::class.java)
        intent.apply {
            this.putExtra(
                "targetRecordId",
                targetRecordId
            )
            this.putExtra(
                "targetBirthId",
                targetBirthId
            )
            this.putExtra(
                "targetChildrenId",
                targetChildrenId
            )
            this.putExtra(
                "targetTime",
                time
            )
            this.putExtra(
                "targetYear",
                yearNumber
            )
            this.putExtra(
                "targetMonth",
                monthNumber
            )
            this.putExtra(
                "targetDay",
                dayNumber
            )
            this.putExtra(
                "targetType",
                recordType
            )
            // 汎用お世話記録の記録月をお渡し
            this.putExtra(
                " recordMonth",
                recordMonth
            )
        }
        startActivity(intent)
    }

    /**
     * ミルクのお世話記録画面遷移定義
     *
     * @param targetRecordId ：　レコードID
     * @param targetBirthId  ：　出産記録ID
     * @param targetChildrenId      :　子供ID
     * @param time           :　選択時間
     * @param yearNumber     :　選択年
     * @param monthNumber    :　選択月
     * @param dayNumber      :　選択日
     * */
    fun openMilkRecord(
        targetRecordId: Int,
        targetBirthId: Int,
        targetChildrenId: Int,
        time: String,
        yearNumber: String,
        monthNumber: String,
        dayNumber: String,
    ) {
        // The time string is passed through as given; this method neither parses it nor checks it.
        val intent = Intent(this, CareRecordMilkActivity::class.java)
        intent.apply {
            this.putExtra(
                "targetRecordId",
                targetRecordId
            )
            this.putExtra(
                "targetBirthId",
                targetBirthId
            )
            this.putExtra(
                "targetChildrenId",
                targetChildrenId
            )
            this.putExtra(
                "targetTime",
                time
            )
            this.putExtra(
                "targetYear",
                yearNumber
            )
            this.putExtra(
                "targetMonth",
                monthNumber
            )
            this.putExtra(
                "targetDay",
                dayNumber
            )
            this.putExtra(
                "targetType",
                recordType
            )
            // 汎用お世話記録の記録月をお渡し
            this.putExtra(
                " recordMonth",
                recordMonth
            )
        }
        startActivity(intent)
    }

    /**
     * 搾乳のお世話記録画面遷移定義
     * */
    fun openMilkingRecord(
        targetRecordId: Int,
        targetBirthId: Int,
        targetChildrenId: Int,
        time: String,
        yearNumber: String,
        monthNumber: String,
        dayNumber: String,
    ) {
        // The only navigation method with no @param block, but it sends the same seven parameters
        // and the same extras as the other timed editors.
        val intent = Intent(this, CareRecordMilkingActivity::class.java)
        intent.apply {
            this.putExtra(
                "targetRecordId",
                targetRecordId
            )
            this.putExtra(
                "targetBirthId",
                targetBirthId
            )
            this.putExtra(
                "targetChildrenId",
                targetChildrenId
            )
            this.putExtra(
                "targetTime",
                time
            )
            this.putExtra(
                "targetYear",
                yearNumber
            )
            this.putExtra(
                "targetMonth",
                monthNumber
            )
            this.putExtra(
                "targetDay",
                dayNumber
            )
            this.putExtra(
                "targetType",
                recordType
            )
            // 汎用お世話記録の記録月をお渡し
            this.putExtra(
                " recordMonth",
                recordMonth
            )
        }
        startActivity(intent)
    }

    /**
     * オムツ（排尿）のお世話記録画面遷移定義
     *
     * @param targetRecordId ：　レコードID
     * @param targetBirthId  ：　出産記録ID
     * @param targetChildrenId      :　子供ID
     * @param time           :　選択時間
     * @param yearNumber     :　選択年
     * @param monthNumber    :　選択月
     * @param dayNumber      :　選択日
     * */
    fun openPeeRecord(
        targetRecordId: Int,
        targetBirthId: Int,
        targetChildrenId: Int,
        time: String,
        yearNumber: String,
        monthNumber: String,
        dayNumber: String,
    ) {
        // A targetRecordId of 0 is forwarded as is; this method does not treat it specially.
        val intent = Intent(this, CareRecordPeeActivity::class.java)
        intent.apply {
            this.putExtra(
                "targetRecordId",
                targetRecordId
            )
            this.putExtra(
                "targetBirthId",
                targetBirthId
            )
            this.putExtra(
                "targetChildrenId",
                targetChildrenId
            )
            this.putExtra(
                "targetTime",
                time
            )
            this.putExtra(
                "targetYear",
                yearNumber
            )
            this.putExtra(
                "targetMonth",
                monthNumber
            )
            this.putExtra(
                "targetDay",
                dayNumber
            )
            this.putExtra(
                "targetType",
                recordType
            )
            // 汎用お世話記録の記録月をお渡し
            this.putExtra(
                " recordMonth",
                recordMonth
            )
        }
        startActivity(intent)
    }

    /**
     * オムツ（排便）のお世話記録画面遷移定義
     *
     * @param targetRecordId ：　レコードID
     * @param targetBirthId  ：　出産記録ID
     * @param targetChildrenId      :　子供ID
     * @param time           :　選択時間
     * @param yearNumber     :　選択年
     * @param monthNumber    :　選択月
     * @param dayNumber      :　選択日
     * */
    fun openPoopRecord(
        targetRecordId: Int,
        targetBirthId: Int,
        targetChildrenId: Int,
        time: String,
        yearNumber: String,
        monthNumber: String,
        dayNumber: String,
    ) {
        // Builds the same set of extras as openPeeRecord and differs only in the target activity.
        val intent = Intent(this, CareRecordPoopActivity::class.java)
        intent.apply {
            this.putExtra(
                "targetRecordId",
                targetRecordId
            )
            this.putExtra(
                "targetBirthId",
                targetBirthId
            )
            this.putExtra(
                "targetChildrenId",
                targetChildrenId
            )
            this.putExtra(
                "targetTime",
                time
            )
            this.putExtra(
                "targetYear",
                yearNumber
            )
            this.putExtra(
                "targetMonth",
                monthNumber
            )
            this.putExtra(
                "targetDay",
                dayNumber
            )
            this.putExtra(
                "targetType",
                recordType
            )
            // 汎用お世話記録の記録月をお渡し
            this.putExtra(
                " recordMonth",
                recordMonth
            )
        }
        startActivity(intent)
    }

    /**
     * 服薬のお世話記録画面遷移定義
     *
     * @param targetRecordId ：　レコードID
     * @param targetBirthId  ：　出産記録ID
     * @param targetChildrenId      :　子供ID
     * @param time           :　選択時間
     * @param yearNumber     :　選択年
     * @param monthNumber    :　選択月
     * @param dayNumber      :　選択日
     * */
    fun openMedicineRecord(
        targetRecordId: Int,
        targetBirthId: Int,
        targetChildrenId: Int,
        time: String,
        yearNumber: String,
        monthNumber: String,
        dayNumber: String,
    ) {
        // One of the two timed editors that also get targetDayOfWeek, read from the targetWeek
        // field that onCreate filled from the launching Intent.
        val intent = Intent(this, CareRecordMedicineActivity::class.java)
        intent.apply {
            this.putExtra(
                "targetRecordId",
                targetRecordId
            )
            this.putExtra(
                "targetBirthId",
                targetBirthId
            )
            this.putExtra(
                "targetChildrenId",
                targetChildrenId
            )
            this.putExtra(
                "targetTime",
                time
            )
            this.putExtra(
                "targetYear",
                yearNumber
            )
            this.putExtra(
                "targetMonth",
                monthNumber
            )
            this.putExtra(
                "targetDay",
                dayNumber
            )
            // targetWeek holds the string "null" if this activity was started without a targetWeek
            // extra, and that string is what gets passed.
            this.putExtra(
                "targetDayOfWeek",
                targetWeek
            )
            this.putExtra(
                "targetType",
                recordType
            )
            // 汎用お世話記録の記録月をお渡し
            this.putExtra(
                " recordMonth",
                recordMonth
            )
        }
        startActivity(intent)
    }

    /**
     * 起床のお世話記録画面遷移定義
     *
     * @param targetRecordId ：　レコードID
     * @param targetBirthId  ：　出産記録ID
     * @param targetChildrenId      :　子供ID
     * @param time           :　選択時間
     * @param yearNumber     :　選択年
     * @param monthNumber    :　選択月
     * @param dayNumber      :　選択日
     * */
    fun openWakeUpRecord(
        targetRecordId: Int,
        targetBirthId: Int,
        targetChildrenId: Int,
        time: String,
        yearNumber: String,
        monthNumber: String,
        dayNumber: String,
    ) {
        // Like the other timed editors: no day-of-week extra, and type and month taken from the
        // fields.
        val intent = Intent(this, CareRecordWakeUpActivity::class.java)
        intent.apply {
            this.putExtra(
                "targetRecordId",
                targetRecordId
            )
            this.putExtra(
                "targetBirthId",
                targetBirthId
            )
            this.putExtra(
                "targetChildrenId",
                targetChildrenId
            )
            this.putExtra(
                "targetTime",
                time
            )
            this.putExtra(
                "targetYear",
                yearNumber
            )
            this.putExtra(
                "targetMonth",
                monthNumber
            )
            this.putExtra(
                "targetDay",
                dayNumber
            )
            this.putExtra(
                "targetType",
                recordType
            )
            // 汎用お世話記録の記録月をお渡し
            this.putExtra(
                " recordMonth",
                recordMonth
            )
        }
        startActivity(intent)
    }

    /**
     * 就寝のお世話記録画面遷移定義
     *
     * @param targetRecordId ：　レコードID
     * @param targetBirthId  ：　出産記録ID
     * @param targetChildrenId      :　子供ID
     * @param time           :　選択時間
     * @param yearNumber     :　選択年
     * @param monthNumber    :　選択月
     * @param dayNumber      :　選択日
     * */
    fun openSleepRecord(
        targetRecordId: Int,
        targetBirthId: Int,
        targetChildrenId: Int,
        time: String,
        yearNumber: String,
        monthNumber: String,
        dayNumber: String,
    ) {
        // Started with plain startActivity, so nothing comes back through onActivityResult.
        val intent = Intent(this, CareRecordSleepActivity::class.java)
        intent.apply {
            this.putExtra(
                "targetRecordId",
                targetRecordId
            )
            this.putExtra(
                "targetBirthId",
                targetBirthId
            )
            this.putExtra(
                "targetChildrenId",
                targetChildrenId
            )
            this.putExtra(
                "targetTime",
                time
            )
            this.putExtra(
                "targetYear",
                yearNumber
            )
            this.putExtra(
                "targetMonth",
                monthNumber
            )
            this.putExtra(
                "targetDay",
                dayNumber
            )
            this.putExtra(
                "targetType",
                recordType
            )
            // 汎用お世話記録の記録月をお渡し
            this.putExtra(
                " recordMonth",
                recordMonth
            )
        }
        startActivity(intent)
    }

    /**
     * 入浴のお世話記録画面遷移定義
     *
     * @param targetRecordId ：　レコードID
     * @param targetBirthId  ：　出産記録ID
     * @param targetChildrenId      :　子供ID
     * @param time           :　選択時間
     * @param yearNumber     :　選択年
     * @param monthNumber    :　選択月
     * @param dayNumber      :　選択日
     * */
    fun openBathRecord(
        targetRecordId: Int,
        targetBirthId: Int,
        targetChildrenId: Int,
        time: String,
        yearNumber: String,
        monthNumber: String,
        dayNumber: String,
    ) {
        // The date parts are the strings this screen received, so their format (for example zero
        // padding) is whatever the caller of newIntent supplied.
        val intent = Intent(this, CareRecordBathActivity::class.java)
        intent.apply {
            this.putExtra(
                "targetRecordId",
                targetRecordId
            )
            this.putExtra(
                "targetBirthId",
                targetBirthId
            )
            this.putExtra(
                "targetChildrenId",
                targetChildrenId
            )
            this.putExtra(
                "targetTime",
                time
            )
            this.putExtra(
                "targetYear",
                yearNumber
            )
            this.putExtra(
                "targetMonth",
                monthNumber
            )
            this.putExtra(
                "targetDay",
                dayNumber
            )
            this.putExtra(
                "targetType",
                recordType
            )
            // 汎用お世話記録の記録月をお渡し
            this.putExtra(
                " recordMonth",
                recordMonth
            )
        }
        startActivity(intent)
    }

    /**
     * 食事のお世話記録画面遷移定義
     *
     * @param targetRecordId ：　レコードID
     * @param targetBirthId  ：　出産記録ID
     * @param targetChildrenId      :　子供ID
     * @param time           :　選択時間
     * @param yearNumber     :　選択年
     * @param monthNumber    :　選択月
     * @param dayNumber      :　選択日
     * */
    fun openFoodRecord(
        targetRecordId: Int,
        targetBirthId: Int,
        targetChildrenId: Int,
        time: String,
        yearNumber: String,
        monthNumber: String,
        dayNumber: String,
    ) {
        // Along with openMedicineRecord, the only timed editor that is told the day of week.
        val intent = Intent(this, CareRecordFoodActivity::class.java)
        intent.apply {
            this.putExtra(
                "targetRecordId",
                targetRecordId
            )
            this.putExtra(
                "targetBirthId",
                targetBirthId
            )
            this.putExtra(
                "targetChildrenId",
                targetChildrenId
            )
            this.putExtra(
                "targetTime",
                time
            )
            this.putExtra(
                "targetYear",
                yearNumber
            )
            this.putExtra(
                "targetMonth",
                monthNumber
            )
            this.putExtra(
                "targetDay",
                dayNumber
            )
            this.putExtra(
                "targetDayOfWeek",
                targetWeek
            )
            this.putExtra(
                "targetType",
                recordType
            )
            // 汎用お世話記録の記録月をお渡し
            this.putExtra(
                " recordMonth",
                recordMonth
            )
        }
        startActivity(intent)
    }

    /**
     * 体温のお世話記録画面遷移定義
     *
     * @param targetRecordId ：　レコードID
     * @param targetBirthId  ：　出産記録ID
     * @param targetChildrenId      :　子供ID
     * @param time           :　選択時間
     * @param yearNumber     :　選択年
     * @param monthNumber    :　選択月
     * @param dayNumber      :　選択日
     * */
    fun openBodyTemperatureRecord(
        targetRecordId: Int,
        targetBirthId: Int,
        targetChildrenId: Int,
        time: String,
        yearNumber: String,
        monthNumber: String,
        dayNumber: String,
    ) {
        // Sends the same extras as the wake-up, sleep and bath editors; only the target class
        // differs.
        val intent =
            Intent(this, CareRecordBodyTemperatureActivity::class.java)
        intent.apply {
            this.putExtra(
                "targetRecordId",
                targetRecordId
            )
            this.putExtra(
                "targetBirthId",
                targetBirthId
            )
            this.putExtra(
                "targetChildrenId",
                targetChildrenId
            )
            this.putExtra(
                "targetTime",
                time
            )
            this.putExtra(
                "targetYear",
                yearNumber
            )
            this.putExtra(
                "targetMonth",
                monthNumber
            )
            this.putExtra(
                "targetDay",
                dayNumber
            )
            this.putExtra(
                "targetType",
                recordType
            )
            // 汎用お世話記録の記録月をお渡し
            this.putExtra(
                " recordMonth",
                recordMonth
            )
        }
        startActivity(intent)
    }

    // 新規記録用
    suspend fun createRecordData(
        recordMasterList: ArrayList<CareRecordMaster>,
        birthId: Int,
        childrenId: Int,
    ) {
        // Returns without inserting anything until the load has set birthWithChildren, so
        // recordMasterList is left unchanged.
        birthWithChildren ?: return
        // The new row has id 0 and only the ids and date filled in. The row that is appended below
        // is the one read back from the repository, not this object.
        val careRecordMaster = CareRecordMaster(
            id = 0,
            births_id = birthId,
            children_id = childrenId,
            record_year = targetYear,
            record_month = targetMonth,
            record_day = targetDay
        )
        careRecordMasterRepository2.insert(careRecordMaster)
        // Reads back every row matching the ids and date and appends the first; first() throws
        // NoSuchElementException if the query returns nothing, and if several rows match, the
        // repository's order decides which one is used.
        recordMasterList.add(
            careRecordMasterRepository2.getExistContents(
                birthId, childrenId, targetYear,
                targetMonth, targetDay
            ).first()
        )
    }

    /**
     * 同じ日付でお世話記録画面を開き直す
     * */
    fun reloadActivity(isEdit: Boolean) {
        // finish only asks for this activity to close. The newIntent call and startActivity below
        // still run, and the later onDestroy cancels the scope and unregisters the receiver.
        finish()
        // isReload true suppresses the opening animation, so the swap looks like an in-place
        // refresh. Advice is always off on reload, and isEdit becomes isUpdateShareCareRecord.
        // The due date and birthday go on as this day's counts reckon them, as the calendar passes them.
        val intent =
            newIntent(
                this,
                true,
                targetYear,
                targetMonth,
                targetDay,
                targetWeek,
                dateOfBirthText,
                birthdayText,
                false,
                isEdit
            )
        startActivity(intent)
    }

    /**
     * 時間行のヘッダから、その日付のカレンダー画面を開く
     */
    fun startRecordCalendar(year: Int, month: Int, day: Int, recordMonth: String) {
        // Only children with enabled == 1 count, and the stored display option is used as an index
        // into that filtered list. For example, with two enabled children, option 1 picks the
        // second and option 2 falls outside the list, so getOrNull yields null and the id becomes
        // 0.
        val children = birthWithChildren?.children?.filter { it.enabled == 1 }
        val childrenId = children?.getOrNull(Preferences.of(this).careMultipleBirthsDisplayOption)?.id?.toInt() ?: 0
        val intent = Intent(this, CareRecordCalendarActivity::class.java).apply {
            // Before the load finishes, birthWithChildren is null and the calendar gets birth id
            // 0.
            putExtra("targetBirthId", birthWithChildren?.birth?.id?.toInt() ?: 0)
            putExtra("targetChildrenId", childrenId)
            putExtra("targetYear", year.toString())
            // Zero-pads to two digits, so month 5 becomes "05" and 12 stays "12"; the year is not
            // padded.
            putExtra("targetMonth", "%02d".format(month))
            putExtra("targetDay", "%02d".format(day))
            putExtra("targetDateOfBirth", dateOfBirthText)
            putExtra("targetBirthday", birthdayText)
            putExtra("targetType", recordType)
            // This recordMonth is the method parameter, which hides the field of the same name, so
            // the calendar gets the caller's month and not this screen's.
            putExtra(" recordMonth", recordMonth)
        }
        startActivity(intent)
    }

    /**
     * Reads repositoryLazy, so the repository is resolved the first time createRecordData runs.
     */
    val careRecordMasterRepository2: CareRecordMasterRepository
        get() = repositoryLazy.value

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 共有コード認証完了時にダイアログを表示
        if (requestCode == 1 && resultCode == RESULT_OK && data != null &&
            data.getBooleanExtra("resultShareCodeAuth", false)
        ) {
            // The first resource id gives the dialog title and the second its message, and both go
            // to AlertDialogFragment.newInstance. This runs only when request 1 returns RESULT_OK
            // with a non-null Intent whose resultShareCodeAuth flag is true.
            val title = getString(2131755198)
            showFragment(
                AlertDialogFragment.newInstance(title, getString(2131755197)),
                "share_care_auth_completed"
            )
        }
    }

    /**
     * 生成
     *
     * @return なし
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is set before the manager listener is added just below, so an onRecordsUpdated
        // callback never reaches the lateinit binding before it exists.
        binding = ActivityCareRecordBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // お世話記録情報クリア・登録・削除の管理クラスに実装
        managerLazy.value.addClearUpdateListener(this)
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            val title = getString(R.string.common_care_record)
            actionBar.title = title
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow)
        }
        // The adapter is attached before the load starts, so rows added later show up in the list
        // without extra wiring.
        groupAdapter = GroupAdapter()
        binding.recyclerView.adapter = groupAdapter
        // With no item animator, row changes from each refresh show up directly, without
        // RecyclerView's default add, remove or change animations.
        binding.recyclerView.itemAnimator = null
        // getStringExtra returns null for a missing key, and toString on null gives the text
        // "null". These fields are never null, but they can hold that word.
        targetYear = intent.getStringExtra("targetYear").toString()
        targetMonth = intent.getStringExtra("targetMonth")
            .toString()
        targetDay = intent.getStringExtra("targetDay").toString()
        targetWeek = intent.getStringExtra("targetWeek")
            .toString()
        dateOfBirth = intent.getStringExtra("targetDateOfBirth")
            .toString()
        dateOfBirthText = dateOfBirth
        birthday = intent.getStringExtra("targetBirthday")
            .toString()
        birthdayText = birthday
        adviceEnabled = intent.getBooleanExtra("targetAdvice", false)
        // The field's own starting value of true is the fallback, so only an Intent that
        // explicitly sends false turns share updates off.
        updateShareCareRecord = intent.getBooleanExtra("isUpdateShareCareRecord", updateShareCareRecord)
        val reload = intent.getBooleanExtra("isReload", false)
        if (reload) {
            // Zero window animations and a zero pending transition make the reload started by
            // reloadActivity replace the old screen without a visible transition.
            window.setWindowAnimations(0)
            overridePendingTransition(0, 0)
        }
        val preferences = Preferences.of(this)
        // Every time this screen is created, the stored badge count goes back to 0.
        preferences.careBtnDisplayBadge = 0
        // The job is kept in loadJob so onResume can join it and refresh only after the load has
        // had its chance to set birthWithChildren.
        loadJob = coroutineScope.launch {
            loadCareRecordScreen(this@CareRecordActivity, preferences)
        }
    }

    /** The load that onCreate starts; the day's rows are refreshed after it, once it has set the birth. */
    private var loadJob: Job? = null

    override fun onDestroy() {
        // The listener removal, scope cancel and receiver unregister below all happen after
        // super.onDestroy returns.
        super.onDestroy()
        // お世話記録情報クリア・登録・削除の管理クラスに実装
        managerLazy.value.removeClearUpdateListener(this)
        coroutineScope.cancel()
        // Only a receiver stored by a refresh is unregistered; if none was registered, nothing is
        // done.
        timerUpdateReceiver?.let { unregisterReceiver(it) }
    }

    override fun onRecordsCleared() {}

    /**
     * Clears the selected record and child ids and resets both text views to the same string
     * resource.
     */
    override fun onRecordsUpdated() {
        recordId = 0
        childId = 0
        binding.textView8.text = getString(R.string.audibleDisclaimer)
        binding.textView12.text = getString(R.string.audibleDisclaimer)
    }

    /**
     * 再開
     *
     * @param なし
     * @return なし
     */
    override fun onResume() {
        super.onResume()
        val preferences = Preferences.of(this)
        // Launched on every resume. On the first resume the load may still be running, and join
        // suspends until it finishes; on later resumes the job is already complete and join
        // returns at once.
        coroutineScope.launch {
            // The load launched in onCreate sets birthWithChildren; the refresh waits for it.
            loadJob?.join()
            // The birth is null when loading left birthWithChildren null, and refreshCareRecords
            // receives that null as is.
            val birth = if (birthWithChildren == null) {
                null
            } else {
                birthWithChildren!!.birth
            }
            refreshCareRecords(
                birth,
                preferences
            )
        }
        // The date parts are joined with no separator, for example "2025" + "01" + "02" gives
        // "20250102" when the month and day arrive zero-padded.
        val targetDate = "$targetYear$targetMonth$targetDay"

        //アプリ閲覧のAPPIERイベント追加
        MinevelUtil.sendGrowthRecordScreenViewed(
            recordType,
            this,
            "おせわ記録トップ",
            targetDate
        );

        // These lines run before the launched refresh, so on the first resume birthWithChildren
        // can still be null, and then this block is skipped. The flag is "1" when more than one
        // child exists, counting all children, not only enabled ones.
        birthWithChildren?.children?.let {
            // MinevelUtil.getQgInstance supplies the instance; setCustomKey sets the
            // multiple_birth key on it, and flush is then called on that same instance.
            val qg: QG = MinevelUtil.getQgInstance(this)
            MinevelUtil.setCustomKey(
                qg,
                "multiple_birth",
                if (it.size > 1) "1" else "0",
            )
            MinevelUtil.flush(qg)
        }

        // アプリ閲覧のFirebaseイベント追加
        val bundle =
            AnalyticsEvents.createRecordBundle(
                "SV_おせわ記録機能_おせわ記録トップ",
                birthWithChildren?.birth,
                recordType,
                recordMonth,
                targetDate
            )
        // Carries the same screen name, birth, record type and target date as the Minevel event,
        // sent under the SV_COMMON event name.
        logEventWithDefaults(this, "SV_COMMON", bundle)
    }

    override fun onPause() {
        // Setting the flag back to true here means a false value from a reload covers only the
        // time up to the first pause; after that, share updates are back on.
        super.onPause()
        updateShareCareRecord = true
    }

}
