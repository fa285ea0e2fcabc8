/*
 * Binds one care-record row in a Groupie list: getLayout picks the layout, initializeViewBinding
 * wraps the inflated view, and bind fills it from a CareRecordMaster according to its record_type.
 * bind first hides the optional sections. A single branch per type then sets the icon, time, label
 * and any value or comment, and attaches a CareRecordContentsClickListener built from this item
 * and a number to sectionD. For sleep (3) and wake (4) rows, bind also loads one child's type 3
 * and 4 records from the activity's repository, blocking until they arrive. It scans them in list
 * order to set the state icon and, for wake rows, the sleep duration.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ItemCareRecordDataContentsBinding
import jp.co.norvivel.maitama.presentation.activity.CareRecordActionDispatcher
import jp.co.norvivel.maitama.presentation.activity.CareRecordActivity
import kotlinx.coroutines.runBlocking
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * The activity is needed for its careRecordMasterRepository2. birth may be null, and the
 * preference picks which of its children is scanned. bind never calls the dispatchers itself; it
 * only passes this item to each click listener it creates.
 */
class CareRecordContentsDataItem(
    val activity: CareRecordActivity,
    val record: CareRecordMaster,
    val birth: BirthWithChildren?,
    val onFetalMovementClick: CareRecordActionDispatcher,
    val onBreastMilkClick: CareRecordActionDispatcher,
    val onMilkClick: CareRecordActionDispatcher,
    val onMilkingClick: CareRecordActionDispatcher,
    val onFoodClick: CareRecordActionDispatcher,
    val onSleepClick: CareRecordActionDispatcher,
    val onWakeUpClick: CareRecordActionDispatcher,
    val onPoopClick: CareRecordActionDispatcher,
    val onPeeClick: CareRecordActionDispatcher,
    val onBathClick: CareRecordActionDispatcher,
    val onBodyTemperatureClick: CareRecordActionDispatcher,
    val onMedicineClick: CareRecordActionDispatcher,
) : BindableItem<ItemCareRecordDataContentsBinding>() {

    // layout
    //--------------------------------------------------------------------------------------------
    override fun getLayout(): Int = R.layout.item_care_record_data_contents

    // binding
    //--------------------------------------------------------------------------------------------
    override fun bind(viewBinding: ItemCareRecordDataContentsBinding, position: Int) {

        val context = viewBinding.root.context
        // Preferences supply careMultipleBirthsDisplayOption, which is used as the key into
        // birth.children to choose whose sleep and wake records are scanned.
        val pref = Preferences.of(context)

        // Row views are reused between positions, so each optional section is hidden before the
        // branch for this type turns the needed ones back on. Without this a recycled row would
        // keep a section from its previous record. A type with no branch below ends with only
        // these resets.
        viewBinding.sectionA.visibility = View.GONE
        viewBinding.sectionB.visibility = View.GONE
        viewBinding.titleText.visibility = View.GONE
        viewBinding.sectionC.visibility = View.GONE
        viewBinding.sectionE.visibility = View.GONE

        // Branches compare against literal type codes. The number handed to each listener is not
        // the type code: type 1 passes 5, and type 6 passes 1.
        val type = record.record_type

        // 表示
        // タップ時の処理は CareRecordContentsClickListener が番号で振り分ける
        if (type == 1) {
            // 母乳の表示
            viewBinding.sectionA.visibility = View.VISIBLE
            viewBinding.photoImage.setImageDrawable(context.getDrawable(2131165691))
            // substring(2, 4) shows only the characters at indexes 2 and 3 of time, and it throws
            // if time is shorter than four characters.
            viewBinding.timeText.text = record.time.substring(2,4)
            viewBinding.labelText.text = context.getString(2131755077)
            // Both values pass through toInt before being shown as text.
            viewBinding.memoText.text = record.contents1.toInt().toString()
            viewBinding.detailText.text = record.contents2.toInt().toString()
            viewBinding.sectionD.setOnClickListener(CareRecordContentsClickListener(this, 5))
        }else if (type == 2) {
            // ミルクの表示
            viewBinding.sectionC.visibility = View.VISIBLE
            viewBinding.photoImage.setImageDrawable(context.getDrawable(2131165731))
            viewBinding.timeText.text = record.time.substring(2, 4)
            viewBinding.labelText.text = context.getString(2131755486)
            viewBinding.valueText.text = record.contents1.toInt().toString()
            viewBinding.summaryText.text = context.getString(2131755100)
            viewBinding.sectionD.setOnClickListener(CareRecordContentsClickListener(this, 6))
        }else if (type == 3) {
            // 寝た、の表示
            viewBinding.photoImage.setImageDrawable(context.getDrawable(2131165778))
            viewBinding.timeText.text = record.time.substring(2, 4)
            viewBinding.labelText.text = context.getString(2131755840)

            // runBlocking holds the thread running bind until getExistContents returns, so the
            // icon visibility is set before bind exits. If birth is null or the child lookup
            // yields null, list is null, the loop is skipped and the icon stays hidden.
            runBlocking {
                val list = birth?.children?.get(pref.careMultipleBirthsDisplayOption)?.let { child ->
                    activity.careRecordMasterRepository2.getExistContents(
                        birth.birth.id.toInt(),
                        child.id.toInt(),
                        3,
                        4)
                }
                // 自分のレコードまで到達したか
                var sleepFlg = false
                // 自分より前に寝たのデータがあるか
                var inSleepFlg = false
                // 自分より前に起きたのデータがあるか
                var wakeUpFlg = false
                // Only records before this one in list order count. Once the own id is met,
                // sleepFlg stays true and later records are ignored. The own record is also
                // skipped by the type-3 check, because sleepFlg is set first. Each earlier 3 marks
                // sleeping and each earlier 4 marks awake, so the last one before this record
                // decides.
                list?.forEach { r ->
                    if (record.id == r.id) {
                        sleepFlg = true
                    }

                    if (!sleepFlg && r.record_type == 3) {
                        inSleepFlg = true
                        wakeUpFlg = false
                    }

                    if (!sleepFlg && record.id != r.id && r.record_type == 4) {
                        inSleepFlg = false
                        wakeUpFlg = true
                    }

                }
                // The icon shows only when the nearest earlier type 3/4 record is a 3. For
                // example, order 3,4,3,[own] shows it, 3,4,[own] hides it, and an empty prefix
                // leaves both flags false and hides it.
                viewBinding.iconImage.visibility = if (wakeUpFlg || !inSleepFlg) View.GONE else View.VISIBLE
            }
            viewBinding.sectionD.setOnClickListener(CareRecordContentsClickListener(this, 9))
        }else if (type == 4) {
            // 起きた、の表示
            viewBinding.photoImage.setImageDrawable(context.getDrawable(2131165783))
            viewBinding.timeText.text = record.time.substring(2, 4)
            viewBinding.labelText.text = context.getString(2131755958)

            // 寝たのデータの日時
            var outSleepTimeYear: String = ""
            var outSleepTimeMonth: String = ""
            var outSleepTimeDay: String = ""
            var outSleepTime: String = ""
            // 自分（起きた）のデータの日時
            var inSleepTimeYear: String = ""
            var inSleepTimeMonth: String = ""
            var inSleepTimeDay: String = ""
            var inSleepTime: String = ""

            runBlocking {
                val list = birth?.children?.get(pref.careMultipleBirthsDisplayOption)?.let { child ->
                    activity.careRecordMasterRepository2.getExistContents(
                        birth.birth.id.toInt(),
                        child.id.toInt(),
                        3,
                        4)
                }
                // 自分のレコードまで到達したか
                var sleepFlg = false
                // 直前に寝たのデータがあるか
                var sleepingFlg = false
                // Before the own record, a 4 clears sleepingFlg. A 3 stores its date and time only
                // when sleepingFlg is false, then sets it. So for 4,3(a),3(b),[own] the start is
                // a, the first 3 after the latest 4. The own record's fields are copied when its
                // id matches.
                list?.forEach { r ->

                    if (record.id == r.id) {
                        sleepFlg = true
                        inSleepTimeYear = r.record_year
                        inSleepTimeMonth = r.record_month
                        inSleepTimeDay = r.record_day
                        inSleepTime = r.time
                    }

                    if (!sleepFlg && record.id != r.id) {
                        if(r.record_type == 4){
                            sleepingFlg = false
                        }
                    }

                    if (!sleepFlg && r.record_type == 3) {
                        if (!sleepingFlg) {
                            // 寝たのデータ
                            outSleepTimeYear = r.record_year
                            outSleepTimeMonth = r.record_month
                            outSleepTimeDay = r.record_day
                            outSleepTime = r.time
                        }
                        sleepingFlg = true
                    }

                }
                // sleepingFlg true means an earlier 3 has no 4 after it: the icon is hidden and
                // the duration section shown, otherwise the reverse. When list is null, the icon
                // shows and the section is hidden.
                viewBinding.iconImage.visibility = if (!sleepingFlg) View.VISIBLE else View.GONE
                viewBinding.sectionE.visibility = if (!sleepingFlg) View.GONE else View.VISIBLE
            }


            // This reads back the visibility set just above, so it runs only when a start time was
            // found. Parsing also depends on the own record appearing in list, since only that
            // fills the inSleep fields. The year/month/day joined with "/" and a space before the
            // time must match the resource pattern.
            if(viewBinding.sectionE.visibility == View.VISIBLE) {

                val inLocal = LocalDateTime.parse(outSleepTimeYear + "/" + outSleepTimeMonth + "/" + outSleepTimeDay + " " + outSleepTime,
                    DateTimeFormatter.ofPattern(context.getString(2131755137) ) )
                val inSleepLocalTime = LocalDateTime.parse(inSleepTimeYear + "/" + inSleepTimeMonth + "/" + inSleepTimeDay + " " + inSleepTime,
                    DateTimeFormatter.ofPattern(context.getString(2131755137) ) )

                // Full dates are parsed, so a span across midnight counts correctly. For example,
                // 23:40 to 06:10 the next day gives 390 minutes, so hour 6 and minute 30. 21:30 to
                // 23:05 gives 95, so hour 1 and minute 35.
                val minutes = ChronoUnit.MINUTES.between(inLocal, inSleepLocalTime)
                val hour = minutes / 60
                val minute = minutes % 60

                // Under an hour, e.g. 45 minutes, hour is 0, so the hour number and its label are
                // hidden and only minuteText shows 45.
                viewBinding.dateText.visibility = if (hour > 0) View.VISIBLE else View.GONE
                viewBinding.nameText.visibility = if (hour > 0) View.VISIBLE else View.GONE
                viewBinding.dateText.text = hour.toInt().toString()
                viewBinding.minuteText.text = minute.toInt().toString()
            }

            viewBinding.sectionD.setOnClickListener(CareRecordContentsClickListener(this, 10))

        }else if (type == 5) {
            // うんちの表示
            viewBinding.photoImage.setImageDrawable(context.getDrawable(2131165761))
            viewBinding.timeText.text = record.time.substring(2,4)
            viewBinding.labelText.text = context.getString(2131755570)
            viewBinding.sectionD.setOnClickListener(CareRecordContentsClickListener(this, 11))
        }else if (type == 6) {
            // おしっこの表示
            viewBinding.photoImage.setImageDrawable(context.getDrawable(2131165757))
            viewBinding.timeText.text = record.time.substring(2,4)
            viewBinding.labelText.text = context.getString(2131755569)
            viewBinding.sectionD.setOnClickListener(CareRecordContentsClickListener(this, 1))
        }else if (type == 7) {
            // 入浴の表示
            viewBinding.photoImage.setImageDrawable(context.getDrawable(2131165687))
            viewBinding.timeText.text = record.time.substring(2, 4)
            viewBinding.labelText.text = context.getString(2131755072)
            viewBinding.sectionD.setOnClickListener(CareRecordContentsClickListener(this, 2))
        }else if (type == 8) {
            // 体温の表示
            viewBinding.sectionC.visibility = View.VISIBLE
            viewBinding.photoImage.setImageDrawable(context.getDrawable(2131165688))
            viewBinding.timeText.text = record.time.substring(2, 4)
            viewBinding.labelText.text = context.getString(2131755075)
            // Unlike the other value rows, body temperature goes through toString without toInt.
            viewBinding.valueText.text = record.contents1.toString()
            viewBinding.summaryText.text = context.getString(2131755087)
            viewBinding.sectionD.setOnClickListener(CareRecordContentsClickListener(this, 3))
        }else if (type == 9) {
            // 胎動の表示
            viewBinding.photoImage.setImageDrawable(context.getDrawable(2131165714))
            viewBinding.timeText.text = record.time.substring(2, 4)
            viewBinding.labelText.text = context.getString(2131755368)
            viewBinding.sectionD.setOnClickListener(CareRecordContentsClickListener(this, 0))
        }else if (type == 11) {
            // 搾乳の表示
            viewBinding.sectionC.visibility = View.VISIBLE
            viewBinding.photoImage.setImageDrawable(context.getDrawable(2131165732))
            viewBinding.timeText.text = record.time.substring(2, 4)
            viewBinding.labelText.text = context.getString(2131755487)
            viewBinding.valueText.text = record.contents1.toInt().toString()
            viewBinding.summaryText.text = context.getString(2131755100)
            viewBinding.sectionD.setOnClickListener(CareRecordContentsClickListener(this, 7))
        }else if (type == 12) {
            // 食事の表示
            viewBinding.photoImage.setImageDrawable(context.getDrawable(2131165715))
            viewBinding.timeText.text = record.time.substring(2, 4)
            viewBinding.labelText.text = context.getString(2131755370)
            // The comment area and its text view appear only when mama_comment is non-empty. The
            // text is assigned either way, so a reused row never shows an older comment.
            viewBinding.sectionB.visibility = if (record.mama_comment.isNotEmpty()) View.VISIBLE else View.GONE
            viewBinding.titleText.visibility = if (record.mama_comment.isNotEmpty()) View.VISIBLE else View.GONE
            viewBinding.titleText.text = record.mama_comment
            viewBinding.sectionD.setOnClickListener(CareRecordContentsClickListener(this, 8))
        }else if (type == 13) {
            // お薬の表示
            viewBinding.photoImage.setImageDrawable(context.getDrawable(2131165726))
            viewBinding.timeText.text = record.time.substring(2, 4)
            viewBinding.labelText.text = context.getString(2131755421)
            // Same rule as the meal row: the comment section follows whether mama_comment is
            // empty.
            viewBinding.sectionB.visibility = if (record.mama_comment.isNotEmpty()) View.VISIBLE else View.GONE
            viewBinding.titleText.visibility = if (record.mama_comment.isNotEmpty()) View.VISIBLE else View.GONE
            viewBinding.titleText.text = record.mama_comment
            viewBinding.sectionD.setOnClickListener(CareRecordContentsClickListener(this, 4))
        }
    }

    // view binding
    //--------------------------------------------------------------------------------------------
    override fun initializeViewBinding(view: View): ItemCareRecordDataContentsBinding =
        ItemCareRecordDataContentsBinding.bind(view)
}
