/*
 * Shows a screen for choosing a share image, built from the enabled birth record, which is loaded
 * synchronously in onCreate. A daily-message image is built in both modes. Only expected-birth
 * mode also builds a monthly and a weekly guide image, picked from drawables by pregnancy month
 * and week. Each tappable view gets a ShareImageClickListener holding this activity and an index.
 * Results come back through onActivityResult: request 1 writes the image selected by imageType as
 * PNG to the returned URI, and request 2 swaps in a chosen monthly or weekly drawable and maps it
 * back to its index. The Realm opened in onCreate is held until onDestroy closes it.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf

import io.realm.Realm
import io.realm.kotlin.where

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.DailyMessage
import jp.co.norvivel.maitama.databinding.ActivityShareImageBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.createShareImage
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showAlertDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking

import org.koin.android.ext.android.inject

import kotlin.coroutines.CoroutineContext

/**
 * シェア画像選択画面
 */
class ShareImageActivity : BaseActivity(), CoroutineScope {

    /**
     * 初期値
     */
    companion object {
        /**
         * Default for ageYears, and the fallback for the "resource" extra when a request-2 result
         * carries none.
         */
        const val unset = 0
    }

    // MARK: - プロパティ
    // 定型プロパティ
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    /**
     * coroutineContext delegates to this main-thread scope, so coroutines launched on the activity
     * run on the main dispatcher.
     */
    val scope = MainScope()

    // 非同期処理
    val birthRepository: BirthRepository by inject()

    // アプリ内DB参照
    lateinit var realm: Realm

    // バインディング
    lateinit var binding: ActivityShareImageBinding

    // 出産済/出産予定モード
    var isBirthModeExpected = true

    // 画像設定データ
    var birthWithChildren: BirthWithChildren? = null
    /**
     * Assigned only in born mode and stays 0 in expected mode.
     */
    var ageYears = unset
    /**
     * May be null, so the preview and the save path reach it only through safe calls.
     */
    var dailyImage: Bitmap? = null
    /**
     * Starts at 2, the lowest month with its own drawable in obtainImageForMonth. In expected mode
     * onCreate sets it to the pregnancy month. In born mode it becomes the age in months, and
     * monthlyValue keeps its start value.
     */
    var monthlyIndex = 2
    var monthlyValue = 2
    /**
     * Assigned only in expected-birth mode, so it must not be read when isBirthModeExpected is
     * false.
     */
    lateinit var monthlyImage: Bitmap
    /**
     * Week indices with their own drawable run from 2 to 41; 42 and anything unmatched share the
     * last image.
     */
    var weeklyIndex = 2
    var weeklyValue = 2
    lateinit var weeklyImage: Bitmap

    // 画像種類
    var imageType = 1 // 1:一日一枚/2:毎月の目安/それ以外:毎週の目安

    // -------------------------------------------------------------------------
    // Part.1: Lifecycle
    // -------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 画面設定
        binding = ActivityShareImageBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // アプリ内DB参照
        realm = Realm.getDefaultInstance()

        // 設定
        runBlocking {
            // ここは同期的に処理する
            birthWithChildren = birthRepository.getEnabledBirth()
        }
        // runBlocking above blocks the main thread until getEnabledBirth returns, so the record is
        // ready here; a null result throws at this point.
        val birth = birthWithChildren!!.birth
        // Only mode 1 counts as expected; every other value takes the born branch.
        isBirthModeExpected = birth.mode == 1

        // -------------------------------------
        // 画面表示
        // -------------------------------------

