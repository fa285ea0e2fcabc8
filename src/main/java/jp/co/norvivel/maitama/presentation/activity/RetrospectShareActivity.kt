/*
 * Renders one month's growth record as a set of square share cards and lets the user share them.
 * onCreate reads the intent extras, blocks the main thread while it loads the enabled birth, the
 * month's event contents, its master record and the user event tags, then draws the cards. It
 * draws a summary card with the photo, month badge and height or weight, up to two event cards,
 * and up to two memo cards. Each card's ImageView goes both into buttonContainer and into
 * imageViewList, in that order. The share button writes the first card to the cache and shows a
 * reminder dialog, whose OK hands imageViewList to ActionClickListener while checkType is ZERO.
 * The Realm opened in onCreate is closed in onDestroy.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import io.realm.Realm
import java.io.File
import java.io.FileOutputStream
import java.util.regex.Pattern
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventMaster
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTagMasterModel
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTagsUser
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ActivityRetrospectShareBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.repository.GrowthRecordEventRepository
import jp.co.norvivel.maitama.domain.repository.GrowthRecordEventTagsUserRepository
import jp.co.norvivel.maitama.domain.repository.GrowthRecordMasterRepository
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.view.MonthIconLargeView
import jp.co.norvivel.maitama.util.ext.dpToPx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import org.koin.android.ext.android.inject

/**
 * Acts as its own CoroutineScope, with coroutineContext taken from a MainScope, and receives the
 * reminder dialog's OK and cancel callbacks through DialogListener.
 */
class RetrospectShareActivity : BaseActivity(), CoroutineScope ,DialogListener
{
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val growthRecordEventRepository by inject<GrowthRecordEventRepository>()
    private val birthRepository by inject<BirthRepository>()
    private val growthRecordMasterRepository by inject<GrowthRecordMasterRepository>()
    private val growthRecordEventTagsUserRepository by inject<GrowthRecordEventTagsUserRepository>()
    private lateinit var realm: Realm
    companion object{
        /**
         * The value checkType holds after a share button tap; onPositiveClick only acts when
         * checkType equals it.
         */
        const val ZERO = 0
        /** ActionClickListener の画像共有 (0..24 以外の種別) */
        private const val SHARE_CARDS = -1
        /**
         * Builds the launch intent; onCreate reads back these four extras, each defaulting to 0
         * when absent.
         */
        fun createIntent(context: Context,targetRecordId: Int,targetRecordType:Int,monthNumber:Int,monthColor:Int) =
            Intent(context, RetrospectShareActivity::class.java)
                .putExtra(  "targetRecordId", targetRecordId)
                .putExtra(  "targetRecordType", targetRecordType)
                .putExtra(  "monthNumber", monthNumber)
                .putExtra(  "monthColor", monthColor)

    }

    // Set inside runBlocking in onCreate; when there is no enabled birth it stays null, and the
    // mode, the birth id and the child names fall back to 0, 0 and an empty string.
    private var birthWithChildren: BirthWithChildren? = null

    lateinit var binding: ActivityRetrospectShareBinding

    // 押されたボタンの種別 (ZERO: シェアボタン)
    private var checkType = ZERO

    // プレビューのカード (まとめ、イベント、メモ)
    private val imageViewList = ArrayList<ImageView>()

    /**
     * 共有する画像をキャッシュへ書き出し、FileProvider の Uri を返す
     */
    private fun makeBitmapUri(bitmap: Bitmap): Uri {
        // Uses one fixed file name, so each call overwrites the image written by the previous
        // share.
        val file = File(cacheDir, "share_image.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // FileProvider throws IllegalArgumentException unless a provider with this authority is
        // declared and its paths cover cacheDir.
        return FileProvider.getUriForFile(this, "$packageName.provider", file)
    }

    /**
     * 共有前の注意ダイアログを作る。共有は onPositiveClick で、プレビューのカードすべてを送る
     */
    private fun showAlertDialogReminder(uri: Uri): AlertDialogFragment? {
        return AlertDialogFragment.newInstance(
            getString(R.string.retrospect_share_reminder_title),
            getString(R.string.retrospect_share_reminder_message),
            getString(R.string.ok),
            getString(R.string.cancel_btn)
        )
    }

    // Card drawing order matters: the summary card is added first, then event cards, then memo
    // cards, so index 0 of imageViewList is always the summary card.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRetrospectShareBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = getString(R.string.retrospect_title_share)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
        }

