/*
 * Implements the birth-report screen, where the user enters a baby's date of birth and up to three
 * nicknames for an existing pregnancy record. onCreate loads that record by the "birth_id" extra
 * and wires the date field, the nickname fields and the auto-sync toggle. Tapping the button
 * launches registerBirth on the activity's MainScope. registerBirth rebuilds the record with
 * toRaiseMode, validates it, sends the full birth list to the server, and stores it locally only
 * after the server call succeeds. It then updates preferences, RSS and analytics, and opens the
 * completion screen.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.format.DateFormat
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.Child
import jp.co.norvivel.maitama.data.database.entity.util.ext.toBirthList
import jp.co.norvivel.maitama.data.database.entity.util.ext.upsert
import jp.co.norvivel.maitama.data.other.json.JsonUpdater
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.databinding.ActivityBirthReportBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.update.UpdateManager
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.dialog.DatePickerDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.dialog.showProgress
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.InputLengthFilter
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.logUserProperties
import jp.co.norvivel.maitama.presentation.util.showAlertDialog
import jp.co.norvivel.maitama.presentation.util.showDateReselectPrompt
import jp.co.zendanex.util.CryptionUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.koin.android.ext.android.get

/**
 * Acts as its own coroutine scope, so the coroutines it launches are cancelled in onDestroy.
 */
