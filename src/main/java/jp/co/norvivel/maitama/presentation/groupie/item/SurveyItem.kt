/*
 * Renders a survey card whose nested list holds one row per choice, and computes vote percentages
 * and bar weights for those rows. bind parses the deadline, finds the first choice whose id is
 * among the answered survey ids, builds the row items, then calls updatePercentages to reveal
 * results. updatePercentages reads and writes each row's progress, percent and views, and
 * recolours the title view that bind keeps. The nested Data.createDataList turns raw survey
 * entries into labelled Data rows with percentages.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.AnsweredSurveyIds
import jp.co.norvivel.maitama.data.other.Survey
import jp.co.norvivel.maitama.databinding.ItemSurveyBinding
import okhttp3.internal.format
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class SurveyItem(val dataList: ArrayList<Data>,
				  val deadline: String,
				  val onSurveyClick: (Int, Int) -> Unit,
				  surveyIds: List<AnsweredSurveyIds>)
	: BindableItem<ItemSurveyBinding>() {
	/**
	 * Ids the user has already answered; bind matches them against each Data.surveyId.
	 */
	private val answeredSurveyIds = surveyIds
	private var titleView: TextView? = null
	private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
	/**
	 * Filled only in bind, so reading it before the first bind throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var surveyContentList: ArrayList<SurveyContentItem>

	override fun getLayout(): Int = R.layout.item_survey

	override fun bind(viewBinding: ItemSurveyBinding, position: Int) {

		with(viewBinding) {
			val context = root.context
			groupAdapter = GroupAdapter()
			recyclerView.adapter = groupAdapter
			recyclerView.itemAnimator = null

			val title = context.getString(R.string.item_survey_title)
			titleText.text = title
			titleText.setTextColor(Color.parseColor("#000000"))
			// Kept so that updatePercentages can later recolour and relabel the title.
			titleView = titleText

			val dispatchClick: (Int, Int) -> Unit = { i, itemId ->
				onSurveyClick.invoke(i, itemId)
			}
			val currentDate = LocalDateTime.now()
			var dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm:ss")
			// The deadline must match the pattern above, for example "2024-03-01 9:05:00", or
			// parse throws.
			val dateTime = LocalDateTime.parse(deadline, dateFormat)
			val comparisonResult = dateTime.compareTo(currentDate)
			// True only while the deadline is still later than now.
			val surveyTerm = comparisonResult > 0

			// mySelectedId stays -1 and selected stays false when no choice has been answered.
			var mySelectedId = -1
			var selected = false

			// The first choice that has already been answered
			for (d in dataList) {
				for (id in answeredSurveyIds) {
					if (id.survey_id == d.surveyId) {
						mySelectedId = d.surveyId
						selected = true
						break
					}
				}
				if (selected) break
			}

			var dataItemList = ArrayList<SurveyContentItem>()
			for (data in dataList) {
				// Only the first answered choice found above is marked as the user's own.
				val resultIsMine = if (selected) data.surveyId == mySelectedId else false
				dataItemList.add(
						SurveyContentItem(
								data.index, data.surveyId, data.title, data.resultCount,
								data.percentage, surveyTerm && !selected, resultIsMine, EventTagSelectionCallback(this@SurveyItem, 1)
						)
				)
			}

			surveyContentList = dataItemList
			// Counts are not changed here because progress is false; each answered choice only
			// triggers a recompute and shows its rows.
			for (data in dataList) {
				for (id in this@SurveyItem.answeredSurveyIds) {
					if (id.survey_id == data.surveyId) {
						updatePercentages(data.surveyId, surveyContentList, false)
						break
					}
				}
			}

			val items = listOf<Group>(
					SpaceItem(4, 0),
					Section(null, dataItemList)
			)

			groupAdapter.update(items, true)
		}
	}

	override fun initializeViewBinding(view: View): ItemSurveyBinding = ItemSurveyBinding.bind(view)

	fun updatePercentages(surveyId: Int,
						   progressBars: ArrayList<SurveyContentItem>,
						   progress: Boolean) {
		var totalProgress: Double = 0.0

		for (bar in progressBars) {
			if (progress) {
				if (surveyId == bar.groupIndex) {
					bar.progress = bar.progress + 1
				}
			}
			totalProgress = totalProgress + bar.progress
		}
		for (bar in progressBars) {
			// Rounds with Math.rint, so progress values 1 and 3 (total 4) give 25 and 75.
			bar.percent = Math.rint((bar.progress / totalProgress) * 100).toInt()
			if (bar.groupIndex == surveyId) {
				bar.hiddenView?.visibility = View.VISIBLE
			}
			bar.weightView?.let {
				it.visibility = View.VISIBLE
			}
			bar.percentLabel?.let {
				it.text = format("%d%%", bar.percent)
				it.visibility = View.VISIBLE
			}

			// Raises non-zero shares below 20% to 0.2, so a 5% result still gets a visible bar.
			var percent = if (bar.percent > 0) (bar.percent.toDouble() / 100.toDouble()) else 0.toDouble()
			// Non-zero results get a minimum bar weight
			if (percent > 0.0 && percent < 0.2) {
				percent = 0.2
			}

			bar.weightView?.let {
				val lParam = it.layoutParams
				lParam?.let { lp ->
					it.layoutParams = LinearLayout.LayoutParams(
							lp.width, lp.height, percent.toFloat()
					)
				}
			}

			if (bar.groupIndex == surveyId) {
				titleView?.let {
					it.setTextColor(Color.parseColor("#e67a99"))
					// Character arithmetic: an itemId of 2 gives the title "C".
					it.text = format("%s", 'A' + bar.itemId)
				}
			}
		}
	}

	data class Data(val index: Int, val surveyId: Int, val title: String,
					val resultCount: Int, val percentage: Int, val isPost: Boolean) {
		companion object {

			fun createDataList(dataList: List<Survey.Data>): ArrayList<Data> {
				var totalResultCount: Double = 0.toDouble()
				for (data in dataList) {
					// Null results count as 0 in the total.
					totalResultCount += (data.result ?: 0)
				}

				var alphabet = 'A'
				var items = arrayListOf<Data>()

				dataList.forEachIndexed { index, data ->
					val label = format("%s : ", alphabet + index)
					val resultCount = data.result ?: 0
					// With results 1 and 2 the total is 3, giving 33 and 67. If every result is 0,
					// 0/0.0 is NaN, and toInt() turns it into 0.
					val percentage = Math.rint((resultCount / totalResultCount) * 100).toInt()
					items.add(
							Data(index, data.id ?: 0, format("%s%s", label, data.title
									?: ""), resultCount, percentage, data.isPost ?: false)
					)
				}
				return items
			}

			fun totalResultCount(dataList: List<Survey.Data>): Int {
				// Same total as in createDataList, with null treated as 0, but returned as an Int.
				return dataList.sumBy({ element -> element.result ?: 0 })
			}
		}
	}

}
