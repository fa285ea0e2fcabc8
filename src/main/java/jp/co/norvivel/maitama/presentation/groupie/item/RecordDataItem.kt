package jp.co.norvivel.maitama.presentation.groupie.item

import android.content.Context
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster
import jp.co.norvivel.maitama.databinding.ItemRecordDataBinding
import jp.co.norvivel.maitama.presentation.activity.MainActivity
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

/**
 * きろくタブの 1 件 (成長の記録 [targetRecordData]): 記録日、身長、体重、ママのコメント。
 * 行のボタン (ItemActionClickListener 4) と各クリックリスナーの呼ぶ処理は、どれもおせわ記録の画面を開く。
 */
class RecordDataItem(
    val targetRecordData: GrowthRecordMaster,
    val activity: MainActivity,
) : BindableItem<ItemRecordDataBinding>() {

    companion object {
        /** 記録の最初の位置 (RecordDataClickListener3 / RecordDataAnalyticsClickListener が読む) */
        const val FIRST_INDEX = 0
    }

    /** 表示中の子の出産情報 (分析のイベントに付ける) */
    val birth: Birth? get() = activity.birthWithChildren?.birth

    val onAddRecordClick: () -> Unit = { activity.startCareRecord() }
    val onRecordClick: (Int, Int, Int, Long, Long) -> Unit = { _, _, _, _, _ -> activity.startCareRecord() }
    val onDetailClick: (Int, Int, Int, Long, Long) -> Unit = { _, _, _, _, _ -> activity.startCareRecord() }
    val onMamaCommentClick: (Int, Int, Int) -> Unit = { _, _, _ -> activity.startCareRecord() }
    val onRecordImageClick: (Int, Int, Int, Int) -> Unit = { _, _, _, _ -> activity.startCareRecord() }

    fun onTagClick(id: Int) = activity.startCareRecord()

    /** コメントのタップ: 記録日と記録した人 (mamapapa) を付けて送る */
    fun sendRecordCommentTapEvent(context: Context, year: Int, month: Int, day: Int, mamapapa: Int) =
        logEventWithDefaults(
            context, "Tap_記録機能",
            AnalyticsEvents.createTapBundle("記録情報_コメント_$year/$month/${day}_$mamapapa", birth, targetRecordData.record_type)
        )

    override fun getLayout(): Int = R.layout.item_record_data

    override fun bind(viewBinding: ItemRecordDataBinding, position: Int) {
        val record = targetRecordData
        viewBinding.dateText.text =
            "${record.height_weight_record_year}/${record.height_weight_record_month}/${record.height_weight_record_day}"
        viewBinding.heightText.text = if (record.height > 0f) "${record.height}cm" else ""
        viewBinding.weightText.text = if (record.weight > 0f) "${record.weight}g" else ""
        viewBinding.noteText.text = record.mama_comment
        viewBinding.editButton.setOnClickListener(ItemActionClickListener(this, 4))
    }

    override fun initializeViewBinding(view: View): ItemRecordDataBinding = ItemRecordDataBinding.bind(view)
}
