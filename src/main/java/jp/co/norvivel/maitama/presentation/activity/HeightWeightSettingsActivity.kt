/*
 * Shows and edits one growth record, either a mother's weight in pregnancy mode or a child's
 * height and weight, and sends the data to a web graph screen. onCreate loads the birth record and
 * the matching GrowthRecordMaster through blocking repository calls, restores saved values into
 * the inputs, and builds a one-section Groupie list of all records of the same type. save writes
 * the inputs back through the DAO and caches them in cacheDataForGraph. openGraph reads that list,
 * and the cache when asked, and turns them into JSON for HeightWeightGraphWebActivity. Dialog
 * results come back through onPositiveClick and onDateChanged, and both use the record date
 * fields, hasUnsavedChanges and the mode flag.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ActivityHeightWeightSettingsBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.repository.GrowthRecordMasterRepository
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.DatePickerDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.groupie.item.PregnancyRecordListItem
import jp.co.norvivel.maitama.presentation.groupie.item.RaiseRecordListItem
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.InputIntegerDecimalLengthFilter
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showFragment
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.koin.android.ext.android.inject

/**
 * 身長体重・ママの体重設定画面
 */
class HeightWeightSettingsActivity : BaseActivity(), CoroutineScope, DatePickerDialogFragment.OnDateChangeListener,
    DialogListener {

    /**
     * Main-thread scope that backs this activity's CoroutineScope; onDestroy cancels it, which
     * stops any coroutine started through this activity.
     */
    private val scope = MainScope()

    /**
     * Delegates to scope, so the cancel() call in onDestroy acts on the MainScope job.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    internal lateinit var binding: ActivityHeightWeightSettingsBinding
    /**
     * Loaded once in onCreate; when it is null, birthId() falls back to 0 and the mode check falls
     * back to DEFAULT_VALUE.
     */
    internal var birthWithChildren: BirthWithChildren? = null
    /**
     * Holds a single Section built in onCreate; openGraph reads group 0 of this adapter as the
     * record list.
     */
    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    /** 未保存の変更があるかフラグ */
    internal var hasUnsavedChanges = false

    /** 妊娠モードフラグ */
    internal var isPregnancyMode = false
    /** 成長記録に身長・体重の値があるかフラグ */
    internal var hasGrowthRecord = false
    /** 開始日 */
    internal var startDate = 0L
    /** 終了日 */
    internal var endDate = 0L
    /** 成長記録ID */
    internal var targetRecordId = 0
    /** 成長記録のタイプ（0:妊娠） */
    internal var targetRecordType = 0
    /** 成長記録の月 */
    internal var growthMonth = 0

    /** 対象月 */
    internal var targetMonth = 0

    /**
     * -1 means unset; openGraph adds "sex" to the graph JSON only when this is 0 or 1.
     */
    internal var sex = -1//性別

    /**
     * After onCreate these hold the record date split into year/month/day strings; onDateChanged
     * overwrites them and save stores them.
     */
    internal var recordYear: String = ""//記録年
    internal var recordMonth: String = ""//記録月
    internal var recordDay: String = ""//記録日

    /** キャッシュしたグラフに必要なデータ */
    internal lateinit var cacheDataForGraph: LinkedHashMap<String, String>

    /************************************************************
     * 定数                                                      *
     ************************************************************/

    companion object {
        /** デフォルト値 */
        internal const val DEFAULT_VALUE = 0

        /**
         * 文字列に含まれる小数点の数を数える
         *
         * @param text 対象文字列
         */
        fun countDecimalPoints(text: String): Int {
            // Counts every '.' character, for example "1.2.3" gives 2 and an empty string gives 0.
            var count = 0
            for (c in text.toCharArray()) {
                if (c.toString() == ".") {
                    count++
                }
            }
            return count
        }

        /**
         * 選択中アイコンの表示を切り替える
         *
         * @param imageView アイコンイメージビュー
         * @param on true:選択時、false:未選択選択
         */
        fun setImageVisibility(imageView: ImageView, on: Boolean) {
            // INVISIBLE rather than GONE keeps the icon's layout space, so the radio labels do not
            // shift when the selection changes.
            imageView.visibility = if (on) View.VISIBLE else View.INVISIBLE
        }
    }

    /************************************************************
     * メンバ変数                                                *
     ************************************************************/

    /** データ読み込みフラグ */
    internal var isDataLoaded: Boolean = false

    /** 出生記録用リポジトリ */
    internal val birthRepository: BirthRepository by inject()

    /** 成長記録マスタ用リポジトリ */
    internal val growthRecordMasterRepository: GrowthRecordMasterRepository by inject()

    /************************************************************
     * スーパクラスオーバライド                                   *
     ************************************************************/

    /**
     * onCreate
     * 画面初期描画時処理
     *
     * @param savedInstanceState 画面状態保持インスタンス
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        // Every later step reads binding, so it is inflated before the intent extras and database
        // reads are handled.
        super.onCreate(savedInstanceState)
        binding = ActivityHeightWeightSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Mutable holders let the runBlocking lambdas below assign values that the rest of
        // onCreate reads; recordWeekNum is never assigned here, so it stays 0.
        val masterRecord = Ref.ObjectRef<GrowthRecordMaster?>()
        var recordWeekNum = Ref.IntRef()
        var recordMonthNum = Ref.IntRef()
        // RecyclerViewの設定
        groupAdapter = GroupAdapter()

        binding.settingsList.apply {
            adapter = groupAdapter
            // Turning off the item animator makes the full list update below appear at once.
            itemAnimator = null  // アニメーション無効化
        }

        // 情報の更新
        targetRecordId = intent.getIntExtra("targetRecordId", 0)
        // Missing extras default to 0, and targetRecordType 0 selects pregnancy mode further down.
        targetRecordType = intent.getIntExtra("targetRecordType", 0)
        targetMonth = intent.getIntExtra("targetMonth", 0)
        startDate = intent.getLongExtra("startDate", 0)
        endDate = intent.getLongExtra("endDate", 0)

        // 成長記録マスタの読み込み
        runBlocking {
            // Blocks the main thread until both repository reads finish, so every value below is
            // ready before the views are set up.
            birthWithChildren = birthRepository.getBirthWithChildren()
            // Picks the record whose id equals targetRecordId from the existing contents for this
            // birth; the result is null when nothing matches.
            masterRecord.element = growthRecordMasterRepository.getExistContents(birthId()).firstOrNull { it.id == targetRecordId }
            recordMonthNum.element = masterRecord.element?.month ?: 0
        }
        // A missing record counts as 0 for both values, so hasGrowthRecord is true only when at
        // least one stored value is positive.
        val height = masterRecord.element?.height ?: 0F
        val weight = masterRecord.element?.weight ?: 0F
        hasGrowthRecord = height > 0F || weight > 0F
        // Mode 2 together with a pregnancy record turns on autoCalcEnabled, which uses the current
        // time instead of startDate as the fallback record date.
        val mode = birthWithChildren?.birth?.mode ?: DEFAULT_VALUE
        // trueの場合は今日の日付を記録日の初期値にする
        val autoCalcEnabled: Boolean = (mode == 2 && targetRecordType == 0)
        growthMonth = masterRecord.element?.month ?: 0

        // Reports the screen view with the record type and month, and then sends a Firebase event
        // built from the same values plus the birth record.
        MinevelUtil.sendGrowthRecordMonthScreenViewed(this@HeightWeightSettingsActivity, "身長体重・ママの体重",  targetRecordType, targetMonth);
        // (Firebase)
        this@HeightWeightSettingsActivity.logEventWithDefaults(
            "SV_記録機能",AnalyticsEvents.createScreenBundle("身長体重・ママの体重", birthWithChildren?.birth, targetRecordType, targetMonth))

        //妊娠モードか子育てモードかの判断
        isPregnancyMode = when(targetRecordType){
            // Only type 0 is pregnancy; every other record type is handled as child-rearing.
            0 -> true//妊娠モード
            else -> false//子育てモード
        }

        //ヘッダー設定
        setSupportActionBar(binding.toolbar)
        // The toolbar title depends on the mode, and the up indicator uses a custom left-arrow
        // drawable.
        supportActionBar?.apply {
            title = if (isPregnancyMode) { getString(R.string.header_record_mother_weight) } else { getString(R.string.header_height_weight) }
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_left)
        }

        //保存値の取得
        var settings = Preferences.of(this@HeightWeightSettingsActivity)
        // weight_type 1 selects the weight radio; any other stored value, and a missing record,
        // select the height radio together with its icon and colour.
        if (masterRecord.element != null) {
            when (masterRecord.element!!.weight_type) {
                //ラジオボタンの状態による色の処理
                1 -> {
                    binding.heightRadio.isChecked = false
                    binding.weightRadio.isChecked = true
                    setTextColorByState(binding.heightRadio, false)
                    setImageVisibility(binding.heightIcon, false)
                    setTextColorByState(binding.weightRadio, true)
                    setImageVisibility(binding.weightIcon, true)
                }

                else -> {
                    binding.heightRadio.isChecked = true
                    binding.weightRadio.isChecked = false
                    setTextColorByState(binding.heightRadio, true)
                    setImageVisibility(binding.heightIcon, true)
                    setTextColorByState(binding.weightRadio, false)
                    setImageVisibility(binding.weightIcon, false)
                }
            }
        } else {
            //設定値の状態による色の処理（記録がない場合）
            binding.heightRadio.isChecked = true
            binding.weightRadio.isChecked = false
            setTextColorByState(binding.heightRadio, true)
            setImageVisibility(binding.heightIcon, true)
            setTextColorByState(binding.weightRadio, false)
            setImageVisibility(binding.weightIcon, false)
        }

        //ラジオボタンのリスナー設定
        binding.heightRadio.setOnCheckedChangeListener(HeightWeightCheckChangeListener(this, 0))
        // Both listeners are attached only after the initial isChecked values are set, so that
        // setup does not trigger them.
        binding.weightRadio.setOnCheckedChangeListener(HeightWeightCheckChangeListener(this, 1))

        /**************************************
         * 成長記録の設定                        *
         *************************************/
        //体重の入力欄の設定
        val regex = Regex(".0+$")//小数点以下の0を消す為の正規表現
        // 保存済みの値を入力欄に戻す（weight_type 0 はグラム、ママの体重は weightInput2）
        masterRecord.element?.let { record ->
            if (record.height > 0F) binding.heightInput.setText(regex.replace(record.height.toString(), ""))
            // In pregnancy mode the weight goes to weightInput2, otherwise to thirdInput. With
            // weight_type 0 it is shown as a whole number (3200.0 becomes "3200"); otherwise the
            // regex removes a trailing ".0", so 52.0 becomes "52" and 52.5 is left as it is.
            if (record.weight > 0F) (if (isPregnancyMode) binding.weightInput2 else binding.thirdInput).setText(
                if (record.weight_type == 0) record.weight.toInt().toString() else regex.replace(record.weight.toString(), ""))
        }
        // The restored values above are set before any TextWatcher is attached, so restoring them
        // does not set hasUnsavedChanges.
        val filters = arrayOf<InputFilter>(InputIntegerDecimalLengthFilter(3, 100, false))
        binding.weightInput2.setFilters(filters)
        binding.weightInput2.setOnLongClickListener(com.minevel.aiqua.sdk.inapp.ui.InAppLongClickListener(1))
        binding.weightInput2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Any edit marks the screen as unsaved, and the weightText button stays enabled only
            // while this field has text.
            override fun afterTextChanged(s: Editable?) {
                hasUnsavedChanges = true
                binding.weightText.isEnabled = !s.isNullOrEmpty()
            }
        })
        //フォーカス処理用のリスナー
        binding.weightInput2.setOnFocusChangeListener(FocusChangeHandler(this, 0)
        )

        /**************************************
         * 身長体重の設定                       *
         *************************************/
        val filters3 = arrayOf<InputFilter>(InputIntegerDecimalLengthFilter(3, 100, false))
        binding.fourthInput.setFilters(filters3)
        // The two BMI inputs get the same kind of listener, told apart by index 0 for fourthInput
        // and 1 for weightInput, and both share the Preferences instance.
        binding.fourthInput.setOnFocusChangeListener(BmiFieldFocusListener(this, settings, 0))
        val filters2 = arrayOf<InputFilter>(InputIntegerDecimalLengthFilter(3, 100, true))
        binding.weightInput.setFilters(filters2)
        binding.weightInput.setOnFocusChangeListener(BmiFieldFocusListener(this, settings, 1))

        /**************************************
         * 子育ての設定                         *
         *************************************/
        val filters1 = arrayOf<InputFilter>(InputIntegerDecimalLengthFilter(3, 100, true))
        // heightInput and thirdInput use the same watcher logic: each edit sets the unsaved flag
        // and re-evaluates the save and cancel buttons from both fields.
        binding.heightInput.setFilters(filters1)
        binding.heightInput.setOnLongClickListener(com.minevel.aiqua.sdk.inapp.ui.InAppLongClickListener(1))
        binding.heightInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                hasUnsavedChanges = true
                refreshSaveButton()
                refreshCancelButton()
            }
        })
        // Focus handlers are numbered 0 for weightInput2, 1 for heightInput and 2 for thirdInput.
        binding.heightInput.setOnFocusChangeListener(FocusChangeHandler(this, 1))
        //性別の設定
        binding.sexText.setOnClickListener(ActivityClickListener(this, recordMonthNum, recordWeekNum, 5))
        //ラジオボタンの選択状態で入力制限を切り替える
        if (binding.heightRadio.isChecked) {
            // The thirdInput filter is chosen once from the radio state at creation time; a radio
            // change after that does not go through this branch.
            var filters = arrayOf<InputFilter>(InputIntegerDecimalLengthFilter(4, 0, true))//整数4桁までしか入力不可
            binding.thirdInput.setFilters(filters)
        } else {
            val filters = arrayOf<InputFilter>(InputIntegerDecimalLengthFilter(3, 100, false))
            binding.thirdInput.setFilters(filters)
        }
        // Same long-click and watcher setup as heightInput, so either field alone is enough to
        // enable saving.
        binding.thirdInput.setOnLongClickListener(com.minevel.aiqua.sdk.inapp.ui.InAppLongClickListener(1))
        binding.thirdInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                hasUnsavedChanges = true
                refreshSaveButton()
                refreshCancelButton()
            }
        })
        // A thirdInput listener like the others, told apart by index 2.
        binding.thirdInput.setOnFocusChangeListener(FocusChangeHandler(this, 2))

        /**************************************
         * 記録日の設定                         *
         *************************************/
        //記録日の読み込み
        recordYear = masterRecord.element?.height_weight_record_year?.ifEmpty { null } ?: "0"
        // An empty or missing stored part becomes "0", which the check below treats as unset.
        recordMonth = masterRecord.element?.height_weight_record_month?.ifEmpty { null } ?: "0"
        // The stored date is used only when all three parts are not "0"; if any one is missing the
        // whole date is rebuilt in the else branch.
        recordDay = masterRecord.element?.height_weight_record_day?.ifEmpty { null } ?: "0"
        val dateTag : String = if(recordYear!="0"&&recordMonth!="0"&&recordDay!="0") {
                String.format(getString(R.string.date_text), recordYear, recordMonth, recordDay)
            } else {
                // new Date() is the current time; when autoCalcEnabled is false it is replaced by
                // the startDate extra.
                val date = Date()
                if (!autoCalcEnabled) {
                    date.time = startDate
                }
                // The substrings below depend on the fixed yyyy/MM/dd layout: characters 0–3 are
                // the year, 5–6 the month and 8–9 the day, each kept zero-padded.
                val sdf = SimpleDateFormat("yyyy/MM/dd")
                val dateStr = sdf.format(date)
                recordYear = dateStr.substring(0, 4)
                recordMonth = dateStr.substring(5, 7)
                recordDay = dateStr.substring(8, 10)
                dateStr
            }
        // The date label doubles as the button that opens the date dialog; its result comes back
        // through onDateChanged with the record fields.
        binding.unitText.setText(dateTag)
        //日付用のダイアログが開く処理
        binding.unitText.setOnClickListener(DetailClickListener(this, autoCalcEnabled, 1))

        // Reset before the list is built; it becomes true only if a non-empty record list is
        // loaded, and it then controls the save and help buttons.
        isDataLoaded = false

        // If no birth record was loaded, this whole block is skipped, so isDataLoaded stays false
        // and the list and save button stay hidden.
        birthWithChildren?.let {

            if (isPregnancyMode) {
                // 妊娠時
                //ラベルをセッティング
                binding.labelText.text = getString(R.string.maternal_height_weight_label, targetMonth)
                // The saved pre-pregnancy weight is passed to every list item; a missing or empty
                // preference becomes 0F.
                val weightForBmi = settings.weightForBmi ?: "0"
                val defaultWeight = if (weightForBmi.isNotEmpty()) weightForBmi.toFloat() else 0F
                // 記録リストを生成
                val pregnancyRecords = Ref.ObjectRef<List<GrowthRecordMaster>?>()
                val list = ArrayList<Group>()
                runBlocking {
                    // Reloads every existing record of the same type for this birth, including the
                    // one being edited, and turns each into a list item.
                    pregnancyRecords.element = growthRecordMasterRepository.getExistContents(birthId()).filter { it.record_type == targetRecordType }
                    pregnancyRecords.element?.forEach { record ->
                        list.add(PregnancyRecordListItem(record.month, record.height_weight_record_year, record.height_weight_record_month,
                            record.height_weight_record_day, record.weight, defaultWeight))
                    }
                    // An empty result keeps isDataLoaded false, which hides the list areas below
                    // and the save button later on.
                    isDataLoaded = list.isNotEmpty()
                }

                // リストを更新
                if (!isDataLoaded) {
                    // With no records, the list and its related weight area are removed from the
                    // layout entirely.
                    binding.unitText2.visibility = View.GONE
                    binding.weightLayout2.visibility = View.GONE
                    binding.settingsList.visibility = View.GONE
                } else {
                    groupAdapter.update(listOf(Section(null, list)), true)
                }

                //グラフボタンの有効化
                binding.weightText.isEnabled = binding.weightInput2.text.toString().isNotEmpty()
            } else {
                // 子育時
                if (targetMonth >= 12) {
                    // Ages of 12 months or more are split into years and months, for example 27
                    // becomes 2 years 3 months.
                    binding.labelText.text = getString(R.string.child_height_weight_label_month_year, targetMonth / 12, targetMonth % 12)
                } else {
                    binding.labelText.text = getString(R.string.child_height_weight_label_month, targetMonth)
                }

                // 記録リストを生成
                val list = ArrayList<Group>()
                val raiseRecords = Ref.ObjectRef<List<GrowthRecordMaster>?>()
                runBlocking {
                    raiseRecords.element = growthRecordMasterRepository.getExistContents(birthId()).filter { it.record_type == targetRecordType }
                    // Stored weights with weight_type 0 are grams and are turned into kilograms
                    // here (3200 becomes 3.2), so all list items hold kilograms; openGraph later
                    // multiplies them by 1000.
                    raiseRecords.element?.forEach { record ->
                        // weight_type 0 は体重をグラムで持つため、リストでは1000で割る
                        list.add(RaiseRecordListItem(record.month, record.height_weight_record_year, record.height_weight_record_month,
                            record.height_weight_record_day, record.height, if (record.weight_type == 0) record.weight / 1000 else record.weight))
                    }
                    // Same loaded-data rule as in pregnancy mode: the flag follows whether any
                    // record exists.
                    isDataLoaded = list.isNotEmpty()
                }

                // リストを更新
                if (!isDataLoaded) {
                    binding.unitText2.visibility = View.GONE
                    binding.weightLayout2.visibility = View.GONE
                    binding.settingsList.visibility = View.GONE
                } else {
                    groupAdapter.update(listOf(Section(null, list)), true)
                }

                //グラフボタンの有効化
                binding.weightText.isEnabled = binding.heightInput.text.isNotEmpty() || binding.thirdInput.text.isNotEmpty()
            }
        }

        // Save is shown only when records were loaded; refreshSaveButton later decides whether it
        // is enabled.
        if (!isDataLoaded) {
            this@HeightWeightSettingsActivity.binding.saveButton.visibility = View.GONE
        } else {
            this@HeightWeightSettingsActivity.binding.saveButton.visibility = View.VISIBLE
        }

        //モードによって表示を切り替える
        if(isPregnancyMode){
            //妊娠モード
            binding.heightLayout.visibility = View.GONE
            binding.thirdFrame.visibility = View.VISIBLE
            binding.fifthLayout.visibility = View.GONE
            binding.thirdLayout.visibility = View.VISIBLE
            binding.fourthLayout.visibility = View.GONE
            binding.weightFrame.visibility = View.GONE
            // Pregnancy mode shows the mother's weight frame and the BMI area and hides the child
            // height and weight rows.
            binding.bmiLayout.visibility = View.VISIBLE

            //ボタンの有効・無効を更新
            updateSaveButton(settings.weightForBmi ?: "", settings.heightForBmi ?: "", isDataLoaded, isPregnancyMode)
            //保存済みの値があれば入力欄に設定
            settings.weightForBmi?.let {
                // weightInput is filled from heightForBmi and fourthInput from weightForBmi;
                // openGraph and updateBmi read the fields the same way round.
                if (it.isNotEmpty()) {
                    binding.fourthInput.setText(it)
                }
            }

            // These setText calls run after updateSaveButton, which already used the raw
            // preference strings.
            settings.heightForBmi?.let {
                if (it.isNotEmpty()) {
                    binding.weightInput.setText(it)
                }
            }
            // The BMI label is computed once from the restored values; empty fields leave the
            // placeholder text.
            updateBmi(binding.weightInput.text.toString(), binding.fourthInput.text.toString())
        }else{
            //子育てモード
            binding.heightLayout.visibility = View.VISIBLE
            binding.thirdFrame.visibility = View.GONE
            binding.fifthLayout.visibility = View.VISIBLE
            binding.thirdLayout.visibility = View.GONE
            binding.fourthLayout.visibility = View.VISIBLE
            binding.weightFrame.visibility = View.VISIBLE
            binding.bmiLayout.visibility = View.GONE

            //ボタンの有効・無効を更新
            updateSaveButton("", "", isDataLoaded, isPregnancyMode)

            //年齢表示
            val yearMonthText = String.format(getString(R.string.format_year_month_age_backcolor), recordMonthNum.element)
            // The title built here has to match the text stored in childrenGenderForGraph exactly,
            // because it is the key for finding the saved gender.
            val ageMonthText = String.format(getString(R.string.format_special_age_month_backcolor), recordWeekNum.element)
            val graphTitle = String.format(getString(R.string.graph_title), yearMonthText, ageMonthText)
            //性別取得
            var details = settings.childrenGenderForGraph ?: ""
            //テキストエリア内にgraphTitleの文字列があるかの有無を調べる
            val idx = details.indexOf(graphTitle, 0, false)
            // indexOf with ignoreCase false is a case-sensitive search; when the title is not
            // found, sex stays -1 and the label is left as it is.
            if (idx >= 0) {
                //見つかった位置から9文字目の1文字を性別として取得
                val genderString = details.substring(idx + 9, idx + 10)
                // Only 0 and 1 change the state; any other digit leaves sex at -1.
                when (genderString.toInt()) {
                    0 -> {
                        sex = 0
                        binding.sexText.text = getString(R.string.setup_gender_title_man)
                        binding.sexText.setTextColor(getColor(R.color.settings_20220415_hintColor))
                    }
                    1 -> {
                        sex = 1
                        binding.sexText.text = getString(R.string.setup_gender_title_woman)
                        binding.sexText.setTextColor(getColor(R.color.settings_20220415_hintColor))
                    }
                }
            }
        }

        //グラフを見るボタン (helpButton) のリスナー
        binding.helpButton.setOnClickListener(HeightWeightClickListener(this, 0))
        //保存ボタン (cancelButton) のリスナー
        binding.cancelButton.setOnClickListener(HeightWeightClickListener(this, 1))
        //保存してグラフを見るボタン (saveButton) のリスナー
        binding.saveButton.setOnClickListener(HeightWeightClickListener(this, 2))
        //削除ボタン (weightText) のリスナー
        binding.weightText.setOnClickListener(HeightWeightClickListener(this, 3))

    }
    //ここまでが初期表示の設定処理

    override fun onDestroy() {
        // Cancels the scope before the activity is torn down.
        cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation follows the same unsaved-changes rule as onBackPressed.
        return when (item.itemId) {
            // 戻るボタンの処理
            android.R.id.home -> {
                // 戻るボタン押下処理
                if (hasUnsavedChanges) {
                    // 未保存フラグONの場合はメッセージダイアログを表示するのみ
                    showFragment(
                        this,
                        AlertDialogFragment.newInstance(
                            getString(R.string.message_confirm_back_button),
                            getString(R.string.message_not_saved),
                            getString(R.string.button_back),
                            getString(R.string.button_cancel),
                            false
                        ),
                        "close"
                    )
                } else {
                    // With nothing unsaved the screen closes without asking.
                    finish()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // 未保存フラグがONの場合は確認ダイアログを表示する
        if (hasUnsavedChanges) {
            // The dialog is tagged "close", and onPositiveClick handles that tag by finishing the
            // activity.
            showFragment(
                this,
                AlertDialogFragment.newInstance(
                    getString(R.string.message_confirm_back_button),
                    getString(R.string.message_not_saved),
                    getString(R.string.button_back),
                    getString(R.string.button_cancel),
                    false
                ),
                "close"
            )
        } else {
            finish()
        }
    }

    /**
     * 設定値を保存する。
     *
     * @param isFinish true:DB更新後に画面を閉じる。
     */
    internal fun save(isFinish: Boolean) {//設定登録用の処理
        // Runs on the main thread and blocks until the DAO update returns, so finish() below runs
        // only after the write.
        runBlocking {//設定値を登録する。
            // The weight is read from weightInput2 in pregnancy mode and from thirdInput
            // otherwise, matching where onCreate restored it.
            val graphWeight = if (isPregnancyMode) binding.weightInput2.text.toString() else binding.thirdInput.text.toString()
            // The cache holds the values just entered; openGraph(true) swaps them in for the list
            // item of the same month, and openGraph must not be called with true before save has
            // set it.
            cacheDataForGraph = linkedMapOf(
                "cacheDataGraphMonth" to growthMonth.toString(),
                "cacheDataGraphDate" to "$recordYear/$recordMonth/$recordDay",
                "cacheDataGraphHeight" to binding.heightInput.text.toString(),
                "cacheDataGraphWeight" to graphWeight
            )
            // Empty or non-numeric text is stored as 0F. The weight type written is 1 in pregnancy
            // mode or when the weight radio is checked, otherwise 0 (grams).
            growthRecordMasterRepository.growthRecordMasterDao.update(
                targetRecordId, birthId(), targetRecordType,
                binding.heightInput.text.toString().toFloatOrNull() ?: 0F, if (isPregnancyMode || binding.weightRadio.isChecked) 1 else 0,
                graphWeight.toFloatOrNull() ?: 0F, recordYear, recordMonth, recordDay
            )
        }
        // false is used by the save-and-graph path, which opens the graph after saving.
        if (isFinish) {
            finish()
        }
    }

    /** 有効な出生記録のID（無ければ0） */
    private fun birthId() = birthWithChildren?.birth?.id?.toInt() ?: 0

    /**
     * 記録を削除する。
     */
    private fun delete() {
        runBlocking { deleteRecord() }
    }

    /************************************************************
     * グラフ表示                                                *
     ************************************************************/

    /**
     * グラフ表示を開く。
     *
     * @param doCache trueの場合はキャッシュしたデータをグラフに反映する
     */
    internal fun openGraph(doCache: Boolean) {
            /**************************************
             * パラメータ設定                       *
             *************************************/
            val title: String
            // Values for the graph activity are set in each mode branch below.
            val url: String

            // グラフ表示データのパラメータです
            val graphDataJSON: JSONObject

            // Pregnancy graph: the height, the starting weight and the BMI come from the BMI area,
            // and the records come from the list.
            if (isPregnancyMode) {
                title = getString(R.string.title_graph_mother_weight)
                url = getString(R.string.url_growth_record_weight)
                graphDataJSON = JSONObject()
                var initialWeight = 0F
                // weightInput holds the height for BMI; an empty field sends 0.
                if (binding.weightInput.text.toString().count() > 0) {
                    graphDataJSON.put("height", binding.weightInput.getText().toString().toFloat())
                }
                else
                {
                    graphDataJSON.put("height", 0)
                }

                // initialWeight stays 0F when fourthInput is empty, and the record weights below
                // then depend on it.
                if (binding.fourthInput.text.toString().count() > 0) {
                    initialWeight = binding.fourthInput.text.toString().toFloat()
                    graphDataJSON.put("initialWeight", initialWeight)
                }
                else
                {

                    graphDataJSON.put("initialWeight", 0)
                }

                // BMI is sent only when both height and starting weight are filled; it is parsed
                // back from the text that updateBmi wrote into heightText.
                if (binding.weightInput.text.toString().count() > 0) {
                    if (binding.fourthInput.text.toString().count() > 0) {
                        val bmi = binding.heightText.text.toString().toDouble()
                        graphDataJSON.put("bmi", bmi)
                    }
                    else
                    {
                        graphDataJSON.put("bmi", 0)
                    }
                }
                else
                {
                    graphDataJSON.put("bmi", 0)
                }

                // Group 0 is the single Section built in onCreate, and every item in it is a
                // PregnancyRecordListItem in this mode.
                val records = ArrayList<JSONObject>()

                // 記録リストからグラフ用データを生成
                groupAdapter.getGroup(0).let { group ->
                    for (i in 0 until group.itemCount) {
                        val pregnancyRecordListItem = group.getItem(i) as PregnancyRecordListItem

                        val record = JSONObject()
                        // weekSymptom is the list item's weight value; null is treated as 0F.
                        var weight: Float = pregnancyRecordListItem.weekSymptom ?: 0F
                        val orgYear = pregnancyRecordListItem.year
                        val orgMonth = pregnancyRecordListItem.month
                        val orgDay = pregnancyRecordListItem.day
                        var date = if (orgYear != null && orgMonth != null && orgDay != null) {
                            String.format("%s/%s/%s", orgYear, orgMonth, orgDay)
                        } else {
                            ""
                        }
                        // differentWeight comes straight from the list item, and the cache branch
                        // below can reset it to 0.
                        var diffWeight: Float = pregnancyRecordListItem.differentWeight
                        var month: Int = pregnancyRecordListItem.number

                        // For the item whose month equals the cached month, the just-saved weight
                        // and date replace the list values; a blank cached weight keeps the list
                        // weight.
                        if(doCache){
                            //キャッシュされている月とデータベース記録されている月が同じ場合
                            if(month ==  (cacheDataForGraph.get("cacheDataGraphMonth")?.toInt() ?: 0)){
                                //キャッシュしたデータを反映させる
                                if((cacheDataForGraph.get("cacheDataGraphWeight") ?: "").isNotEmpty()){
                                    weight = (cacheDataForGraph.get("cacheDataGraphWeight") ?: "").toFloat()
                                }
                                date = cacheDataForGraph.get("cacheDataGraphDate") ?: ""

                                //月毎ではなく累計にする
                                diffWeight = 0.0F
                            }
                        }

                        // Items with no positive weight are left out of the records array.
                        if(weight > 0F)
                        {
                            record.put("date", date)
                            record.put("month", month)

                            // A positive differentWeight is sent as it is; otherwise the gain from
                            // the starting weight is used, for example 55 with a starting weight
                            // of 50 gives 5.
                            if(diffWeight > 0F)
                            {
                                record.put("weight", diffWeight)
                            }
                            else if (initialWeight > 0F)
                            {
                                // When both diffWeight and initialWeight are 0 or less, the record
                                // carries only date and month.
                                record.put("weight", weight - initialWeight)
                            }

                            records.add(record)
                        }
                    }
                }

                // The records keep list order, which is the order the repository returned.
                graphDataJSON.put("records", JSONArray(records))
            }
            else {
                // Child graph: the optional sex and each month's height and weight.
                title = getString(R.string.title_graph_child_height_weight)
                url = getString(R.string.url_growth_record_height)
                graphDataJSON = JSONObject()
                if (sex >= 0) {
                    graphDataJSON.put("sex", sex)
                }

                val records = ArrayList<JSONObject>()

                // 記録リストからグラフ用データを生成
                groupAdapter.getGroup(0).let { group ->
                    for (i in 0..group.itemCount-1) {

                        // In this mode every item in group 0 is a RaiseRecordListItem.
                        val raiseRecordListItem = group.getItem(i) as RaiseRecordListItem

                        val orgYear = raiseRecordListItem.yearText
                        val orgMonth = raiseRecordListItem.monthText
                        val orgDay = raiseRecordListItem.dayText
                        var date = if (orgYear != null && orgMonth != null && orgDay != null) {
                            String.format("%s/%s/%s", orgYear, orgMonth, orgDay)
                        } else {
                            ""
                        }
                        // A missing age in months becomes 0, and the month key sent to the graph
                        // uses the same value.
                        var month: Int = raiseRecordListItem.ageInMonths ?: DEFAULT_VALUE
                        var height: Float = raiseRecordListItem.height ?: 0F
                        var weight: Float = raiseRecordListItem.weight ?: 0F

                        // The cached month is matched against ageInMonths; on a match the cached
                        // date is used, and the cached height and weight are used where they are
                        // not blank.
                        if(doCache){
                            //キャッシュされている月とデータベース記録されている月が同じ場合
                            if((cacheDataForGraph.get("cacheDataGraphMonth")?.toInt() ?: 0) == (raiseRecordListItem.ageInMonths ?: 0)){
                                //キャッシュしたデータを反映させる
                                date = cacheDataForGraph.get("cacheDataGraphDate") ?: ""
                                if((cacheDataForGraph.get("cacheDataGraphHeight") ?: "").isNotEmpty()){
                                    height = (cacheDataForGraph.get("cacheDataGraphHeight") ?: "").toFloat()
                                }
                                if((cacheDataForGraph.get("cacheDataGraphWeight") ?: "").isNotEmpty()){
                                    // The cached weight is the raw text as entered, so gram entry
                                    // (weight radio unchecked) is turned into kilograms to match
                                    // the list items.
                                    weight = (cacheDataForGraph.get("cacheDataGraphWeight") ?: "").toFloat()
                                    // グラム入力の場合はリストと同じく1000で割る
                                    if (!binding.weightRadio.isChecked) weight /= 1000
                                }
                            }
                        }

                        val record = JSONObject()
                        // Records with neither value positive are skipped; height and weight keys
                        // are each added only when positive.
                        if( weight > 0F || height > 0F)
                        {
                            record.put("date", date)
                            record.put("month", month)
                            if(height > 0F)
                            {
                                record.put("height", height)
                            }
                            // Weights are kept in kilograms up to this point and sent as grams,
                            // for example 3.2 becomes 3200.
                            if(weight > 0F)
                            {
                                // 単位を合わせる為、1000を掛けることにします
                                record.put("weight", weight * 1000)
                            }

                            records.add(record)
                        }
                    }
                }

                graphDataJSON.put("records", JSONArray(records))
            }
            // The JSON is passed as a string extra for the web graph screen to read.
            val graphData = graphDataJSON.toString()

            /**************************************
             * 遷移処理                            *
             *************************************/

            val intent = Intent(this, HeightWeightGraphWebActivity::class.java).apply {
                // The popup animation value is passed as an extra.
                putExtra("title", title)
                putExtra("url", url)
                putExtra("isPregnancyMode", isPregnancyMode)
                putExtra("graphData", graphData)
                putExtra("animation", BaseActivity.Animation.POPUP)
            }
            // Starting the graph does not finish this screen, so back navigation returns here.
            startActivity(intent)
    }

    /************************************************************
     * フォーカス設定                                            *
     ************************************************************/

    /**
     * 入力欄の外をタッチしたらフォーカスを外してキーボードを閉じる
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only the start of a touch is checked, and only when an EditText has focus.
        if (event.action == MotionEvent.ACTION_DOWN){
            currentFocus?.let { focused ->
                if(focused is EditText) {
                    val rect = Rect()
                    focused.getGlobalVisibleRect(rect)
                    // getGlobalVisibleRect uses screen coordinates, the same as rawX and rawY, so
                    // the touch position and the field bounds can be compared.
                    if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())){
                        focused.clearFocus()
                        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(focused.windowToken, 0)
                        // Returning false without calling super means this touch is not delivered
                        // to the views; the tap only closes the keyboard.
                        return false
                    }
                }
            }
        }
        // Touches inside the field, or with no EditText focused, go through normal dispatch.
        return super.dispatchTouchEvent(event)
    }

    /************************************************************
     * ユーティリティ関数                                        *
     ************************************************************/

    /**
     * 保存ボタンの有効・無効を入力状態に合わせて切り替える
     */
    private fun refreshSaveButton() {
        // Save needs loaded records plus text in heightInput or thirdInput; an empty list keeps it
        // disabled whatever is typed.
        if (isDataLoaded && (binding.heightInput.text.isNotEmpty() || binding.thirdInput.text.isNotEmpty())) {
            binding.saveButton.isEnabled = true
            binding.saveButton.setTextColor(getColor(R.color.settings_20220415_primaryColor))
        } else {
            binding.saveButton.isEnabled = false
            binding.saveButton.setTextColor(getColor(R.color.settings_20220415_disableColor))
        }
    }

    /**
     * キャンセルボタンの有効・無効を入力状態に合わせて切り替える
     */
    private fun refreshCancelButton() {
        // Cancel depends only on whether either child input has text, not on whether records were
        // loaded.
        if (binding.heightInput.text.isNotEmpty() || binding.thirdInput.text.isNotEmpty()) {
            binding.cancelButton.isEnabled = true
            binding.cancelButton.setTextColor(getColor(R.color.settings_20220415_primaryColor))
        } else {
            binding.cancelButton.isEnabled = false
            binding.cancelButton.setTextColor(getColor(R.color.settings_20220415_disableColor))
        }
    }

    /**
     * モード別に表示内容を変更する
     *
     * @param weight 体重記録値
     * @param height 身長記録値
     * @param linkage データ読み込み済みフラグ
     * @param isPregnancy 妊娠モードフラグ
     */
    fun updateSaveButton(weight: String, height: String, linkage: Boolean, isPregnancy: Boolean) {
        //連携と成長記録の有効・無効の切り替え
        if (!linkage || (isPregnancy && (weight.isEmpty() || height.isEmpty()))) {
            // Despite its name, this method toggles helpButton. It is disabled when no records are
            // loaded, or in pregnancy mode when either BMI value is empty; child mode passes empty
            // strings, but those are ignored because isPregnancy is false.
            binding.helpButton.isEnabled = false
            binding.helpButton.setTextColor(getColor(R.color.settings_20220415_disableColor))
        }else{
            binding.helpButton.isEnabled = true
            binding.helpButton.setTextColor(getColor(R.color.settings_20220415_primaryColor))
        }
    }

    /**
     * BMI計算結果の表示を更新する
     *
     * @param height 身長記録値
     * @param weight 体重記録値
     */
    fun updateBmi(height: String, weight: String) {
        // An empty input puts back the placeholder text and colour.
        if (height.isEmpty() || weight.isEmpty()) {
            binding.heightText.text = getString(R.string.bmi_text)
            binding.heightText.setTextColor(getColor(R.color.settings_20220415_bmiTextColor))
        }
        else {
            // Height is taken in centimetres and turned into metres; for example 160 cm and 50 kg
            // give 50 / 1.6 / 1.6 ≈ 19.5.
            val heightF = height.toFloat()
            val weightF = weight.toFloat()
            val heightM = heightF / 100
            // A height of 0 or less leaves the label unchanged, which avoids dividing by zero.
            if (heightM > 0f) {
                val bmi = weightF / heightM / heightM
                binding.heightText.text = String.format(getString(R.string.bmi_format), bmi)
                binding.heightText.setTextColor(getColor(R.color.settings_20220415_hintColor))
            }
        }
    }

    /**
     * ラジオボタンのスイッチでテキストカラーを切り替える
     *
     * @param textView テキストビュー
     * @param on true:選択時、false:未選択時
     */
    fun setTextColorByState(textView: TextView, on: Boolean) {
        // Selected text uses the selected colour; unselected text uses the disabled colour.
        val color = getColor(if (on) R.color.settings_20220415_selectedColor else R.color.settings_20220415_disableColor)
        textView.setTextColor(color)
    }

    /**
     * 日付・カレンダーの変更処理
     * （日付・カレンダーダイアログ上でOKが押された場合）
     * @param tag ダイアログ種別を判断するためのタグ
     * @param date Calendarオブジェクト
     */
    override fun onDateChanged(tag: String?, date: Calendar?) {
        // Only the "change_date" tag is handled; any other tag is ignored.
        when (tag) {
            "change_date" -> {//年月日を年/月/日にするための処理

                // A null date puts the hint text in the label instead of a formatted date.
                val changedDate = date?.let {
                    DateFormat.format("yyyy/MM/dd", it).toString()
                } ?: getString(R.string.hint_date)
                binding.unitText.setText(changedDate)
                // The record fields are cut from the label text at the fixed yyyy/MM/dd positions,
                // so save stores exactly what the label shows.
                recordYear = binding.unitText.getText().subSequence(0,4).toString()
                recordMonth = binding.unitText.getText().subSequence(5,7).toString()
                recordDay = binding.unitText.getText().subSequence(8,10).toString()
            }
        }
    }

    /**
     * ダイアログでOKが押された場合
     *
     * @param tag ダイアログ種別を判断するためのタグ
     */
    override fun onPositiveClick(tag: String?) {
        // Each tag is the one a dialog in this screen was shown with; unknown tags do nothing.
        when (tag) {
            "close" -> {
                // 未保存メッセージダイアログで「はい」が押された場合画面を閉じる
                finish()
            }
            "delete" -> {
                // The record is deleted with a blocking call, so it is gone before the screen
                // closes.
                this.delete()
                finish()
            }
            "registerAndGraph" -> {//保存処理を行ってからグラフに遷移する
                //未保存フラグの更新
                hasUnsavedChanges = false

                // The order matters: save(false) fills cacheDataForGraph before openGraph(true)
                // reads it, and the screen stays open behind the graph.
                this.save(false)
                this.openGraph(true)
            }
            "connection" -> {
                // The "connection" tag closes the screen without saving.
                finish()
            }
            "register" -> {
                // save(true) writes the record and then finishes; hasUnsavedChanges is not cleared
                // here because the screen closes anyway.
                this.save(true)
            }
        }
    }

    /**
     * ダイアログでNoが押された場合
     *
     * @param tag ダイアログ種別を判断するためのタグ
     */
    override fun onNegativeClick(tag: String?) {

    }

}
