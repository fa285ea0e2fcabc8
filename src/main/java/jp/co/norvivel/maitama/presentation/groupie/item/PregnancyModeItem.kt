/*
 * Binds one pregnancy-mode card in a Groupie list from a BirthWithChildren record, an optional
 * DailyMessage and display settings passed in at construction. bind first applies either the
 * highlighted or the plain set of colors and drawables. It then fills in the name, the week, day
 * and month figures from CalcLogicManager, the status icon, and the daily-message images and
 * texts. Taps on the images only forward to the callbacks handed in, and the item keeps no state
 * of its own between binds. Groupie calls getLayout and initializeViewBinding to create the view
 * before bind runs.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.text.Html
import android.text.format.DateFormat
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.DailyMessage
import jp.co.norvivel.maitama.databinding.ItemPregnancyModeBinding
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.activity.MainActivityActionRunner
import jp.co.norvivel.maitama.presentation.activity.MainActivityCallback
import jp.co.norvivel.maitama.presentation.activity.MainActivityTask

class PregnancyModeItem(
    val birthWithChildren: BirthWithChildren,
    val dailyMessage: DailyMessage?,
    val babyText: String,
    val isHighlighted: Boolean,
    val stage: Int,
    val birthCallback: MainActivityTask,
    val childCallback: MainActivityCallback,
    val memoCallback: MainActivityActionRunner,
    val photoCallback: MainActivityTask,
    val growthCallback: MainActivityActionRunner,
    val noteCallback: MainActivityActionRunner,
) : BindableItem<ItemPregnancyModeBinding>() {

    companion object {
        /**
         * Compared with resource ids from getIdentifier, which returns 0 when no drawable has the
         * given name, and also used as a substring start index.
         */
        const val ZERO = 0
    }

    override fun getLayout(): Int {
        return R.layout.item_pregnancy_mode
    }

    override fun bind(viewBinding: ItemPregnancyModeBinding, position: Int) {
        val context = viewBinding.root.context

        // Each highlighted drawable and color has a plain counterpart, so both branches must set
        // the same six views or a reused row would keep the other state's look.
        if (isHighlighted) {
            viewBinding.labelText.setTextColor(context.getColor(R.color.pink_E5617B))

            viewBinding.menuImage.setImageResource(R.drawable.btn_information_kumitate1)
            viewBinding.titleText.setTextColor(context.getColor(R.color.pink_E5617B))
            viewBinding.photoImage.setImageResource(R.drawable.btn_growth_photo_today)
            viewBinding.shareImage.setImageResource(R.drawable.btn_mainmenu_kumitate1)
            viewBinding.arrowImage.setImageResource(R.drawable.arrow_right_kumitate)
            viewBinding.badgeImage.setImageResource(R.drawable.mama_kumitate1)
        } else {
            viewBinding.labelText.setTextColor(context.getColor(R.color.gray_3))

            viewBinding.menuImage.setImageResource(R.drawable.btn_information_nonkumitate1)
            viewBinding.titleText.setTextColor(context.getColor(R.color.gray_3))
            viewBinding.photoImage.setImageResource(R.drawable.btn_growth_photo_none)
            viewBinding.shareImage.setImageResource(R.drawable.btn_mainmenu_nonkumitate1)
            viewBinding.arrowImage.setImageResource(R.drawable.arrow_right_nonkumitate)
            viewBinding.badgeImage.setImageResource(R.drawable.mama_nonkumitate1)
        }

        viewBinding.messageItem.setUp(isHighlighted)

        // 名前
        val name = if (birthWithChildren.children.filter { it.enabled == 1 }
                .joinToString(" & ") { it.name }
                .isEmpty()) "あかちゃん" else {
            birthWithChildren.children.filter { it.enabled == 1 }.joinToString(" & ") { it.name }
        }
        // Only children with enabled == 1 are named, joined with " & ", so enabled children "A"
        // and "B" give "A & B"; with none enabled the label falls back to あかちゃん.
        viewBinding.labelText.text = name

        // The container is hidden for stage 1 and below and shown from stage 2; its tap runs
        // birthCallback, the same callback as menuImage.
        viewBinding.imageContainer.visibility = if (stage <= 1) View.GONE else View.VISIBLE
        viewBinding.imageContainer.setOnClickListener {
            birthCallback.invoke()
        }

        // Binding stops with IllegalStateException when expectedDateOfBirth returns null, so every
        // record bound here needs that date.
        val edcDate =
            birthWithChildren.birth.expectedDateOfBirth() ?: throw IllegalStateException("Bad data")
        // 出産予定日
        val postedBirthDate: Date? = birthWithChildren.birth.plannedDeliveryDate?.let {
            // plannedDeliveryDate is read as yyyy/MM/dd; a missing or unparseable value becomes
            // null and is passed to daysUntil as null.
            try {
                SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it)
            } catch (e: ParseException) {
                null
            }
        }

        val info = CalcLogicManager.pregnancyWeekAndDay(edcDate)
        val week = info.first
        val day = info.second
        val mm = CalcLogicManager.pregnancyMonth(week)
        // wDay counts days into the current four-week block: week 9, day 3 gives calW 1 and wDay
        // 10, while week 8, day 1 gives wDay 1. It is below 2 only on day 0 or 1 of a week
        // divisible by 4.
        val calW = week % 4
        val wDay = (calW * 7) + day
        val wDayText = CalcLogicManager.daysUntil(postedBirthDate, edcDate)

        // messageText and dateText show the raw week and day, weekText the month from
        // pregnancyMonth, and bodyText the daysUntil result.
        viewBinding.messageText.text = week.toString()
        viewBinding.dateText.text = day.toString()
        viewBinding.weekText.text = "妊娠${mm}カ月"
        viewBinding.bodyText.text = wDayText.toString()

        // スタンプ
        if (isHighlighted) {
            viewBinding.stampImage.setImageResource(R.drawable.btn_mainmenu_growth_stamp_on)
        } else {
            viewBinding.stampImage.setImageResource(R.drawable.btn_mainmenu_growth_stamp_off)
        }
        // childCallback receives the titleText view, which holds babyText once bind finishes.
        viewBinding.stampImage.setOnClickListener {
            childCallback.invoke(viewBinding.titleText)
        }

        // タイトル
        viewBinding.titleText.text = babyText

        viewBinding.photoImage.setOnClickListener {
            photoCallback.invoke()
        }

        // 本日更新か判定
        val today = DateFormat.format("yyyy/MM/dd", Date()).toString()
        // Today is formatted as yyyy/MM/dd in the device's default time zone, so
        // lastUpdateDateOfBirthday matches only if it is stored as exactly that string.
        val isToday = today == birthWithChildren.birth.lastUpdateDateOfBirthday

        if (isToday) {
            // 本日更新
            viewBinding.iconImage.setImageResource(R.drawable.baby_ki2)
            viewBinding.iconImage.visibility = View.VISIBLE
        } else {
            // Without an update today, the month icon appears only when week is at most 36, mm is
            // 3 through 10 and wDay is 0 or 1; for example, week 12, day 0 with pregnancyMonth
            // returning 4 loads pregnancy_4mo.
            if (week <= 36 && 3 <= mm && mm < 11 && wDay >= 0 && wDay < 2) {
                // 更新日
                val id = context.resources.getIdentifier("pregnancy_${mm}mo", "drawable", context.packageName)
                viewBinding.iconImage.setImageResource(id)
                viewBinding.iconImage.visibility = View.VISIBLE
            } else {
                viewBinding.iconImage.visibility = View.GONE
            }
        }

        // From week 36 on, the arrow is shown and its tap runs growthCallback.
        viewBinding.arrowImage.visibility = if (week >= 36) View.VISIBLE else View.GONE
        viewBinding.arrowImage.setOnClickListener {
            growthCallback.invoke()
        }

        viewBinding.menuImage.setOnClickListener {
            birthCallback.invoke()
        }

        viewBinding.shareImage.setOnClickListener {
            noteCallback.invoke()
        }

        // 毎日のメッセージ
        dailyMessage?.let {

            // Stored image names carry a .png suffix, which is stripped because getIdentifier
            // takes the bare resource name. When dailyMessage is null, none of the views in this
            // block are set.
            val image = it.babyImageFileName.removeSuffix(".png")
            val resId = context.resources.getIdentifier(
                image,
                "drawable",
                context.packageName
            )

            // The baby image tap runs memoCallback, and this listener is attached only when a
            // daily message exists.
            viewBinding.heartImage.setImageResource(resId)

            // 画像クリック
            viewBinding.heartImage.setOnClickListener {
                memoCallback.invoke()
            }

            val addImage = it.heightIcon.removeSuffix(".png")
            val addResId = context.resources.getIdentifier(addImage, "drawable", context.packageName)

            // The height and weight icons are optional: a name with no matching drawable yields id
            // 0, which hides that view.
            viewBinding.commentImage.visibility = if (addResId != ZERO) View.VISIBLE else View.GONE
            viewBinding.commentImage.setImageResource(addResId)

            val addImage2 = it.weightIcon.removeSuffix(".png")
            val addResId2 = context.resources.getIdentifier(addImage2, "drawable", context.packageName)

            viewBinding.messageIcon.visibility = if (addResId2 != ZERO) View.VISIBLE else View.GONE
            viewBinding.messageIcon.setImageResource(addResId2)

            // Text that already holds "<br>" is left as is. Otherwise, text longer than 6
            // characters gets "<br>" after the sixth, so 9 characters split 6 + 3.
            val heightText = if (it.heightText.contains("<br>")) {
                it.heightText
            } else if (it.heightText.length > 6) {
                it.heightText.substring(ZERO, 6) + "<br>" + it.heightText.substring(6)
            } else {
                it.heightText
            }

            viewBinding.countText.text =
                Html.fromHtml(heightText, Html.FROM_HTML_MODE_COMPACT)

                // Weight text follows the same <br> rule as heightText before Html.fromHtml turns
                // the break into a new line.
                val weightText = if (it.weightText.contains("<br>")) {
                    it.weightText
                } else if (it.weightText.length > 6) {
                    it.weightText.substring(ZERO, 6) + "<br>" + it.weightText.substring(6)
                } else {
                    it.weightText
                }

                viewBinding.footerText.text =
                    Html.fromHtml(weightText, Html.FROM_HTML_MODE_COMPACT)
        }
    }

    override fun initializeViewBinding(view: View): ItemPregnancyModeBinding {
        return ItemPregnancyModeBinding.bind(view)
    }
}
