/*
 * Lets the user enter a child's birthday and name, validates them, registers them with the server
 * and then stores them locally before handing navigation to the first-run flow. onCreate pre-fills
 * the birthday with today, and picking a date in the dialog rewrites that field through
 * onDateChanged. The save button launches start() in the activity's MainScope. parentType, read
 * from the intent, decides the parent flag sent to the server and saved in preferences. onDestroy
 * cancels the scope, so an unfinished start() is cancelled with the screen.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.os.Bundle
import android.text.format.DateFormat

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
import jp.co.norvivel.maitama.data.rest.request.SetUserParams
import jp.co.norvivel.maitama.databinding.ActivityConfigBabyRaiseBinding
import jp.co.norvivel.maitama.domain.firstflow.FirstFlow
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.update.UpdateManager
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.dialog.DatePickerDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.showProgress
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.InputLengthFilter
import jp.co.norvivel.maitama.presentation.util.logScreenView
import jp.co.norvivel.maitama.presentation.util.showConnectionError
import jp.co.norvivel.maitama.presentation.util.showDateReselectPrompt
import jp.co.norvivel.maitama.util.today

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.koin.android.ext.android.inject

import timber.log.Timber

/**
 * 育児モード設定画面.
 */
class ConfigBabyRaiseActivity : BaseActivity(), CoroutineScope,
    DatePickerDialogFragment.OnDateChangeListener {
    /**
     * Assigned in onCreate; touching it before then throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ActivityConfigBabyRaiseBinding

    /**
     * Delegating to scope means every launch here runs on the main dispatcher and is cancelled by
     * cancel() in onDestroy.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * ママパパ(0:ママ、1:パパ)
     */
    var parentType = 0

    private val scope = MainScope()

    /** REST API. */
    private val api: Api by inject()

    /** 出産・子どもの情報. */
    private val birthRepository: BirthRepository by inject()

    /** 最初の遷移を制御するクラス. */
    private val firstFlow: FirstFlow by inject()

    /** rss jsonの更新を担うクラス. */
    private val jsonUpdater: JsonUpdater by inject()

    /** 更新の有無を担うクラス. */
    private val updateManager: UpdateManager by inject()

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * 起動する.
     */
    private suspend fun start(): Boolean {
        // An empty name falls back to the default child name, and that same name goes to both the
        // server and the local Child row.
        val inputName = binding.secondInput.text.toString()
        val childName = if (inputName.isEmpty()) "あかちゃん" else inputName
        // The placeholder text written by onDateChanged for a cleared date becomes a null birthday
        // here.
        val dob = binding.firstInput.text.toString()
        val birth = Birth.createRaiseMode(
            birthday = if (dob != "----/--/--") dob else null,
            enabled = true,
            roomId = null
        )
        birth.lastUpdateDateOfBirthday = DateFormat.format("yyyy/MM/dd", Date()).toString()
        // roomId is the birthday's "yyyy/MM" prefix, or null when there is no birthday.
        birth.roomId = birth.birthday?.substring(0, 7)
        // Returns true when validation fails, so nothing is sent or saved.
        if (!birth.validate()) {
            showDateReselectPrompt(this)
            return true
        }

        // parentType 1 is passed as the father flag.
        MinevelUtil.setChildInfo(this, parentType == 1, birth.dateOfBirthString())

        showProgress {
            try {
                val params = listOf(
                    SetUserParams.Birth(
                        enabled = birth.enabled,
                        mode = birth.mode,
                        expectedDateOfBirth = birth.expectedDateOfBirth,
                        lastMenstrualDate = birth.lastMenstrualDate,
                        plannedDeliveryDate = birth.plannedDeliveryDate,
                        birthday = birth.birthday,
                        childList = listOf(
                            SetUserParams.Child(
                                birth.enabled,
                                childName
                            )
                        )
                    )
                )
                api.setUser(parentType, params)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.e(e)
                this@ConfigBabyRaiseActivity.showConnectionError()
                return@showProgress
            }

            val birthWithChildren = BirthWithChildren(
                birth,
                listOf(Child(name = childName))
            )

            birthRepository.insertBirth(birthWithChildren)

            val preferences = Preferences.of(applicationContext)
            preferences.mamapapa = parentType
            // The feed type is only derived while it is still 0; an existing non-zero value is
            // kept.
            if (preferences.rssJsonType == 0) {
                // pref保存＆ rssJsonUpdater update
                runBlocking {
                    // If the DAO returns no enabled birth, rssJsonType stays unchanged.
                    birthRepository.birthDao.getEnabledBirth()?.birth?.let {
                        val (baby, day) = it.weekOrMonthWithDay()
                        val pregnanciesMonth = CalcLogicManager.pregnancyMonth(baby)
                        when {
                            // Every mode other than 1 derives the type from the child's age since
                            // birth; mode 1 falls through to the pregnancy-month branches.
                            it.mode != 1 -> {
                                val date = it.birthday
                                        ?.let { str ->
                                            try {
                                                SimpleDateFormat(
                                                    "yyyy/MM/dd",
                                                    Locale.US
                                                ).parse(str)
                                            } catch (e: ParseException) {
                                                null
                                            }
                                        }
                                        ?: throw IllegalStateException("birthday is null")
                                // Age is folded into whole months, e.g. 1 year 2 months gives 14,
                                // which selects 28.
                                val (year, month) = CalcLogicManager.calculateAgeToday(date)
                                var allMonth = month
                                if (year > 0) {
                                    allMonth += 12 * year
                                }
                                when {
                                    // Months 0–3 map to 20, 4–7 to 24 and 8 or more to 28.
                                    allMonth <= 3 -> preferences.rssJsonType = 20
                                    4 <= allMonth && allMonth < 8 ->
                                        preferences.rssJsonType = 24
                                    else ->
                                        preferences.rssJsonType = 28
                                }
                            }
                            // Pregnancy months up to 4 map to 10, 5–7 to 15 and anything higher to
                            // 18.
                            pregnanciesMonth <= 4 -> preferences.rssJsonType = 10
                            5 <= pregnanciesMonth && pregnanciesMonth < 8 ->
                                preferences.rssJsonType = 15
                            else ->
                                preferences.rssJsonType = 18
                        }
                    }
                }
                // Runs after rssJsonType is set, and only in the branch where it was first 0.
                jsonUpdater.rssJsonUpdate()
                updateManager.checkUpdate()
            }
            // Reached after a successful request whether or not the feed type was recomputed.
            firstFlow.proceed(this@ConfigBabyRaiseActivity)
        }
        // Also returned after a failed request, so false does not mean the save succeeded.
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityConfigBabyRaiseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = "お子さま"
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
        }

        // Defaults to 0, the mother, when the extra is absent.
        parentType = intent.getIntExtra("mamapapa", 0)

        binding.firstInput.setOnClickListener(BabyRaiseClickListener(this, 1))
        // The birthday field starts at today's date in the same yyyy/MM/dd form that start()
        // reads.
        val today = DateFormat.format("yyyy/MM/dd", today()).toString()
        binding.firstInput.setText(today)

        binding.secondInput.filters = arrayOf(InputLengthFilter())

        binding.saveButton.setOnClickListener {
            // The Boolean from start() is ignored; the click only starts the coroutine.
            launch { start() }
        }
    }

    override fun onDestroy() {
        // Cancels scope through the CoroutineScope extension, stopping any running start() before
        // the activity goes away.
        cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Logged on every resume, including returns from the date dialog.
        logScreenView("SV_チュートリアル_子情報入力")
    }

    /**
     * 日付設定後の処理.
     *
     * @param value 未使用
     * @param date 日付
     */
    override fun onDateChanged(value: String?, date: Calendar?) {
        // A null date writes the placeholder that start() turns into a null birthday, which then
        // goes through validate().
        val inputValue = date?.let { DateFormat.format("yyyy/MM/dd", it).toString() } ?: "----/--/--"
        binding.firstInput.setText(inputValue)
    }
}