         val mamapapa = Preferences.of(applicationContext).mamapapa

        var mode = -1
        var targetBirthId = -1
        var growthRecordMasterModel : GrowthRecordMaster? = null
        var growthRecordEventTagsUserList = listOf<GrowthRecordEventTagsUser>()
        var existContents = listOf<GrowthRecordEventMaster>()

        val targetRecordId = this.intent.getIntExtra("targetRecordId", 0) as Int
        val targetRecordType = this.intent.getIntExtra("targetRecordType", 0) as Int
        val monthNumber = this.intent.getIntExtra("monthNumber", 0) as Int
        val monthColor = this.intent.getIntExtra("monthColor", 0) as Int

        // Kept in the realm field so onDestroy can close it; only the master event tags below are
        // read through it.
        realm = Realm.getDefaultInstance()
        val eventTags = realm.where(GrowthRecordEventTagMasterModel::class.java).findAll()

        // runBlocking holds the UI thread until all four repository calls return, so every value
        // the drawing code needs is ready before any bitmap is made.
        runBlocking {
            birthWithChildren = birthRepository.getEnabledBirth()
            mode = birthWithChildren?.birth?.mode ?: 0
            targetBirthId = birthWithChildren?.birth?.id?.toInt() ?: 0
            existContents = growthRecordEventRepository.getExistContents(targetRecordId, targetBirthId)!!
            // This month's master record (the two-argument query gives every other one); it is null when there is
            // none, and every field read from it falls back to a default.
            growthRecordMasterModel = growthRecordMasterRepository.growthRecordMasterDao.getExistContents(targetBirthId).firstOrNull { it.id == targetRecordId }
            growthRecordEventTagsUserList = growthRecordEventTagsUserRepository.getContents()
        }

        //画面表示のログ送信
        MinevelUtil.sendGrowthRecordMonthScreenViewed(this, "シェア（ふり返り画像）", targetRecordType, monthNumber)
        logEventWithDefaults(
            this,
            "SV_記録機能",
            AnalyticsEvents.createScreenBundle(
                "シェア（ふり返り画像）",
                birthWithChildren?.birth,
                targetRecordType,
                monthNumber
            )
        )

        //ふり返り画像のデータを取得
        val eventList = ArrayList<String>()
        // Each content yields exactly one string, so eventList keeps the order and size of
        // existContents. Type 0 looks up the Realm master tags and type 1 looks up the user tags,
        // matching on both id and category. Any other type, or a tag with no match, adds an empty
        // string.
        existContents.forEach { it ->
            var eventString = ""
            if (it.record_event_tag_type == 0){
                for (tag in eventTags) {
                    if (tag.id == it.record_event_tag_id &&
                        tag.category == it.record_event_tag_category){
                        eventString = tag.event_tag
                        break
                    }
                }
            }
            else if(it.record_event_tag_type == 1){
                for (tag in growthRecordEventTagsUserList) {
                    if (tag.id == it.record_event_tag_id &&
                        tag.category == it.record_event_tag_category){
                        eventString = tag.event_tag
                        break
                    }
                }
            }
            eventList.add(eventString)
        }
        val recordType = growthRecordMasterModel?.record_type ?: 0
        var title = ""
        // The month badge is drawn once into bmp and then stamped at 7dp, 7dp on every card.
        val view: MonthIconLargeView = MonthIconLargeView(this)
        view.findViews()
        view.updateMonth(
            dateKind = recordType,
            month = monthNumber,
            color = monthColor
        )
        // Both measure specs are the raw value 75, and the resulting measured size fixes the size
        // of the badge bitmap.
        view.measure(75, 75)
        val bmp = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(c)

        var name = ""
        birthWithChildren?.children?.let {
            for (item in it){
                name += "&"
                name += item.name
            }
        }
        // Drops the "&" put before every child's name, e.g. children "A","B" give "&A&B" and then
        // "A&B"; with no children the name stays empty.
        name = name.removePrefix("&")

        // recordType 1 picks the twins title and every other value picks the month title; the
        // joined child names fill its placeholder.
        val checkTitle = when (recordType) {
            0 -> R.string.retrospect_share_default_month_title
            1 -> R.string.retrospect_share_default_twins_title
            else -> R.string.retrospect_share_default_month_title
        }
        title = getString(checkTitle, name)