        // 画面構成
        when {
            isBirthModeExpected -> { // 出産予定
                // 表示情報
                val pregDate = birth.expectedDateOfBirth() ?: throw IllegalStateException("Bad data")
                // The day of the week is dropped, and the pregnancy month is derived from the week
                // alone.
                val (pregWeek, _) = CalcLogicManager.pregnancyWeekAndDay(pregDate)
                val pregMonth = CalcLogicManager.pregnancyMonth(pregWeek)
                // monthlyValue is never reassigned later in this class, so it keeps the computed
                // month while monthlyIndex follows the user's pick.
                monthlyIndex = pregMonth
                monthlyValue = pregMonth
                binding.description.text = getString(R.string.image_edit_title2, pregMonth)
                // In month 1 the description view is disabled, so its listener (index 3) never
                // receives a click.
                if (1 == monthlyIndex) {
                    // 1ヵ月目の場合は選択できないようにする
                    binding.description.background = getDrawable(R.drawable.img_02_bgd_gray)
                    binding.description.setTextColor(getColor(R.color.colorGray))
                    binding.description.isEnabled = false
                }
                weeklyIndex = pregWeek
                weeklyValue = pregWeek
                binding.label2.text = getString(R.string.image_edit_title3, pregWeek)
                // GONE removes label1 from the layout entirely.
                binding.label1.visibility = View.GONE
            }
            else -> { // 出産済
                // 表示情報
                val ageDate = birth.dateOfBirth()!!
                // The day component is dropped; only years and months feed the index.
                val (ageYear, ageMonth, _) = CalcLogicManager.calculateAgeToday(ageDate)
                // Example: 2 years and 5 months gives 2 * 12 + 5 = 29.
                monthlyIndex = (ageYear * 12) + ageMonth
                ageYears = ageYear
                binding.description.visibility = View.GONE
                binding.label2.visibility = View.GONE
                // INVISIBLE hides label1 but keeps its space in the layout, unlike the GONE views
                // above.
                binding.label1.visibility = View.INVISIBLE
                // 出産済の場合は一日一枚が対象
                imageType = 1
                binding.title.background = getDrawable(R.drawable.img_03_bgd_yellow)
                val layoutParams = binding.title.layoutParams
                if (layoutParams is ConstraintLayout.LayoutParams) {
                    // In ConstraintLayout, 0 is the parent id and -1 means unset. The title is
                    // pinned to the parent's top and its top-to-bottom link is dropped, and
                    // reassigning layoutParams applies the change.
                    layoutParams.topToTop = 0
                    layoutParams.topToBottom = -1
                    binding.title.layoutParams = layoutParams
                }
            }
        }

        // 表示情報
        val (weekOrMonth, day) = birth.weekOrMonthWithDay()

        // 出産種別
        val birthType = if (isBirthModeExpected) 0 else 1

        // 情報取得
        val dailyMessage = realm.where<DailyMessage>()
                .equalTo("birthType", birthType)
                .equalTo("weekOrMonth", weekOrMonth)
                .equalTo("day", day).findFirst()

        // 一日一枚画像: パターン取得
        dailyImage = createShareImage(birth, dailyMessage)

        // The DailyMessage lookup above matches birthType 0 for expected and 1 for born, and
        // findFirst may pass null into createShareImage. If a drawable fails to load, each guide
        // image falls back to a blank 750x750 ARGB_8888 bitmap, so both lateinit fields are always
        // assigned in this mode.
        if (isBirthModeExpected) {
            // 毎月の目安画像: パターン取得
            monthlyImage = obtainImageForMonth(monthlyIndex) ?: Bitmap.createBitmap(750, 750, Bitmap.Config.ARGB_8888)
            // 毎週の目安画像: パターン取得
            weeklyImage = obtainImageForWeek(weeklyIndex) ?: Bitmap.createBitmap(750, 750, Bitmap.Config.ARGB_8888)
        }

        // 一日一枚画像: プレビュー反映
        dailyImage?.let { binding.icon2.setImageBitmap(it) }

        // テキストに編集用線を追加
        binding.subtitle.apply {
            // OR-ing keeps the existing paint flags and adds the underline. The view is hidden but
            // still gets listener index 5 below.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            visibility = View.INVISIBLE
        }

