/*
 * Shows one month of the record tab and routes its taps back into this item. bind fills the row
 * from targetRecordData and range and gives each view a listener that holds this item; those
 * listeners call the lambdas here, which use activity to show the event-type dialog or start
 * screens. The height, weight, comment and photo taps share one flag made fresh on every bind.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMonthRange
import jp.co.norvivel.maitama.databinding.ItemRecordDataBinding
import jp.co.norvivel.maitama.presentation.activity.EventTypeDialogListener
import jp.co.norvivel.maitama.presentation.activity.HeightWeightSettingsActivity
import jp.co.norvivel.maitama.presentation.activity.MainActivity
import jp.co.norvivel.maitama.presentation.activity.MainActivityIntentLauncher
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlin.jvm.internal.Ref

/**
 * きろくタブの 1 か月 (成長の記録 [targetRecordData] とその期間 [range]): 月と期間、写真、身長・体重、コメント。
 * できごとのボタンは登録方法のダイアログ、身長・体重はその画面、コメントはコメント画面、写真はふり返りを開く。
 */
class RecordDataItem(
    val targetRecordData: GrowthRecordMaster,
    val activity: MainActivity,
    private val range: GrowthRecordMonthRange,
) : BindableItem<ItemRecordDataBinding>() {

    companion object {
        /** 記録の最初の位置 (RecordDataClickListener3 / RecordDataAnalyticsClickListener が読む) */
        const val FIRST_INDEX = 0
    }

    /** 表示中の子の出産情報 (分析のイベントに付ける) */
    val birth: Birth? get() = activity.birthWithChildren?.birth

    /**
     * Feeds the range's record id, type, month and start and end dates, as epoch milliseconds,
     * into onRecordClick.
     */
    val onAddRecordClick: () -> Unit = { onRecordClick(range.targetRecordId, range.recordType, range.month, range.startDate.time, range.endDate.time) }

    /** できごとの登録方法 (0 規定のタグから / 1 自由に入力) を選ばせる */
    val onRecordClick: (Int, Int, Int, Long, Long) -> Unit = { id, type, month, start, end ->
        AlertDialog.Builder(activity)
            .setItems(R.array.record_event_type_items, EventTypeDialogListener(activity, id, type, month, start, end))
            .show()
    }
    /**
     * The five values go to HeightWeightSettingsActivity as extras under these keys; start and end
     * are epoch milliseconds.
     */
    val onDetailClick: (Int, Int, Int, Long, Long) -> Unit = { id, type, month, start, end ->
        activity.startActivity(Intent(activity, HeightWeightSettingsActivity::class.java).apply {
            putExtra("targetRecordId", id)
            putExtra("targetRecordType", type)
            putExtra("targetMonth", month)
            putExtra("startDate", start)
            putExtra("endDate", end)
        })
    }
    val onMamaCommentClick: (Int, Int, Int) -> Unit = { id, type, month -> MainActivityIntentLauncher(1, activity).invoke(id, type, month) }
    /**
     * The fourth argument, the record type, is dropped; mode 0 gets the id, month and month color
     * instead.
     */
    val onRecordImageClick: (Int, Int, Int, Int) -> Unit = { id, month, color, _ -> MainActivityIntentLauncher(0, activity).invoke(id, month, color) }

    /** 記録 [id] の画像のタップ (TagAndRecordClickListener 1): 写真と同じくふり返りへ */
    fun onTagClick(id: Int) = onRecordImageClick(id, range.month, range.monthColor ?: 0, range.recordType)

    /** コメントのタップ: 記録日と記録した人 (mamapapa) を付けて送る */
    fun sendRecordCommentTapEvent(context: Context, year: Int, month: Int, day: Int, mamapapa: Int) =
        logEventWithDefaults(
            context, "Tap_記録機能",
            AnalyticsEvents.createTapBundle("記録情報_コメント_$year/$month/${day}_$mamapapa", birth, targetRecordData.record_type)
        )

    override fun getLayout(): Int = R.layout.item_record_data

    override fun bind(viewBinding: ItemRecordDataBinding, position: Int) {
        val context = viewBinding.root.context
        val record = targetRecordData
        val id = range.targetRecordId
        val month = range.month
        // recordType 0 is a pregnancy month; otherwise 12 months or more split into years and
        // months, so month 30 shows as 2 years 6 months, while month 7 uses the month-only format.
        viewBinding.titleText.text = when {
            range.recordType == 0 -> context.getString(R.string.pregnancy_record_title_format, month)
            month >= 12 -> context.getString(R.string.age_record_format, month / 12, month % 12)
            else -> context.getString(R.string.mon_age_record_format, month)
        }
        viewBinding.dateText.text = GrowthRecordMonthRange.getDateString(0, range, -1, -1)
        val image = record.record_image
        // A missing image shows the placeholder; bytes that do not decode give a null bitmap,
        // which leaves the view empty.
        if (image != null) viewBinding.photoImage.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.size))
        else viewBinding.photoImage.setImageResource(R.drawable.btn_growth_photo_none)
        // A height of 0 or less shows the add prompt instead of a value.
        viewBinding.heightText.text = if (record.height > 0f) context.getString(R.string.record_height_value, record.height) else
            context.getString(R.string.record_height_weight_add)
        // The weight text picks the kg or g string by weight_type and stays empty when the weight
        // is 0 or less.
        viewBinding.weightText.text = if (record.weight > 0f) context.getString(
            if (record.weight_type == GrowthRecordMaster.VALUE_WEIGHT_KG) R.string.record_weight_kg_value else R.string.record_weight_g_value, record.weight
        ) else ""
        // Empty comments are dropped before joining, so a lone papa comment shows by itself, and
        // with neither the add prompt appears.
        viewBinding.noteText.text = listOf(record.mama_comment, record.papa_comment).filter { it.isNotEmpty() }.joinToString("\n")
            .ifEmpty { context.getString(R.string.record_comment_add) }
        viewBinding.editButton.setOnClickListener(ItemActionClickListener(this, 4))
        // 一度開いたら、次のバインド (画面に戻ったとき) までもう開かない
        val clicked = Ref.BooleanRef()
        val start = range.startDate.time
        val end = range.endDate.time
        // Height and weight share this one listener; the comment and photo listeners get the same
        // clicked flag.
        val detail = RecordDataAnalyticsClickListener(clicked, this, id, range.recordType, month, start, end, context, range.recordType)
        viewBinding.heightText.setOnClickListener(detail)
        viewBinding.weightText.setOnClickListener(detail)
        viewBinding.noteText.setOnClickListener(RecordDataClickListener(clicked, this, id, range.recordType, month))
        // A null monthColor is passed as 0, as onTagClick does.
        viewBinding.photoImage.setOnClickListener(SingleFireClickListener(clicked, this, id, month, range.monthColor ?: 0, range.recordType))
    }

    override fun initializeViewBinding(view: View): ItemRecordDataBinding = ItemRecordDataBinding.bind(view)
}