class BirthReportActivity : BaseActivity(), CoroutineScope, DatePickerDialogFragment.OnDateChangeListener,
  DialogListener {

  override fun getAnimation() = Animation.POPUP

  /**
   * Delegates to _scope; the getter is read only when a coroutine is launched, after _scope has
   * been initialised.
   */
  override val coroutineContext: CoroutineContext
    get() = _scope.coroutineContext
  private val _scope: CoroutineScope = MainScope()

  /**
   * Each dependency is looked up from Koin on the first .value access, not at construction.
   */
  private val apiLazy = lazy { get<Api>() }
  private val birthRepositoryLazy = lazy { get<BirthRepository>() }
  private val jsonUpdaterLazy = lazy { get<JsonUpdater>() }
  private val updateManagerLazy = lazy { get<UpdateManager>() }

  internal lateinit var binding: ActivityBirthReportBinding
  private lateinit var nicknameEditTextList: List<EditText>

  /**
   * The button label's first 9 characters get the size and bold spans; the setting_baby_btn string
   * must be at least that long, or setSpan throws.
   */
  private val spanEndIndex = 9
  private val relativeSizeRatio = 1.6f
  /**
   * Recomputed on every read from the checkbox's selected state, so analytics get the label
   * current at the time of sending.
   */
  private val autoSyncLabel get() = getString(if (binding.checkbox.isSelected) R.string.auto_sync else R.string.auto_sync_not)
  internal val birthdayText get() = binding.editText.text.toString()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ActivityBirthReportBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // A missing extra yields 0. If no birth matches the id, the activity finishes before any view
    // is wired.
    val birthId = intent.getLongExtra("birth_id", 0)
    // Blocks the main thread until the DAO query returns, so `children` is available to the
    // listeners below.
    val children = runBlocking {
      birthRepositoryLazy.value.birthDao.getBirth(birthId)
    } ?: run {
      finish()
      return
    }

    // The date field, the auto-sync row and the underlined text all share
    // BirthReportClickListener, told apart by the ints 0, 1 and 2.
    binding.editText.setOnClickListener(BirthReportClickListener(this, 0))
    binding.editText.addTextChangedListener(object : TextWatcher {

      override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
      }

      override fun afterTextChanged(editable: Editable?) {
        try {
          // Leaves the button untouched while the text cannot be parsed as yyyy/MM/dd. Nothing
          // here disables it again later.
          SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(birthdayText) ?: return
        } catch (e: ParseException) {
          return
        }

        binding.button.isEnabled = true
        binding.button.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.right_arrow_white, null), null)
        binding.button.setTextColor(getColor(R.color.theme_blue))
        binding.editText.setTextColor(getColor(R.color.black_message))

        // Previews the image from the entered date. For example, an age of year 0, month 1 shows
        // mamago_a, while year 0, month 2 or any null birthday shows mamago_b.
        binding.imageView.setImageResource(
          if (children.birth.toRaiseMode(birthdayText).birthday != null) {
            val birthday =
              children.birth.toRaiseMode(birthdayText).birthday ?: error("birthday is null")

            val (year, month) =
              CalcLogicManager.calculateAgeToday(
                try {
                  SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(birthday)
                } catch (e: ParseException) {
                  null
                } ?: error("birthday is null")
              )
            if (year == 0 && month < 2) {
              R.drawable.mamago_a
            } else {
              R.drawable.mamago_b
            }
          } else {
            R.drawable.mamago_b
          }
        )
      }
    })

    nicknameEditTextList = listOf(binding.editText2, binding.editText3, binding.editText4)
    // Field i shows child i's name. Fields beyond the number of children are hidden, and
    // registerBirth reads only the fields that have a matching child.
    nicknameEditTextList.forEachIndexed { i, nickname ->
      nickname.filters = arrayOf(InputLengthFilter())
      val child = children.children.getOrNull(i)
      if (child != null) {
        nickname.setText(child.name)
      } else {
        nickname.visibility = View.GONE
      }
    }

    // Auto-sync starts selected; autoSyncLabel reads this state when events are sent.
    setAutoSyncSelected(true)

    binding.linearLayout2.setOnClickListener(BirthReportClickListener(this, 1))

    val stringBuilder = SpannableStringBuilder(getString(R.string.setting_baby_btn))
    stringBuilder.setSpan(
      RelativeSizeSpan(relativeSizeRatio),
      0,
      spanEndIndex,
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    stringBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, spanEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    binding.button.text = stringBuilder
    binding.button.setOnClickListener(ActionClickListener(this, children))

    binding.textView.paintFlags = binding.textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    binding.textView.setOnClickListener(BirthReportClickListener(this, 2))
  }

  override fun onDestroy() {
    // Cancels any registerBirth still running. Its CancellationException is rethrown rather than
    // shown as an error dialog.
    cancel()
    super.onDestroy()
  }

  override fun onResume() {
    super.onResume()
    logEventWithDefaults(eventName = "SV_出産報告")
  }

  /**
   * Back is ignored, so the screen can be left only through its own actions.
   */
  override fun onBackPressed() {
    // do nothing
  }

  override fun onDateChanged(id: String?, calendar: Calendar?) {
    // A null calendar clears the field, which stops the watcher from enabling the button.
    binding.editText.setText(calendar?.let { DateFormat.format("yyyy/MM/dd", it).toString() })
  }

  override fun onPositiveClick(id: String?) {
    // Only the error dialog shown by registerBirth is handled here; it sends the user to
    // BabyListSettingActivity with a flag set.
    if (id == "birth_report_error") {
      val intent = Intent(this, BabyListSettingActivity::class.java)
      intent.putExtra("birth_report_dialog_click", true)
      startActivity(intent)
    }
  }

  override fun onNegativeClick(id: String?) {
    // do nothing
  }

  internal fun setAutoSyncSelected(isSelected: Boolean) {
    binding.checkbox.isSelected = isSelected
    if (isSelected) {
      binding.autoSyncTextView.setTextColor(getColor(R.color.charcoal_grey_message))
      binding.autoSyncTextView.typeface = Typeface.DEFAULT_BOLD
    } else {
      binding.autoSyncTextView.setTextColor(getColor(R.color.cool_grey_message))
      binding.autoSyncTextView.typeface = Typeface.DEFAULT
    }
  }

  class ActionClickListener(
    private val activity: BirthReportActivity,
    private val children: BirthWithChildren
  ) : View.OnClickListener {
    override fun onClick(v: View?) {
      // Runs on the main dispatcher of the activity's scope, so view reads inside registerBirth
      // happen on the UI thread.
      activity.launch {
        registerBirth(activity, children)
      }
    }
  }

  /**
   * マーケティングSDKへイベント（[action]、パラメータ[dictionary]）を送信する
   */
  private fun sendEvent(action: String, dictionary: Map<String, String>) {
    MinevelUtil.getQgClient(this).sdkCoordinator.logEvent(action, JSONObject(dictionary), null)
  }

  companion object {
    /** クリックリスナーが参照する初期値 */
    internal const val initFlag = 0

    internal suspend fun registerBirth(activity: BirthReportActivity, children: BirthWithChildren) {
      // An unparsable date ends registration silently, without any message.
      val birthday = try {
        SimpleDateFormat(
          "yyyy/MM/dd",
          Locale.US
        ).parse(activity.birthdayText)
      } catch (e: ParseException) {
        return
      } ?: return

      // Keeps each child's id and enabled flag but takes its name from the matching field, for at
      // most three children.
      val childList = children.children.take(3).mapIndexed { i, child ->
        Child(
          id = child.id,
          birthsId = children.birth.id,
          enabled = child.enabled,
          name = activity.nicknameEditTextList[i].text.toString()
        )
      }
      // Blank names are dropped. If every name is blank, a single unsaved Child named "あかちゃん"
      // takes their place.
      val sortedChildList = (childList.filter { it.name.isNotEmpty() }.takeIf { it.isNotEmpty() } ?: listOf(Child(name = "あかちゃん")))
      val birthRepository = activity.birthRepositoryLazy.value

      val births = birthRepository.birthDao.getAllBirths().toMutableList()

      val updatedChildren = BirthWithChildren(
        birth = children.birth.toRaiseMode(activity.birthdayText),
        children = sortedChildList
      )
      updatedChildren.birth.lastUpdateDateOfBirthday =
        DateFormat.format("yyyy/MM/dd", Date()).toString()

      // Changes only this in-memory list, which is what gets sent to the server. The database
      // write comes later, at insertBirth.
      births.upsert(updatedChildren)

      // An invalid record shows the reselect prompt, and nothing has been sent or saved by this
      // point.
      if (!updatedChildren.birth.validate()) {
        showDateReselectPrompt(activity)
        return
      }
      val sharedPreferences =
        Preferences.of(activity.applicationContext)
      val mamapapa = sharedPreferences.mamapapa

      // Any failure from setUser logs the error, shows a dialog with id "birth_report_error" and
      // returns before the local insert, so local and server data stay matched.
      activity.showProgress {
        try {
          activity.apiLazy.value.setUser(
            mamapapa,
            births.toBirthList()
          )
        } catch (e: CancellationException) {
          throw e
        } catch (e: Throwable) {
          Timber.e(e)
          return@showProgress activity.showAlertDialog(
            title = activity.getString(R.string.tiny_error),
            dialogId = "birth_report_error",
            message = activity.getString(R.string.dialog_db_error_message),
            positive = activity.getString(R.string.settings)
          )
        }
        // Persists the record only after the server has accepted the updated list.
        activity.birthRepositoryLazy.value.insertBirth(updatedChildren)

        activity.sendEvent(
          action = String.format(
            activity.getString(R.string.birth_report_action_name_baby_list),
            activity.getString(R.string.child_list_keep_on_nursing)
          ),
          dictionary = hashMapOf(
            Pair(
              "operationDiv",
              activity.getString(R.string.operation_div_birth)
            ),
            Pair(
              "childBirthDays",
              CryptionUtils.encrypt(
                activity.applicationContext,
                children.children.joinToString(",") {
                  // Adds one entry per original child, each holding the entered date without
                  // slashes. For example, two children and 2024/05/01 give "20240501,20240501"
                  // before encryption.
                  activity.birthdayText.replace(
                    "/",
                    ""
                  )
                })
            ),
            Pair("autoSyncFlg", activity.autoSyncLabel)
          )
        )

        val sp =
          Preferences.of(activity.applicationContext)
        sp.careBtnDisplayOption = 1
        sp.careBtnDisplayBadge = 1

        // rssJsonType setting BEGIN
        runBlocking {
          // If no birth is enabled, rssJsonType keeps its previous value.
          activity.birthRepositoryLazy.value.birthDao
            .getEnabledBirth()
            ?.let { birthWithChildren ->
              birthWithChildren.birth
            }
            ?.let { birth ->
              val (weekOrMonth: Int, _: Int) = birth.weekOrMonthWithDay()
              val pregnancyMonth = CalcLogicManager.pregnancyMonth(weekOrMonth)

              if (birth.mode == 1) {
                if (pregnancyMonth <= 4) {
                  sp.rssJsonType = 10
                } else if (5 <= pregnancyMonth && pregnancyMonth < 8) {
                  sp.rssJsonType = 15
                } else {
                  sp.rssJsonType = 18
                }
              } else {
                val (y, m) = CalcLogicManager.calculateAgeToday(
                  try {
                    SimpleDateFormat(
                      "yyyy/MM/dd",
                      Locale.US
                    )
                      .parse(
                        birth.birthday
                          ?: error(
                            "birthday is null"
                          )
                      )
                  } catch (e: ParseException) {
                    null
                  } ?: error("birthday is null")
                )
                // Both branches give y*12+m, since the y > 0 test only skips a multiplication by
                // zero.
                val month =
                  if (y > 0) {
                    y * 12 + m
                  } else {
                    m
                  }
                if (month <= 3) {
                  sp.rssJsonType = 20
                } else if (4 <= month && month < 8) {
                  sp.rssJsonType = 24
                } else {
                  sp.rssJsonType = 28
                }
              }
            }
        }
        // rssJsonType setting END

        activity.jsonUpdaterLazy.value.rssJsonUpdate()

        activity.updateManagerLazy.value.checkUpdate()
        activity.logUserProperties(
          updatedChildren.birth
        )

        // A null or unparsable birthday skips the days_after_birth user property.
        val days = updatedChildren.birth.birthday?.let {
          try {
            SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it)
          } catch (e: ParseException) {
            null
          }
        }?.let {
          CalcLogicManager.daysSince(it)
        }

        days?.let {
          FirebaseAnalytics.getInstance(activity).setUserProperty("days_after_birth", it.toString())
        }

        // Resets the review value stored under this birth's id.
        sp.setReviewValue(updatedChildren.birth.id.toInt(), 0)

        sp.tamapassAppChangedFlag = 1

        // qgにBirthInfo通知
        val qg = MinevelUtil.getQgClient(activity)

        // An unparsable date passes null to setBirthInfo instead of stopping registration.
        val birthday = updatedChildren.birth.dateOfBirthString()?.let {
          try {
            SimpleDateFormat(
              "yyyy/MM/dd",
              Locale.US
            ).parse(it)
          } catch (e: ParseException) {
            null
          }
        }
        MinevelUtil.setBirthInfo(qg, false, birthday)
        MinevelUtil.sendAppsUserInfo(qg)
        // 出産報告完了画面表示イベントを設定
        MinevelUtil.sendScreenViewed(activity, "出産報告完了")

        activity.logEventWithDefaults(
          eventName = "Tap_出産報告_育児中モードに設定する",
          params = bundleOf("setting" to activity.autoSyncLabel)
        )

        // Closing happens only at the end of the success path, which goes on to the thank-you screen.
        activity.startActivity(Intent(activity, BirthReportCompletedActivity::class.java))
        // Finishing after starting the completion screen removes this screen from the back stack.
        activity.finish()
      }
    }
  }
}