        // タップ設定
        binding.image.setOnClickListener(ShareImageClickListener(this, 0))
        // Indices 0 to 7 tell the shared listener class which view was tapped; each instance also
        // holds this activity.
        binding.imageContainer.setOnClickListener(ShareImageClickListener(this, 1))
        binding.title.setOnClickListener(ShareImageClickListener(this, 2))
        binding.description.setOnClickListener(ShareImageClickListener(this, 3))
        binding.label2.setOnClickListener(ShareImageClickListener(this, 4))
        binding.subtitle.setOnClickListener(ShareImageClickListener(this, 5))
        binding.icon1.setOnClickListener(ShareImageClickListener(this, 6))
        binding.icon3.setOnClickListener(ShareImageClickListener(this, 7))
    }
    /** [Activity]画面表示が開始された際の処理 */
    override fun onResume() {
        // Runs on every resume, so the reported type reflects any change to imageType since the
        // last display.
        super.onResume()
        // アナリティクスイベント送信
        val eventParams = bundleOf(
                getString(R.string.minevel_param_screen_name) to "SV_シェア画像選択",
                "type" to when (imageType) {
                    1 -> "daily" // 1日
                    2 -> "monthly" // 毎月
                    else -> "weekly" // 毎週
                }
        )
        // The screen name and image type above are sent as parameters of the "SV_COMMON" event.
        logEventWithDefaults(
                this, // context
                eventName = "SV_COMMON", // analyticsイベント名
                eventParams // イベントパラメータ
        )
        // Appier論理画面閲覧イベント
        MinevelUtil.sendScreenViewed(this, "シェア画像選択")
    }

    /** [Activity]画面が破棄される際の処理 */
    override fun onDestroy() {
        // アプリ内DB参照を閉じる
        realm.close()
        // Realm is closed before super.onDestroy; it was opened in onCreate, so onCreate must have
        // run for this to succeed.
        super.onDestroy()
    }

    /** [Activity]画面が切り替わった戻ってきた際の処理 */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Request 1 is a save destination result; request 2 is an image chosen in the selection or
        // editing screen.
        super.onActivityResult(requestCode, resultCode, intent)

        // 保存/画像の加工画面からの返り
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            // 受信データあり
            val uri = intent?.data ?: return

            // 保存先URIから選択した画像を保存
            contentResolver.openOutputStream(uri)?.use { stream ->
                when (imageType) {
                    // use closes the stream after writing. PNG is lossless, so the quality value
                    // 100 has no effect on the output.
                    1 -> { // 出産/出産予定：一日一枚の加工
                        dailyImage?.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    }
                    2 -> { // 出産予定：毎月の目安の選択
                        // imageType 2 is reached only in expected mode, where monthlyImage has
                        // been assigned.
                        monthlyImage.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    }
                    else -> { // 出産予定：毎週の目安の選択
                        weeklyImage.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    }
                }
            }

            // ユーザへ通知
            showAlertDialog(
                    title = getString(R.string.dialog_share_image_title),
                    message = getString(R.string.dialog_share_image_save_success)
            )
        }

        // 画像種類選択/加工画面からの返り
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {

            // 受信データあり
            intent ?: return

            // 選択画像取得
            val resId = intent.getIntExtra("resource", unset)

            // 編集画面反映
            if (2 == imageType) {
                // 毎月の目安画像: プレビュー反映
                monthlyImage = getDrawable(resId)!!.toBitmap()
                // The chosen drawable replaces the shared preview view, which first showed the
                // daily image.
                binding.icon2.setImageBitmap(monthlyImage)
                // 選択した画像の値を保持
                monthlyIndex = when (resId) {
                    // This reverses obtainImageForMonth. Both img_36 and any unknown id map to 10,
                    // so picking img_40 gives 5 and the description then shows month 5.
                    R.drawable.img_37 -> 2
                    R.drawable.img_38 -> 3
                    R.drawable.img_39 -> 4
                    R.drawable.img_40 -> 5
                    R.drawable.img_41 -> 6
                    R.drawable.img_42 -> 7
                    R.drawable.img_43 -> 8
                    R.drawable.img_44 -> 9
                    R.drawable.img_36 -> 10
                    else -> 10
                }
                // 編集画面反映
                binding.description.text = getString(R.string.image_edit_title2, monthlyIndex)
            } else {
                // 毎週の目安画像: プレビュー反映
                weeklyImage = getDrawable(resId)!!.toBitmap()
                binding.icon2.setImageBitmap(weeklyImage)
                // 選択した画像の値を保持
                weeklyIndex = when (resId) {
                    // This reverses obtainImageForWeek. img_86 and any unknown id give 42, and for
                    // example img_62 gives week 20.
                    R.drawable.img_61 -> 2
                    R.drawable.img_72 -> 3
                    R.drawable.img_83 -> 4
                    R.drawable.img_87 -> 5
                    R.drawable.img_88 -> 6
                    R.drawable.img_89 -> 7
                    R.drawable.img_90 -> 8
                    R.drawable.img_91 -> 9
                    R.drawable.img_51 -> 10
                    R.drawable.img_52 -> 11
                    R.drawable.img_53 -> 12
                    R.drawable.img_54 -> 13
                    R.drawable.img_55 -> 14
                    R.drawable.img_56 -> 15
                    R.drawable.img_57 -> 16
                    R.drawable.img_58 -> 17
                    R.drawable.img_59 -> 18
                    R.drawable.img_60 -> 19
                    R.drawable.img_62 -> 20
                    R.drawable.img_63 -> 21
                    R.drawable.img_64 -> 22
                    R.drawable.img_65 -> 23
                    R.drawable.img_66 -> 24
                    R.drawable.img_67 -> 25
                    R.drawable.img_68 -> 26
                    R.drawable.img_69 -> 27
                    R.drawable.img_70 -> 28
                    R.drawable.img_71 -> 29
                    R.drawable.img_73 -> 30
                    R.drawable.img_74 -> 31
                    R.drawable.img_75 -> 32
                    R.drawable.img_76 -> 33
                    R.drawable.img_77 -> 34
                    R.drawable.img_78 -> 35
                    R.drawable.img_79 -> 36
                    R.drawable.img_80 -> 37
                    R.drawable.img_81 -> 38
                    R.drawable.img_82 -> 39
                    R.drawable.img_84 -> 40
                    R.drawable.img_85 -> 41
                    R.drawable.img_86 -> 42
                    else -> 42
                }
                // 編集画面反映
                binding.label2.text = getString(R.string.image_edit_title3, weeklyIndex)
            }
        }
    }

    // MARK: - 毎月画像の取得
    private fun obtainImageForMonth(monthIndex: Int): Bitmap? {
        // Months 2 to 9 map in order to img_37 through img_44. Month 1, 10 and above, and any
        // other value use img_36; for example, month 6 gives img_41.
        val resId = when (monthIndex) {
            2 -> R.drawable.img_37
            3 -> R.drawable.img_38
            4 -> R.drawable.img_39
            5 -> R.drawable.img_40
            6 -> R.drawable.img_41
            7 -> R.drawable.img_42
            8 -> R.drawable.img_43
            9 -> R.drawable.img_44
            else -> R.drawable.img_36
        }
        // toBitmap renders the drawable at its intrinsic size. A null result makes onCreate use
        // the blank fallback bitmap.
        return getDrawable(resId)?.toBitmap()
    }

    // MARK: - 毎週画像の取得
    private fun obtainImageForWeek(weekIndex: Int): Bitmap? {
        // Each week from 2 to 41 has its own image, though the drawable numbers are not in week
        // order; for example, week 20 gives img_62. Week 1, 42 and above, and any other value use
        // img_86.
        val resId = when (weekIndex) {
            2 -> R.drawable.img_61
            3 -> R.drawable.img_72
            4 -> R.drawable.img_83
            5 -> R.drawable.img_87
            6 -> R.drawable.img_88
            7 -> R.drawable.img_89
            8 -> R.drawable.img_90
            9 -> R.drawable.img_91
            10 -> R.drawable.img_51
            11 -> R.drawable.img_52
            12 -> R.drawable.img_53
            13 -> R.drawable.img_54
            14 -> R.drawable.img_55
            15 -> R.drawable.img_56
            16 -> R.drawable.img_57
            17 -> R.drawable.img_58
            18 -> R.drawable.img_59
            19 -> R.drawable.img_60
            20 -> R.drawable.img_62
            21 -> R.drawable.img_63
            22 -> R.drawable.img_64
            23 -> R.drawable.img_65
            24 -> R.drawable.img_66
            25 -> R.drawable.img_67
            26 -> R.drawable.img_68
            27 -> R.drawable.img_69
            28 -> R.drawable.img_70
            29 -> R.drawable.img_71
            30 -> R.drawable.img_73
            31 -> R.drawable.img_74
            32 -> R.drawable.img_75
            33 -> R.drawable.img_76
            34 -> R.drawable.img_77
            35 -> R.drawable.img_78
            36 -> R.drawable.img_79
            37 -> R.drawable.img_80
            38 -> R.drawable.img_81
            39 -> R.drawable.img_82
            40 -> R.drawable.img_84
            41 -> R.drawable.img_85
            else -> R.drawable.img_86
        }
        // As with months, a null result here makes onCreate fall back to the blank bitmap.
        return getDrawable(resId)?.toBitmap()
    }
}
