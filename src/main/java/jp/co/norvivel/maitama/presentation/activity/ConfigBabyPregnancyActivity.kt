/*
 * Collects a child's name and one date on a setup screen, sends them to the server, then stores
 * them locally before moving on in the first-run flow. Two check buttons choose which role the
 * single date field plays. Date picker dialogs report back through onDateChanged, keyed by tag,
 * filling either that field or the planned-birth field, with a placeholder meaning no date. Saving
 * runs start on the activity's main scope: it validates, calls api.setUser, and only on success
 * saves the record and preferences, sets a feed type if none is set yet, and calls
 * firstFlow.proceed.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.os.Bundle
import android.text.InputFilter
import android.text.format.DateFormat
import android.widget.TextView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.Child
import jp.co.norvivel.maitama.data.other.json.JsonUpdater
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.data.rest.request.SetUserParams
import jp.co.norvivel.maitama.databinding.ActivityConfigBabyPregnancyBinding
import jp.co.norvivel.maitama.domain.firstflow.FirstFlow
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.update.UpdateManager
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.dialog.DatePickerDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.showProgress
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.InputLengthFilter
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showConnectionError
import jp.co.norvivel.maitama.presentation.util.showDateReselectPrompt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * お子さま情報入力アクティビティー.
 */
class ConfigBabyPregnancyActivity : BaseActivity(), CoroutineScope, DatePickerDialogFragment.OnDateChangeListener {

    /**
     * Main-thread scope backing coroutineContext, so launch in this class runs here and is
     * cancelled by cancel() in onDestroy.
     */
    private val scope = MainScope()

    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    private val api by inject<Api>()
    private val birthRepository by inject<BirthRepository>()
    private val firstFlow by inject<FirstFlow>()
    private val jsonUpdater by inject<JsonUpdater>()
    private val updateManager by inject<UpdateManager>()

    /**
     * Read from the "mamapapa" intent extra, default 0; the value 1 is treated as mama for
     * analytics, and the value goes both to api.setUser and to preferences.mamapapa.
     */
    private var mamapapaType = 0

    internal lateinit var binding: ActivityConfigBabyPregnancyBinding