        // Every card bitmap and ImageView is this 280dp square; padding is in dp and is converted
        // when it is applied.
        val width = dpToPx(this, 280);
        val height = dpToPx(this, 280);
        val padding = 19

        //身長、体重
        val height2 = growthRecordMasterModel?.height ?: 0f
        val weight = growthRecordMasterModel?.weight ?: 0f
        // The leading dot matches any character, so a trailing ".0" is stripped. For example,
        // 65.0f gives "65" and "65cm", while 65.5f keeps its decimals.
        val regex = """.0+$""".toRegex()
        val weightType = growthRecordMasterModel?.weight_type ?: -1

        //身長
        var heightText = ""
        // A height of 0 or below, including the 0f used when there is no record, leaves heightText
        // empty, so nothing is drawn for it.
        if (height2 > 0){
            heightText = "%scm".format(regex.replace(height2.toString(), ""))

        }
        //体重
        var weightText = ""
        if (weight > 0){
            if (weightType == 0 ){//グラム
                // Grams are rounded to whole numbers with grouping; 3200f gives "3,200g" where the
                // default locale groups with commas. Any weight_type other than 0 or 1 leaves
                // weightText empty.
                weightText = "%,.0fg".format(weight)
            }
            else if (weightType == 1 ){//キロ
                weightText = "%skg".format(regex.replace(weight.toString(), ""))
            }
        }

        val recordImagewidth = dpToPx(this, 172);
        val recordImageheight = dpToPx(this, 172);
        // This transparent 172dp square is what gets drawn if the stored image bytes fail to
        // decode.
        var recordImageBitmap = Bitmap.createBitmap(recordImagewidth, recordImageheight,  Bitmap.Config.ARGB_8888)
        if (growthRecordMasterModel?.record_image  != null) {
            var bitmap : Bitmap?= BitmapFactory.decodeByteArray(growthRecordMasterModel?.record_image, 0,growthRecordMasterModel?.record_image?.size!!)
            var out = Bitmap.createBitmap(recordImagewidth, recordImageheight, Bitmap.Config.ARGB_8888);
            var canvas = Canvas(out)
            var rectF = RectF(0f, 0f, recordImagewidth.toFloat(), recordImageheight.toFloat())
            var roundPx = dpToPx(this, 36).toFloat()
            // 角丸のマスクを作る
            var paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // The default paint fills an opaque rounded rectangle with 36dp corners, which serves
            // as the alpha mask.
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint)

