/*
 * Renders one hour row of a care-record timeline as a Groupie BindableItem, where day is compared
 * with the first two digits of each record's time. bind keeps the records whose hour equals day,
 * shows up to six type icons plus a "+N" overflow count, and takes header text from records of
 * type 10. Tapping the content area toggles the expanded field and fills a nested GroupAdapter
 * with one CareRecordContentsDataItem per matching record, passing on the item's action
 * dispatchers. Because expanded lives on the item rather than the view, a later bind rebuilds the
 * nested list in the same state. Tapping the header hands the target date to the activity's record
 * calendar.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import com.xwray.groupie.viewbinding.BindableItem
import java.util.regex.Pattern
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import jp.co.norvivel.maitama.databinding.ItemCareRecordDataBinding
import jp.co.norvivel.maitama.presentation.activity.CareRecordActionDispatcher
import jp.co.norvivel.maitama.presentation.activity.CareRecordActivity
import jp.co.norvivel.maitama.presentation.activity.CareRecordChildSelectAction

/**
 * Holds everything one row needs: the full recordData list, the row's hour in day, and the date
 * strings for the calendar. targetRecordTime, targetRecordYear, targetRecordMonth and
 * targetRecordDay are parsed with toInt, so they must hold integer text. The thirteen dispatchers
 * are not used by this row itself; they are only forwarded to each nested
 * CareRecordContentsDataItem.
 */