    /*
     画面生成時.
      */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfigBabyPregnancyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ツールバー設定
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            title = "お子さま"
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_baseline_close_24)
        }

        mamapapaType = intent.getIntExtra("mamapapa", 0)

        // 入力文字数制限
        binding.secondInput.filters = arrayOf<InputFilter>(InputLengthFilter())

        // 切り替えリスナー
        // BabyPregnancyCheckListener sets the date, the colours and the check icons of each choice.
        val firstChecked = BabyPregnancyCheckListener(this, 0)
        val secondChecked = BabyPregnancyCheckListener(this, 1)
        // The two buttons are made exclusive by hand: checking one unchecks the other, which fires
        // that one's listener with false, so both checkers see every change.
        binding.firstRadio.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) binding.secondRadio.isChecked = false
            firstChecked.onCheckedChanged(button, isChecked)
        }
        binding.secondRadio.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) binding.firstRadio.isChecked = false
            secondChecked.onCheckedChanged(button, isChecked)
        }

        // Runs after the listeners are attached so the first choice's listener applies its initial
        // state on screen open.
        binding.firstRadio.isChecked = true

        // 日付選択
        binding.firstInput.setOnClickListener {
            // The tag decides which field onDateChanged fills; it must match the strings checked
            // there.
            DatePickerDialogFragment().show(supportFragmentManager, "date")
        }
        binding.thirdInput.setOnClickListener {
            DatePickerDialogFragment().show(supportFragmentManager, "planned_birth_date")
        }

        // 保存ボタン
        binding.saveButton.setOnClickListener {
            // Runs on the activity scope, so a save in progress is dropped if the activity is
            // destroyed.
            launch { start() }
        }
    }

    /*
      画面破棄時
       */
    override fun onDestroy() {
        // Cancels the scope's job through coroutineContext, stopping any running start().
        cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        logEventWithDefaults("SV_チュートリアル_子情報入力")
    }

    /**
     * 日付変更時動作.
     */
    override fun onDateChanged(tag: String?, cal: Calendar?) {
        // A null calendar resets the field to the placeholder, which birthdayText and start treat
        // as no date, so the three strings must stay identical.
        val dateStr = if (cal == null) {
            "----/--/--"
        } else {
            val format = "yyyy/MM/dd"
            DateFormat.format(format, cal).toString()
        }

        if (tag == "date") {
            binding.firstInput.setText(dateStr)
        } else if (tag == "planned_birth_date") {
            binding.thirdInput.setText(dateStr)
        }
    }

    /**
     * 保存.
     */
    private suspend fun start() {
        // An empty name falls back to a default name, so the child is never sent without one.
        var firstName = binding.secondInput.text.toString()
        if (firstName.isEmpty()) firstName = "あかちゃん"
        // Both values come from the same first date field; which argument receives it depends on
        // the checked button, and the other is null.
        val babyName = if (binding.firstRadio.isChecked) birthdayText else null
        val dateOfBirth = if (binding.secondRadio.isChecked) birthdayText else null
        val plannedBirthDay = binding.thirdInput.text.toString().takeIf { it != "----/--/--" }

        val birth = Birth.createPregnancyMode(
            0L,
            true,
            babyName,
            dateOfBirth,
            plannedBirthDay,
            null
        )
        /* 生年月日の最終変更日の記録 */
        birth.lastUpdateDateOfBirthday =
            DateFormat.format("yyyy/MM/dd", Date()).toString()
        /* ROOM IDの登録 */
        val sdf = SimpleDateFormat("yyyy/M", Locale.getDefault())
        // Room id is year and unpadded month ("yyyy/M"), from the birth's dateOfBirth() or, when
        // that is null, from the current time, so a month of 3 gives "3", not "03".
        birth.roomId = birth.dateOfBirth()?.let { sdf.format(it) } ?: RestUtils.formatNow(sdf)
        // Invalid input stops here, before any analytics or network call.
        if (!birth.validate()) {
            showDateReselectPrompt(this@ConfigBabyPregnancyActivity)
            return
        }
        // アピア分析用
        val inited_at: String = birth.dateOfBirthString()
        val isMama = (mamapapaType == 1)
        MinevelUtil.setNinshinInfo(this@ConfigBabyPregnancyActivity, inited_at, isMama)
        this@ConfigBabyPregnancyActivity.showProgress {
            // Any failure of setUser is caught here, logged and shown as a connection error, and
            // the block returns without saving anything locally.
            val result = runCatching {
                api.setUser(
                    mamapapaType,
                    listOf(
                        SetUserParams.Birth(
                            enabled = birth.enabled,
                            mode = birth.mode,
                            expectedDateOfBirth = birth.expectedDateOfBirth,
                            lastMenstrualDate = birth.lastMenstrualDate,
                            plannedDeliveryDate = birth.plannedDeliveryDate,
                            birthday = birth.birthday,
                            listOf(SetUserParams.Child(enabled = birth.enabled, name = firstName))
                        )
                    )
                )
            }
            result.exceptionOrNull()?.also {
                Timber.e(it)
                showConnectionError()
            }
            result.getOrElse { return@showProgress }
            /* 妊娠登録日の確定 */
            val preferences = Preferences.of(applicationContext)
            val now = Calendar.getInstance()
            // Calendar.MONTH is zero-based, hence the +1; month and day are padded to two digits
            // to give yyyy/MM/dd.
            preferences.ninshinRegisterDate = "${now.get(Calendar.YEAR)}/" +
                String.format("%02d", now.get(Calendar.MONTH) + 1) + "/" +
                String.format("%02d", now.get(Calendar.DAY_OF_MONTH))
            // The child is enabled as the birth is, as sent to the server above.
            val birthWithChildren = BirthWithChildren(birth, listOf(Child(0L, 0L, birth.enabled, firstName)))
            // Inserted only after the server accepted the same birth and child.
            birthRepository.insertBirth(birthWithChildren)

            // ママパパ保存.
            preferences.mamapapa = this@ConfigBabyPregnancyActivity.mamapapaType

            // RSS JSON種別が未設定の場合は判定して更新.
            if (preferences.rssJsonType == 0) {
                // Blocks until the enabled birth is read, so the feed type is set before
                // rssJsonUpdate and checkUpdate run below.
                runBlocking {
                    birthRepository.getEnabledBirth()?.birth?.also { child ->
                        val (week) = child.weekOrMonthWithDay()
                        val month = CalcLogicManager.pregnancyMonth(week)
                        if (child.mode != 1) {
                            // For any mode other than 1 a missing or unparseable birthday throws,
                            // aborting the rest of this block including firstFlow.proceed.
                            val birthday = child.birthday ?: throw IllegalStateException("birthday is null")
                            val dBirthday = try {
                                SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(birthday)
                            } catch (e: ParseException) {
                                null
                            } ?: throw IllegalStateException("birthday is null")

                            val returnValue = CalcLogicManager
                                .calculateAgeToday(dBirthday)
                            // Age is folded into total months: 1 year and 2 months gives 2 + 12 =
                            // 14, which falls in the else branch and sets 28.
                            var monthOfYear: Int = returnValue.second

                            if (returnValue.first > 0) {
                                monthOfYear += returnValue.first * 12
                            }
                            when {
                                // Age bands: up to 3 months gives 20, 4 to 7 gives 24, 8 and above
                                // gives 28.
                                monthOfYear <= 3 -> {
                                    preferences.rssJsonType = 20
                                }
                                monthOfYear in 4..7 -> {
                                    preferences.rssJsonType = 24
                                }
                                else -> {
                                    preferences.rssJsonType = 28
                                }
                            }
                        } else {
                            when {
                                // Pregnancy month bands: up to 4 gives 10, 5 to 7 gives 15, 8 and
                                // above gives 18.
                                month <= 4 -> {
                                    preferences.rssJsonType = 10
                                }
                                month in 5..7 -> {
                                    preferences.rssJsonType = 15
                                }
                                else -> {
                                    preferences.rssJsonType = 18
                                }
                            }
                        }
                    }
                }
                // Runs only while the feed type was 0 on entry, even if no enabled birth was found
                // above.
                jsonUpdater.rssJsonUpdate()
                updateManager.checkUpdate()
            }

            // Reached only after a successful server call and local save.
            firstFlow.proceed(this@ConfigBabyPregnancyActivity)
            return@showProgress
        }
    }

    // 未選択の表示ならnull
    private val birthdayText: String?
        get() = binding.firstInput.text.toString().takeIf { it != "----/--/--" }

    /**
     * Picks the lcd colour when a value is present and the label-and-hint colour otherwise;
     * getColor resolves to the activity's.
     */
    fun TextView.applyTextColor(hasValue: Boolean) =
        run { setTextColor(getColor(if (hasValue) R.color.lcd else R.color.labelAndHint)) }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