            var baseC = Canvas(recordImageBitmap)
            var basePaint = Paint()
            baseC.drawBitmap(out, 0f, 0f, basePaint)
            // After the mask has been copied onto the base, SRC_IN keeps the photo's pixels only
            // where the mask is opaque, which rounds the photo's corners.
            basePaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
            if (bitmap != null){
                // 中央を正方形で切り抜いて描画
                if (bitmap.width < bitmap.height){
                    // Portrait photos are cropped to a centered square of their width. For
                    // example, 300x400 gives source Rect(0, 50, 300, 350), which is then scaled
                    // into the 172dp square.
                    baseC.drawBitmap(bitmap, Rect(bitmap.width/2 - bitmap.width/2, bitmap.height/2 - bitmap.width/2, bitmap.width/2 + bitmap.width/2, bitmap.height/2 + bitmap.width/2), Rect(0, 0, recordImagewidth, recordImagewidth), basePaint!!);
                }
                else {
                    // Landscape or square photos are cropped to a centered square of their height.
                    // For example, 400x300 gives Rect(50, 0, 350, 300).
                    baseC.drawBitmap(bitmap, Rect(bitmap.width/2 - bitmap.height/2, bitmap.height/2 - bitmap.height/2, bitmap.width/2 + bitmap.height/2, bitmap.height/2 + bitmap.height/2), Rect(0, 0, recordImagewidth, recordImageheight), basePaint!!);
                }
            }

        } else {
            var defaultId = 0
            if (recordType == 0){
                defaultId = R.drawable.img_growth_record_monthly_no_image  //単胎
            }
            else{
                defaultId = R.drawable.img_growth_record_monthly_no_image_swin1  //多胎
            }
            var dInput = BitmapFactory.decodeResource(resources, defaultId)
            var mat  =  Matrix ();
            mat.postScale(1.7f,1.7f)
            // With no photo, the placeholder resource is scaled 1.7 times with filtering, and it
            // replaces the blank bitmap entirely.
            recordImageBitmap  =  Bitmap.createBitmap( dInput,  0 ,  0 ,  dInput.getWidth(),  dInput.getHeight(),  mat,  true );
        }

        var m = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        var mc = Canvas(m)
        var paintb = Paint()
        var backgroundId = 0
        if (recordType == 0){
            backgroundId = R.drawable.share_background   //単胎
        }
        else{
            backgroundId = R.drawable.swin_share_background  //多胎
        }
        // paintb is shared by every draw on the summary card; the white color set a few lines
        // later is what the text ends up using.
        paintb.isAntiAlias = true
        paintb.color = Color.BLACK
        paintb.typeface = Typeface.DEFAULT_BOLD
        paintb.color = getColor(R.color.colorWhite)
        val workBitmap: Bitmap = BitmapFactory.decodeResource(resources, backgroundId)
        mc.drawBitmap(workBitmap, 0f, 0f, paintb)
        // Recycling is safe here because drawBitmap has already copied the pixels into m.
        workBitmap.recycle()

        if (recordImageBitmap != null) {
            // Centers the photo. For example, at a density of 2 the card is 560px and the photo
            // 344px, so it lands at 108px, 108px.
            mc.drawBitmap(recordImageBitmap, (width/2 - recordImageBitmap.width/2).toFloat(), (height/2 - recordImageBitmap.height/2).toFloat(), paintb)
        }

        mc.drawBitmap(bmp, dpToPx(this, 7).toFloat(), dpToPx(this, 7).toFloat(), paintb)

        // Only recordType 1 draws the height and weight strip; for other types this block only
        // sets the text size.
        if (heightText.length > 0 || weightText.length > 0){
            val heightYOffset = dpToPx(this, 232).toFloat()
            val heightXOffset = dpToPx(this, 133)
            val heightWidth = dpToPx(this, 41)

            var adjustX = 0
            var adjustY = 0
            var widthImageXOffset = heightXOffset

            paintb.textSize = dpToPx(this, 17).toFloat()
            // With both values present, the strip background doubles to 266dp, and adjustX of
            // -25dp and adjustY of +25dp push the height text left and the weight text right of
            // center.
            if (heightText.length > 0 && weightText.length > 0){
                widthImageXOffset = heightXOffset * 2
                adjustX = dpToPx(this, -25)
                adjustY = dpToPx(this, 25)
            }
            if (recordType == 1) {
                val heightBackgroundImage = resources.getDrawable(R.drawable.weight_background, theme).toBitmap(width = widthImageXOffset, height = heightWidth)
                mc.drawBitmap(heightBackgroundImage, (width/2 - heightBackgroundImage.width/2).toFloat() , heightYOffset, paintb)

                var imageListTop = dpToPx(this, 25).toFloat()
                if (heightText.length > 0){
                    val heightImageTop = heightYOffset + imageListTop
                    val heightImageWidth = if (weightText.length > 0) dpToPx(this, -62) else dpToPx(this, -26)
                    val heightMarginTop = dpToPx(this, -22)
                    val TadjustX = if (weightText.length > 0) dpToPx(this, -9) else dpToPx(this, 27)
                    // The text is first centered, then shifted by adjustX. The icon sits at that x
                    // plus -62dp, or -26dp when height is alone, and 22dp above a baseline at
                    // 257dp. The text itself is offset by -9dp, or +27dp when alone.
                    val widthImageRiLeGXOffset = (width/2 - paintb.measureText(heightText).toInt()/2) + adjustX
                    val heightBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_growth_height)
                    mc.drawBitmap(heightBitmap, (widthImageRiLeGXOffset + heightImageWidth).toFloat(), (heightImageTop + heightMarginTop), paintb)
                    heightBitmap.recycle()
                    mc.drawText(heightText, (widthImageRiLeGXOffset + TadjustX).toFloat(), heightImageTop, paintb)
                }
                if (weightText.length > 0){
                    val weightImageTop = heightYOffset + imageListTop
                    val weightImageWidth = if (heightText.length > 0) dpToPx(this, 18) else dpToPx(this, -26)
                    val weightMarginTop = dpToPx(this, -22)
                    val TadjustX = if (heightText.length > 0) dpToPx(this, 70) else dpToPx(this, 27)
                    // This mirrors the height layout, using adjustY. The icon sits at +18dp, or
                    // -26dp when weight is alone, and the text at +70dp, or +27dp when alone.
                    val widthImageRiGXOffset = (width/2 - paintb.measureText(weightText).toInt()/2) + adjustY
                    val weightBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_growth_weight)
                    mc.drawBitmap(weightBitmap, (widthImageRiGXOffset + weightImageWidth).toFloat(), (weightImageTop + weightMarginTop), paintb)
                    weightBitmap.recycle()
                    mc.drawText(weightText, (widthImageRiGXOffset + TadjustX).toFloat(), weightImageTop, paintb)
                }

            }
        }

        // タイトルの追加
        val itemImageView = ImageView(this)
        val layoutParam = LinearLayout.LayoutParams(width, height)
        itemImageView.layoutParams = layoutParam
        itemImageView.setImageBitmap(m)
        itemImageView.setPadding(dpToPx(this, padding), dpToPx(this, padding), 0, 0)
        imageViewList.add(itemImageView)
        // The summary card goes into imageViewList before any other card, so the share button's
        // index 0 refers to it.
        binding.buttonContainer.addView(itemImageView)
        if (eventList.size > 0){//イベントあり

            //イベント追加
            val ageImageList = ArrayList<ImageView>()
            var rowIndex = 0
            // Each pass takes up to five events, x through x+4, clamped to the last index. For
            // example, with 7 events, card 0 gets 0..4 and card 1 gets 5..6, and the loop stops
            // because loopLength reaches 6.
            do {
                val subEventList = ArrayList<String>()
                val x = rowIndex*5
                var loopLength = x + 4
                loopLength = Math.min(loopLength, eventList.size - 1)
                for (y in x..loopLength){
                    subEventList.add(eventList[y])
                }
                var eventBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                var ec = Canvas(eventBitmap)
                var evenPaintb = Paint()
                evenPaintb.isAntiAlias = true
                evenPaintb.typeface = Typeface.DEFAULT_BOLD
                evenPaintb.color = getColor(R.color.colorWhite)
                val backgroundId = if (recordType == 0) R.drawable.event_background else R.drawable.swin_event_background
                val eventWorkBitmap: Bitmap = BitmapFactory.decodeResource(resources, backgroundId)
                ec.drawBitmap(eventWorkBitmap, 0f, 0f, evenPaintb)
                eventWorkBitmap.recycle()

                // The event cards reuse the same badge bitmap at the same 7dp offset as the
                // summary card.
                ec.drawBitmap(bmp, dpToPx(this, 7).toFloat(), dpToPx(this, 7).toFloat(), evenPaintb)

                var marginX = dpToPx(this, 10).toFloat()
                var minY = dpToPx(this, 65).toFloat()
                var maxY = dpToPx(this, 0).toFloat()

                val ageTextSize = dpToPx(this, 13).toFloat()
                val cattionTextSize = dpToPx(this, 14).toFloat()

                val ageTextList = ArrayList<String>()
                var textIndex = 0
                var age = ""
                //タイトルを行に分割
                do {
                    // Cuts the title into lines of up to 11 characters. When a window contains
                    // "&", the line ends right after the last "&" found, and each "&" raises the
                    // first baseline by 12dp. For example, the window "AB&CD…" yields "AB&" and
                    // the next line starts at C.
                    var num = min(textIndex + 11, title.length)
                    age = title.substring(textIndex, num)
                    // This m is the regex matcher; it shadows the summary bitmap m only inside
                    // this loop.
                    val m = Pattern.compile("&").matcher(age)
                    while (m.find()) {
                        minY += dpToPx(this, -12)
                        num = min(m.end() + textIndex, title.length)
                        age = title.substring(textIndex, num)
                    }
                    ageTextList.add(age)
                    textIndex = num
                } while (textIndex < title.length)

                // The title lines are computed for every card, but only the first event card draws
                // them, centered and then moved 10dp right, one text size apart.
                if (rowIndex == 0){
                    for (item in ageTextList){
                        evenPaintb.textSize = ageTextSize;
                        ec.drawText(item, marginX + (width/2 - evenPaintb.measureText(item).toInt()/2), minY + maxY, evenPaintb)
                        maxY += ageTextSize
                    }
                }

                val headding = dpToPx(this, 100).toFloat()
                var capTionTextTop = dpToPx(this, 0).toFloat()


                val contenTextSize = dpToPx(this, 18).toFloat()
                val margnTopSize = dpToPx(this, 7).toFloat()
                val managetopSize = dpToPx(this, 3).toFloat()
                var whenPattern2 = false
                var headdingSum = headding

                // The vertical position comes from two sums. headdingSum starts at 100dp and grows
                // 10dp for each short event that follows a short one. capTionTextTop grows by text
                // size plus gap for each drawn line, plus 7dp when a short event follows a long
                // one.
                for (item in subEventList){
                    var targetList = ArrayList<String>()
                    var eventListIndex = 10
                    // 10文字を超えるイベントは2行に分ける
                    var margnTop = margnTopSize
                    var captionTextSize = contenTextSize
                    // An event over 10 characters becomes two lines at 14dp with a 3dp gap. For
                    // example, 13 characters split as 10 + 3, and the second line is not cut
                    // further. Shorter events stay one line at 18dp with a 7dp gap.
                    if (item.length > eventListIndex){
                        whenPattern2 = true
                        val top = item.substring(0, eventListIndex)
                        targetList.add(top)
                        val bottom = item.substring(eventListIndex, item.length)
                        targetList.add(bottom)
                        margnTop = managetopSize
                        captionTextSize = cattionTextSize
                    }
                    else{
                        if (whenPattern2){
                            capTionTextTop += margnTopSize
                        }
                        else{
                            headdingSum += dpToPx(this, 10).toFloat()
                        }
                        targetList.add(item)
                        whenPattern2 = false
                    }
                    for (eventStr in targetList){
                        evenPaintb.textSize = captionTextSize;
                        ec.drawText(eventStr, (width/2 - evenPaintb.measureText(eventStr).toInt()/2).toFloat(), headdingSum + capTionTextTop , evenPaintb)
                        capTionTextTop += captionTextSize + margnTop //次の高さ
                    }
                }

                val itemImageView = ImageView(this)
                val layoutParam = LinearLayout.LayoutParams(width, height)
                itemImageView.layoutParams = layoutParam
                itemImageView.setImageBitmap(eventBitmap)
                itemImageView.setPadding(dpToPx(this, padding), dpToPx(this, padding), 0, 0)
                ageImageList.add(itemImageView)
                rowIndex += 1
            } while (loopLength != eventList.size - 1 && rowIndex != 2)

            // The event cards are appended only after the loop ends, so they follow the summary
            // card in both the container and imageViewList.
            for (item in ageImageList){
                imageViewList.add(item)
                binding.buttonContainer.addView(item)
            }
        }

        var memoText = ""
        var style = ""
        // A mamapapa value of 1 selects the mom heading and mama_comment; any other value selects
        // the dad heading and papa_comment. A missing record gives an empty memo, and then no memo
        // card is drawn.
        if (mamapapa == 1) {//ママ
            style = getString(R.string.growth_record_mom_txt1)
            memoText = growthRecordMasterModel?.mama_comment ?: ""
        }
        else{
            style = getString(R.string.growth_record_dad_txt1)
            memoText =  growthRecordMasterModel?.papa_comment ?: ""
        }

        //メモある場合
        if (memoText.length > 0) {
            val mamaAddImageList = ArrayList<ImageView>()
            val mamaTextList = ArrayList<String>()
            var mamaTextLength = 0
            var mamaCount = 0
            do {
                var subStr = ""
                // Cuts the memo into lines of up to 19 characters, each ending early at the first
                // newline, with the newline itself dropped. For example, "abc\ndef" gives "abc"
                // (num becomes 4) and then "def".
                var num = min(mamaTextLength + 19, memoText.length)
                subStr = memoText.substring(mamaTextLength, num)

                val m = Pattern.compile("\n").matcher(subStr)
                while (m.find()) {
                    num = min(m.end() + mamaTextLength, memoText.length)
                    subStr = memoText.substring(mamaTextLength, num-1)
                    break
                }
                mamaTextLength = num
                mamaTextList.add(subStr)
            } while (mamaTextLength < memoText.length)

            // Each memo card holds up to eight lines. A second card is built only when there are
            // more than eight lines, and never a third, so lines after the sixteenth are not
            // drawn.
            do {
                var mamaAddBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                var ec = Canvas(mamaAddBitmap)
                var evenPaintb = Paint()

                val backgroundId = if (recordType == 0) R.drawable.event_background else R.drawable.swin_event_background
                evenPaintb.isAntiAlias = true
                evenPaintb.typeface = Typeface.DEFAULT_BOLD
                evenPaintb.color = getColor(R.color.colorWhite)
                val eventWorkBitmap2: Bitmap = BitmapFactory.decodeResource(resources, backgroundId)
                ec.drawBitmap(eventWorkBitmap2, 0f, 0f, evenPaintb)
                eventWorkBitmap2.recycle()
                ec.drawBitmap(bmp, dpToPx(this, 7).toFloat(), dpToPx(this, 7).toFloat(), evenPaintb)

                //textPadding
                val margnTopSize = dpToPx(this, 60)
                val headdingSum = dpToPx(this, 0)
                val leftMargin = dpToPx(this, 10)
                // Only the first memo card carries the mom or dad heading, centered, moved 10dp
                // right, with its baseline at 60dp.
                if (mamaCount == 0){
                    evenPaintb.textSize = dpToPx(this, 18).toFloat()
                    ec.drawText(style, leftMargin + (width/2 - evenPaintb.measureText(style).toInt()/2).toFloat(), (margnTopSize + headdingSum).toFloat(), evenPaintb)
                }

                var capTionTextTop = dpToPx(this, 0).toFloat()
                val contentLeftMargin = dpToPx(this, 100).toFloat()
                val ageTextSize = dpToPx(this, 11).toFloat()
                val margnTopSize2 = dpToPx(this, 10).toFloat()
                val columnCount = dpToPx(this, 30).toFloat()

                var setMamaTextList = ArrayList<String>()
                var column = 1
                for (i in mamaCount * 8 until mamaTextList.size){
                    setMamaTextList.add(mamaTextList[i])
                    if (column == 8)
                        break
                    column++

                }
                //8行固定
                for (item in setMamaTextList){
                    evenPaintb.textSize = ageTextSize;
                    ec.drawText(item, columnCount, contentLeftMargin + capTionTextTop, evenPaintb)
                    capTionTextTop += ageTextSize + margnTopSize2 //次の高さ
                }
                val mamaAddImageView = ImageView(this)
                val mamaAddlayoutParam = LinearLayout.LayoutParams(width, height)
                mamaAddImageView.layoutParams = mamaAddlayoutParam
                mamaAddImageView.setImageBitmap(mamaAddBitmap)
                mamaAddImageView.setPadding(dpToPx(this, padding), dpToPx(this, padding), 0, 0)
                mamaAddImageList.add(mamaAddImageView)
                mamaCount++
            } while (mamaTextList.size > 8 && mamaCount != 2)

            for (item in mamaAddImageList){
                imageViewList.add(item)
                binding.buttonContainer.addView(item)
            }
        }

        // Setting checkType back to ZERO before the dialog opens is what lets onPositiveClick act.
        binding.shareButton.setOnClickListener {
            checkType = ZERO
            MinevelUtil.sendGrowthRecordShareButtonTapped(this)
            // The reminder is built from the summary card; its OK shares every card
            // (onPositiveClick).
            showAlertDialogReminder(makeBitmapUri(imageViewList[0].drawable.toBitmap()))?.run{
                show(supportFragmentManager,"RetrospectShareActivity")
            }
        }
    }

    /** 注意ダイアログの OK: プレビューのカードをすべて共有する (ActionClickListener の画像共有) */
    override fun onPositiveClick(tag: String?) {
        // Only a dialog opened from the share button, with checkType at ZERO, leads to the
        // ActionClickListener call; the whole imageViewList and the share button are passed to it.
        if (checkType == ZERO) {
            ActionClickListener(SHARE_CARDS, this, imageViewList).onClick(binding.shareButton)
        }
    }

    override fun onNegativeClick(tag: String?) {
    }

    override fun onDestroy() {
        // The guard avoids UninitializedPropertyAccessException when onCreate stopped before realm
        // was assigned.
        if (::realm.isInitialized) {
            realm.close()
        }
        super.onDestroy()
    }
}