class CareRecordDataItem(
    val activity: CareRecordActivity,
    val birthWithChildren: BirthWithChildren?,
    val day: Int,  // 0-23
    val isMama: Boolean,
    val isFuture: Boolean,
    val showBirthLabel: Boolean,
    val targetRecordTime: String,
    val recordData: List<CareRecordMaster>,
    val onItemClick: CareRecordChildSelectAction,
    val onRecordEditListener: CareRecordActionDispatcher,
    val onRecordDeleteListener: CareRecordActionDispatcher,
    val onPhotoListener: CareRecordActionDispatcher,
    val onVideoListener: CareRecordActionDispatcher,
    val onMemoListener: CareRecordActionDispatcher,
    val onHealthListener: CareRecordActionDispatcher,
    val onMealListener: CareRecordActionDispatcher,
    val onSleepListener: CareRecordActionDispatcher,
    val onDiaperListener: CareRecordActionDispatcher,
    val onMilkListener: CareRecordActionDispatcher,
    val onMedicineListener: CareRecordActionDispatcher,
    val onOtherListener: CareRecordActionDispatcher,
    val selectedTab: Int,
    val recordMonth: String,
    val targetRecordYear: String,
    val targetRecordMonth: String,
    val targetRecordDay: String,
) : BindableItem<ItemCareRecordDataBinding>() {

    /**
     * Created anew on each bind and attached to the nested recyclerView. The click listener and
     * the expanded-state rebuild both update this adapter.
     */
    lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    /**
     * Expanded state of the nested list. It is stored on the item, so it survives view recycling
     * and rebinding. It is toggled only by the contentContainer click listener.
     */
    var expanded: Boolean = false
    /**
     * Nested child items for this hour. bind resets it to an empty list, and the expand click
     * clears it before refilling, so children are never added twice.
     */
    lateinit var recordDataContentsItemList: ArrayList<CareRecordContentsDataItem>

    /**
     * Layout that ItemCareRecordDataBinding is bound against in initializeViewBinding.
     */
    override fun getLayout(): Int {
        return R.layout.item_care_record_data
    }

    /**
     * The steps run in a fixed order. The nested adapter is reset first, then the views are
     * cleared and icons are filled from recordData. Header visibility and listeners come next, and
     * the nested list is rebuilt last if the row is expanded. The hasData and hasComment flags
     * gathered in the loop decide the final container visibility.
     */
    override fun bind(viewBinding: ItemCareRecordDataBinding, position: Int) {
        val context = viewBinding.root.context

        // A fresh adapter means no children are carried over from whatever item this view was
        // bound to before. The expanded block at the end refills it when needed.
        groupAdapter = GroupAdapter()
        viewBinding.recyclerView.adapter = groupAdapter
        // With no item animator, updates to the nested list are applied without item change
        // animations.
        viewBinding.recyclerView.itemAnimator = null

        // icon1 is hidden only on the hour 0 row, and the divider appears only on the hour 23 row.
        // footerText shows the hour number itself, for example "7" for day 7.
        viewBinding.icon1.visibility = if (day != 0) View.VISIBLE else View.GONE
        viewBinding.divider.visibility = if (day == 23) View.VISIBLE else View.GONE
        viewBinding.footerText.text = (day).toString()

        viewBinding.valueText.run {
            if (showBirthLabel) {
                text = ""
                // A null birthWithChildren or birth gives a null mode, which falls into the else
                // branch and shows the post-birth label. Only mode 1 selects the estimated-date
                // label.
                when (birthWithChildren?.birth?.mode) {
                    1 -> {
                        text = context.getString(R.string.item_care_record_estimated_date)
                    }
                    else -> {
                        text = context.getString(R.string.item_care_record_post_birth_date)
                    }
                }
                // The label is shown only in the single row whose hour equals targetRecordTime,
                // and never when isFuture is set. For example, with targetRecordTime "9" and
                // isFuture false, only the day 9 row shows it.
                visibility = if (isFuture) View.GONE
                else if (day == targetRecordTime.toInt()) View.VISIBLE else View.GONE
            } else {
                // Without showBirthLabel the label is hidden in every row.
                visibility = View.GONE
            }
        }

        // Icons and the "+N" count are cleared before the loop because the view may be recycled.
        // Otherwise a row with fewer records would keep drawables or a count from the previous row.
        viewBinding.titleText.visibility = View.GONE
        // Drawables are cleared as well as hidden, so a slot that ends up with an unknown
        // record_type shows no stale image.
        viewBinding.icon3.setImageDrawable(null)
        viewBinding.icon4.setImageDrawable(null)
        viewBinding.icon5.setImageDrawable(null)
        viewBinding.icon6.setImageDrawable(null)
        viewBinding.icon7.setImageDrawable(null)
        viewBinding.icon8.setImageDrawable(null)
        viewBinding.icon3.visibility = View.GONE
        viewBinding.icon4.visibility = View.GONE
        viewBinding.icon5.visibility = View.GONE
        viewBinding.icon6.visibility = View.GONE
        viewBinding.icon7.visibility = View.GONE
        viewBinding.icon8.visibility = View.GONE
        // Cleared so that the header check after the loop sees text only if this bind set a
        // comment.
        viewBinding.dateText.text = ""
        // The arrow starts at 0 degrees when expanded and 180 degrees when collapsed. The click
        // listener animates between the same two angles.
        viewBinding.expandImage.rotation = if (expanded) 0f else 180f

        recordDataContentsItemList = ArrayList()
        // hasData means at least one record falls in this hour. count is the number of such
        // records seen so far and selects the icon slot. hasComment means a non-empty comment was
        // written into dateText.
        var hasData = false
        var count = 0
        var hasComment = false

        // Records are visited in list order, so the first six records matching this hour fill
        // icon3 through icon8 in that order.
        recordData.forEach {
            // Records with an empty time skip the icon logic but still reach the type 10 comment
            // check below. A non-empty time must have at least two characters, because
            // substring(0, 2) throws on anything shorter.
            if (it.time.isNotEmpty()) {
                // 先頭の0を除いた時を取り出す
                val pattern = Pattern.compile("^0+([0-9]+.*)")
                // Worked examples: "07:30" gives "07", the pattern matches and the result is "7".
                // "00:15" gives "0", because the group needs at least one digit. "12:00" does not
                // match and stays "12".
                var hour = it.time.substring(0, 2)
                val matcher = pattern.matcher(hour)
                if (matcher.matches()) hour = matcher.group(1)
                // A record whose hour is not purely numeric would make toInt throw here.
                if (day == hour.toString().toInt()) {
                    hasData = true
                    viewBinding.titleText.visibility = View.GONE
                    // count 0 to 5 maps to icon3 to icon8. A record_type with no case in the when
                    // hides that slot again, but count still advances. That slot then stays empty
                    // and later records move on to the next slots.
                    when (count) {
                        0 -> {
                            viewBinding.icon3.visibility = View.VISIBLE
                            when (it.record_type) {
                                1 -> viewBinding.icon3.setImageDrawable(context.getDrawable(R.drawable.ic_list_npuyu))
                                2 -> viewBinding.icon3.setImageDrawable(context.getDrawable(R.drawable.ic_list_nekowaku))
                                3 -> viewBinding.icon3.setImageDrawable(context.getDrawable(R.drawable.ic_list_photo))
                                4 -> viewBinding.icon3.setImageDrawable(context.getDrawable(R.drawable.ic_list_tshokusan_mama))
                                5 -> viewBinding.icon3.setImageDrawable(context.getDrawable(R.drawable.ic_list_tokeiisan))
                                6 -> viewBinding.icon3.setImageDrawable(context.getDrawable(R.drawable.ic_list_pppoty))
                                7 -> viewBinding.icon3.setImageDrawable(context.getDrawable(R.drawable.ic_list_kiuti))
                                8 -> viewBinding.icon3.setImageDrawable(context.getDrawable(R.drawable.ic_list_ruruyama))
                                9 -> viewBinding.icon3.setImageDrawable(context.getDrawable(R.drawable.ic_list_memo))
                                11 -> viewBinding.icon3.setImageDrawable(context.getDrawable(R.drawable.ic_list_pe_pyuty))
                                12 -> viewBinding.icon3.setImageDrawable(context.getDrawable(R.drawable.ic_list_other))
                                13 -> viewBinding.icon3.setImageDrawable(context.getDrawable(R.drawable.ic_list_poro))
                                else -> viewBinding.icon3.visibility = View.GONE
                            }
                        }
                        // Second matching record of the hour. The type mapping is the same as for
                        // icon3.
                        1 -> {
                            viewBinding.icon4.visibility = View.VISIBLE
                            when (it.record_type) {
                                1 -> viewBinding.icon4.setImageDrawable(context.getDrawable(R.drawable.ic_list_npuyu))
                                2 -> viewBinding.icon4.setImageDrawable(context.getDrawable(R.drawable.ic_list_nekowaku))
                                3 -> viewBinding.icon4.setImageDrawable(context.getDrawable(R.drawable.ic_list_photo))
                                4 -> viewBinding.icon4.setImageDrawable(context.getDrawable(R.drawable.ic_list_tshokusan_mama))
                                5 -> viewBinding.icon4.setImageDrawable(context.getDrawable(R.drawable.ic_list_tokeiisan))
                                6 -> viewBinding.icon4.setImageDrawable(context.getDrawable(R.drawable.ic_list_pppoty))
                                7 -> viewBinding.icon4.setImageDrawable(context.getDrawable(R.drawable.ic_list_kiuti))
                                8 -> viewBinding.icon4.setImageDrawable(context.getDrawable(R.drawable.ic_list_ruruyama))
                                9 -> viewBinding.icon4.setImageDrawable(context.getDrawable(R.drawable.ic_list_memo))
                                11 -> viewBinding.icon4.setImageDrawable(context.getDrawable(R.drawable.ic_list_pe_pyuty))
                                12 -> viewBinding.icon4.setImageDrawable(context.getDrawable(R.drawable.ic_list_other))
                                13 -> viewBinding.icon4.setImageDrawable(context.getDrawable(R.drawable.ic_list_poro))
                                else -> viewBinding.icon4.visibility = View.GONE
                            }
                        }
                        // Third matching record, shown in icon5.
                        2 -> {
                            viewBinding.icon5.visibility = View.VISIBLE
                            when (it.record_type) {
                                1 -> viewBinding.icon5.setImageDrawable(context.getDrawable(R.drawable.ic_list_npuyu))
                                2 -> viewBinding.icon5.setImageDrawable(context.getDrawable(R.drawable.ic_list_nekowaku))
                                3 -> viewBinding.icon5.setImageDrawable(context.getDrawable(R.drawable.ic_list_photo))
                                4 -> viewBinding.icon5.setImageDrawable(context.getDrawable(R.drawable.ic_list_tshokusan_mama))
                                5 -> viewBinding.icon5.setImageDrawable(context.getDrawable(R.drawable.ic_list_tokeiisan))
                                6 -> viewBinding.icon5.setImageDrawable(context.getDrawable(R.drawable.ic_list_pppoty))
                                7 -> viewBinding.icon5.setImageDrawable(context.getDrawable(R.drawable.ic_list_kiuti))
                                8 -> viewBinding.icon5.setImageDrawable(context.getDrawable(R.drawable.ic_list_ruruyama))
                                9 -> viewBinding.icon5.setImageDrawable(context.getDrawable(R.drawable.ic_list_memo))
                                11 -> viewBinding.icon5.setImageDrawable(context.getDrawable(R.drawable.ic_list_pe_pyuty))
                                12 -> viewBinding.icon5.setImageDrawable(context.getDrawable(R.drawable.ic_list_other))
                                13 -> viewBinding.icon5.setImageDrawable(context.getDrawable(R.drawable.ic_list_poro))
                                else -> viewBinding.icon5.visibility = View.GONE
                            }
                        }
                        // Fourth matching record, shown in icon6.
                        3 -> {
                            viewBinding.icon6.visibility = View.VISIBLE
                            when (it.record_type) {
                                1 -> viewBinding.icon6.setImageDrawable(context.getDrawable(R.drawable.ic_list_npuyu))
                                2 -> viewBinding.icon6.setImageDrawable(context.getDrawable(R.drawable.ic_list_nekowaku))
                                3 -> viewBinding.icon6.setImageDrawable(context.getDrawable(R.drawable.ic_list_photo))
                                4 -> viewBinding.icon6.setImageDrawable(context.getDrawable(R.drawable.ic_list_tshokusan_mama))
                                5 -> viewBinding.icon6.setImageDrawable(context.getDrawable(R.drawable.ic_list_tokeiisan))
                                6 -> viewBinding.icon6.setImageDrawable(context.getDrawable(R.drawable.ic_list_pppoty))
                                7 -> viewBinding.icon6.setImageDrawable(context.getDrawable(R.drawable.ic_list_kiuti))
                                8 -> viewBinding.icon6.setImageDrawable(context.getDrawable(R.drawable.ic_list_ruruyama))
                                9 -> viewBinding.icon6.setImageDrawable(context.getDrawable(R.drawable.ic_list_memo))
                                11 -> viewBinding.icon6.setImageDrawable(context.getDrawable(R.drawable.ic_list_pe_pyuty))
                                12 -> viewBinding.icon6.setImageDrawable(context.getDrawable(R.drawable.ic_list_other))
                                13 -> viewBinding.icon6.setImageDrawable(context.getDrawable(R.drawable.ic_list_poro))
                                else -> viewBinding.icon6.visibility = View.GONE
                            }
                        }
                        // Fifth matching record, shown in icon7.
                        4 -> {
                            viewBinding.icon7.visibility = View.VISIBLE
                            when (it.record_type) {
                                1 -> viewBinding.icon7.setImageDrawable(context.getDrawable(R.drawable.ic_list_npuyu))
                                2 -> viewBinding.icon7.setImageDrawable(context.getDrawable(R.drawable.ic_list_nekowaku))
                                3 -> viewBinding.icon7.setImageDrawable(context.getDrawable(R.drawable.ic_list_photo))
                                4 -> viewBinding.icon7.setImageDrawable(context.getDrawable(R.drawable.ic_list_tshokusan_mama))
                                5 -> viewBinding.icon7.setImageDrawable(context.getDrawable(R.drawable.ic_list_tokeiisan))
                                6 -> viewBinding.icon7.setImageDrawable(context.getDrawable(R.drawable.ic_list_pppoty))
                                7 -> viewBinding.icon7.setImageDrawable(context.getDrawable(R.drawable.ic_list_kiuti))
                                8 -> viewBinding.icon7.setImageDrawable(context.getDrawable(R.drawable.ic_list_ruruyama))
                                9 -> viewBinding.icon7.setImageDrawable(context.getDrawable(R.drawable.ic_list_memo))
                                11 -> viewBinding.icon7.setImageDrawable(context.getDrawable(R.drawable.ic_list_pe_pyuty))
                                12 -> viewBinding.icon7.setImageDrawable(context.getDrawable(R.drawable.ic_list_other))
                                13 -> viewBinding.icon7.setImageDrawable(context.getDrawable(R.drawable.ic_list_poro))
                                else -> viewBinding.icon7.visibility = View.GONE
                            }
                        }
                        // Sixth matching record, the last one with its own icon.
                        5 -> {
                            viewBinding.icon8.visibility = View.VISIBLE
                            when (it.record_type) {
                                1 -> viewBinding.icon8.setImageDrawable(context.getDrawable(R.drawable.ic_list_npuyu))
                                2 -> viewBinding.icon8.setImageDrawable(context.getDrawable(R.drawable.ic_list_nekowaku))
                                3 -> viewBinding.icon8.setImageDrawable(context.getDrawable(R.drawable.ic_list_photo))
                                4 -> viewBinding.icon8.setImageDrawable(context.getDrawable(R.drawable.ic_list_tshokusan_mama))
                                5 -> viewBinding.icon8.setImageDrawable(context.getDrawable(R.drawable.ic_list_tokeiisan))
                                6 -> viewBinding.icon8.setImageDrawable(context.getDrawable(R.drawable.ic_list_pppoty))
                                7 -> viewBinding.icon8.setImageDrawable(context.getDrawable(R.drawable.ic_list_kiuti))
                                8 -> viewBinding.icon8.setImageDrawable(context.getDrawable(R.drawable.ic_list_ruruyama))
                                9 -> viewBinding.icon8.setImageDrawable(context.getDrawable(R.drawable.ic_list_memo))
                                11 -> viewBinding.icon8.setImageDrawable(context.getDrawable(R.drawable.ic_list_pe_pyuty))
                                12 -> viewBinding.icon8.setImageDrawable(context.getDrawable(R.drawable.ic_list_other))
                                13 -> viewBinding.icon8.setImageDrawable(context.getDrawable(R.drawable.ic_list_poro))
                                else -> viewBinding.icon8.visibility = View.GONE
                            }
                        }
                        else -> {
                            // From the seventh match on, titleText shows how many records exceed
                            // the six icons. It is rewritten on each further match, so only the
                            // final total is visible.
                            viewBinding.titleText.visibility = View.VISIBLE
                            // Worked example: with eight matching records, count is 6 then 7,
                            // giving "+1" and then "+2"; the row ends showing "+2". Any total over
                            // 104 records is shown as "+99".
                            var titleCount = count - 5
                            if (titleCount >= 99) titleCount = 99
                            viewBinding.titleText.text = "+${titleCount}"
                        }
                    }
                    // Incremented for every matching record, including those whose type hid their
                    // icon slot.
                    count++
                }
            }

            // This check runs for every record, whatever its time or hour. If several type 10
            // records have non-empty text for the current parent, the last one in the list wins.
            // isMama selects mama_comment, otherwise papa_comment is used.
            if (it.record_type == 10) {
                when (isMama) {
                    true -> {
                        if (it.mama_comment.isNotEmpty()) {
                            hasComment = true
                            viewBinding.dateText.text = it.mama_comment
                        }
                    }
                    false -> {
                        if (it.papa_comment.isNotEmpty()) {
                            hasComment = true
                            viewBinding.dateText.text = it.papa_comment
                        }
                    }
                }
            }
        }

        // Set once after the loop. With showBirthLabel only the target hour row shows the header.
        // Otherwise only the hour 23 row shows it, and only when a comment was put into dateText.
        viewBinding.headerContainer.run {
            // This decision depends on dateText, so it must come after the record loop has filled
            // it.
            visibility = if (showBirthLabel) {
                if (day == targetRecordTime.toInt()) View.VISIBLE
                else View.GONE
            } else {
                if (day == 23) {
                    // 翌朝0時前の場合
                    if (viewBinding.dateText.text.isNotEmpty()) View.VISIBLE
                    else View.GONE
                } else View.GONE
            }
            // The listener is set on every bind, whatever the visibility. It parses the three
            // target date strings as Int and passes recordMonth through unchanged.
            setOnClickListener {
                activity.startRecordCalendar(
                    targetRecordYear.toInt(),
                    targetRecordMonth.toInt(),
                    targetRecordDay.toInt(),
                    recordMonth
                )
            }
        }
        // Each tap flips expanded and animates the arrow over 200 ms. It then either rebuilds or
        // empties the nested list.
        viewBinding.contentContainer.setOnClickListener {
            expanded = !expanded
            viewBinding.expandImage.animate()
                .rotation(if (expanded) 0f else 180f)
                .setDuration(200)
                .start()
            if (expanded) {
                // Cleared first, so that expanding again after collapsing does not append a second
                // copy of the children.
                recordDataContentsItemList.clear()
                // Uses the same hour extraction and matching as the icon loop. The children
                // therefore cover exactly the records counted for this row, including those of
                // unknown type.
                recordData.forEach { item ->
                    if (item.time.isNotEmpty()) {
                        val pattern = Pattern.compile("^0+([0-9]+.*)")
                        var hour = item.time.substring(0, 2)
                        val matcher = pattern.matcher(hour)
                        if (matcher.matches()) hour = matcher.group(1)

                        if (hour.toInt() == day) {
                            recordDataContentsItemList.add(
                                CareRecordContentsDataItem(
                                    activity,
                                    item,
                                    birthWithChildren,
                                    onRecordEditListener,
                                    onRecordDeleteListener,
                                    onPhotoListener,
                                    onVideoListener,
                                    onMemoListener,
                                    onHealthListener,
                                    onMealListener,
                                    onSleepListener,
                                    onDiaperListener,
                                    onMilkListener,
                                    onMedicineListener,
                                    onOtherListener
                                )
                            )
                        }
                    }
                }
                // Replaces the nested adapter's contents with a single header-less Section that
                // holds all children for this hour.
                groupAdapter.update(listOf(Section(null, recordDataContentsItemList)), true)
            } else {
                // Collapsing removes every nested item. recordDataContentsItemList is left as is
                // until the next expand clears it.
                groupAdapter.update(emptyList())
            }
        }

        viewBinding.run {
            // A comment replaces timeText with dateText. Rows with no record in their hour hide
            // both contentContainer and infoContainer, even if a comment was found.
            dateText.visibility = if (hasComment) View.VISIBLE else View.GONE
            timeText.visibility = if (hasComment) View.GONE else View.VISIBLE
            contentContainer.visibility = if (hasData) View.VISIBLE else View.GONE
            infoContainer.visibility = if (hasData) View.VISIBLE else View.GONE
        }

        // Restores the expanded view after a rebind. groupAdapter is new and the list was reset
        // earlier in bind, so the children are built from scratch without duplicates.
        if (expanded) {
            recordData.forEach { item ->
                if (item.time.isNotEmpty()) {
                    val pattern = Pattern.compile("^0+([0-9]+.*)")
                    var hour = item.time.substring(0, 2)
                    val matcher = pattern.matcher(hour)
                    if (matcher.matches()) hour = matcher.group(1)

                    if (hour.toInt() == day) {
                        recordDataContentsItemList.add(
                            CareRecordContentsDataItem(
                                activity,
                                item,
                                birthWithChildren,
                                onRecordEditListener,
                                onRecordDeleteListener,
                                onPhotoListener,
                                onVideoListener,
                                onMemoListener,
                                onHealthListener,
                                onMealListener,
                                onSleepListener,
                                onDiaperListener,
                                onMilkListener,
                                onMedicineListener,
                                onOtherListener
                            )
                        )
                    }
                }
            }
            // The same single Section update as the click path, so expanded rows look the same
            // whether they were tapped open or rebound.
            groupAdapter.update(listOf(Section(null, recordDataContentsItemList)), true)
        }
    }

    /**
     * Wraps a view already inflated from the layout returned by getLayout.
     */
    override fun initializeViewBinding(view: View): ItemCareRecordDataBinding {
        return ItemCareRecordDataBinding.bind(view)
    }

}
