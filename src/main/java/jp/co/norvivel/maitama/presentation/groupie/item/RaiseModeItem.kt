/*
 * Renders one list row for a baby's record: the enabled children's names, the age as years, months
 * and days, a total day count, an optional milestone badge, and either the saved photo or a
 * placeholder group. Groupie calls getLayout and initializeViewBinding to build the row, then bind
 * each time it is shown. All data comes from the constructor, so bind recomputes every view and
 * reinstalls every listener, replacing those left by an earlier item on a recycled view. The
 * highlighted flag switches each icon and text colour to its white variant.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.format.DateFormat
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.xwray.groupie.viewbinding.BindableItem

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.databinding.ItemRaiseModeBinding
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.activity.ActivityActionFunction
import jp.co.norvivel.maitama.presentation.activity.MainActivityActionRunner
import jp.co.norvivel.maitama.presentation.activity.MainActivityTask

/**
 * Each callback runs only from a listener set in bind, and onThirdClick is attached to two views,
 * the message icon and the heart image.
 */
class RaiseModeItem(
    private val birthWithChildren: BirthWithChildren,
    private val highlighted: Boolean,
    private val childCount: Int,
    private val onChildClick: MainActivityTask,
    private val onFirstClick: MainActivityActionRunner,
    private val onSecondClick: MainActivityActionRunner,
    private val onThirdClick: MainActivityTask,
    private val onModeClick: ActivityActionFunction,
    private val onLastClick: MainActivityActionRunner,
) : BindableItem<ItemRaiseModeBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_raise_mode
    }

    override fun bind(binding: ItemRaiseModeBinding, position: Int) {
        with(binding) {
            val context = root.context

            if (highlighted) {
                labelText.setTextColor(context.getColor(R.color.white))
                closeImage.setImageResource(R.drawable.modal_x_w)
                shareImage.setImageResource(R.drawable.icn_comments_w)
                messageIcon.setImageResource(R.drawable.icn_comments_w)
                messageText.setTextColor(context.getColor(R.color.white))
                heartImage.setImageResource(R.drawable.favorite_off_w)
                photoImage.setImageResource(R.drawable.add_stampimg_off_w)
            } else {
                labelText.setTextColor(context.getColor(R.color.sub1))
                closeImage.setImageResource(R.drawable.modal_x)
                shareImage.setImageResource(R.drawable.icn_comments)
                messageIcon.setImageResource(R.drawable.icn_comments)
                messageText.setTextColor(Color.parseColor("#EC9AB2"))
                heartImage.setImageResource(R.drawable.favorite_off_p)
                photoImage.setImageResource(R.drawable.add_stampimg_off)
            }

            messageItem.setUp(highlighted)

            // Only children whose enabled equals 1 are named, so two enabled children A and B give
            // "A & B". If none are enabled, the fixed fallback label below is used.
            val tmp = birthWithChildren.children.filter {
                it.enabled == 1
            }.joinToString(" & ") {
                it.name
            }
            val name = if (tmp.isNotEmpty()) tmp else "あかちゃん"

            labelText.text = name
            // The container is hidden when there is one child or fewer, but its click listener is
            // still set.
            imageContainer.isVisible = childCount > 1
            imageContainer.setOnClickListener { onChildClick.invoke() }
            val birthday = birthWithChildren.birth.birthday
                ?: throw IllegalStateException("birthday is null")

            // A null birthday and an unparsable one both stop bind with the same
            // IllegalStateException. SimpleDateFormat is lenient by default, so 2020/13/01 rolls
            // over rather than failing.
            val date = try {
                SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(birthday)
            } catch (e: ParseException) {
                null
            } ?: throw IllegalStateException("birthday is null")

            val (years, months, days) = CalcLogicManager.calculateAgeToday(date)
            val counts = CalcLogicManager.daysSince(date)

            dateText.text = "$years"
            countText.text = "$months"
            nameText.text = "$days"
            titleText.text = "$counts"

            arrowImage.setImageResource(if (highlighted) R.drawable.icn_under_w else R.drawable.icn_under)
            arrowImage.setOnClickListener { onFirstClick.invoke() }

            // The birthday-today check is a plain string comparison. It matches only if
            // lastUpdateDateOfBirthday is stored in this same yyyy/MM/dd pattern.
            val currentDate = DateFormat.format("yyyy/MM/dd", Date()).toString()
            val lastUpdateDateOfBirthday = birthWithChildren.birth.lastUpdateDateOfBirthday

            // Milestone badge: birthday today, monthly/yearly anniversaries, or the 100/200/300 day marks
            val badgeId = when {
                currentDate == lastUpdateDateOfBirthday -> R.drawable.birthday_today
                // When days is 0 or 1, the badge is looked up by resource name. For example, years
                // 0 and months 3 give after_birth_3mo, and years 2 and months 0 give
                // anniversary_2yr. getIdentifier returns 0 when no such drawable exists. This
                // branch never checks counts, so a count of 100 that falls on days 0 shows no
                // 100-day badge.
                days in 0..1 -> when {
                    years == 0 && months in 1..11 -> context.resources.getIdentifier(
                        "after_birth_${months}mo", "drawable", context.packageName
                    )
                    years in 1..2 && months == 0 -> context.resources.getIdentifier(
                        "anniversary_${years}yr", "drawable", context.packageName
                    )
                    else -> 0
                }
                else -> when (counts) {
                    100, 101 -> R.drawable.birthday_100_days
                    200, 201 -> R.drawable.birthday_200_days
                    300, 301 -> R.drawable.birthday_300_days
                    else -> 0
                }
            }

            iconImage.isVisible = badgeId != 0
            if (badgeId != 0) {
                iconImage.setImageResource(badgeId)
                // Keep the badge view at the bitmap's aspect ratio
                val strAspectRatio = (context.resources.getDrawable(badgeId, null) as BitmapDrawable)
                    .bitmap
                    .run { "$width:$height" }
                // Cloning copies contentLayout's current constraints, so applyTo changes only the
                // badge's ratio.
                ConstraintSet().apply {
                    clone(contentLayout)
                    setDimensionRatio(iconImage.id, strAspectRatio)
                }.applyTo(contentLayout)
            }

            val file = birthWithChildren.birth.getBabyImageFile(context)
            val isExists = file.exists()
            badgeGroup.isVisible = !isExists
            detailGroup.isVisible = isExists
            // When the photo file exists, detailGroup is shown and badgeGroup hidden. Glide then
            // loads it with disk caching turned off, so no disk copy of the file is kept.
            if (isExists) {
                Glide.with(context)
                    .load(file)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .circleCrop()
                    .into(stampImage)
            }
            dividerView.setOnClickListener { onSecondClick.invoke() }
            messageIcon.setOnClickListener { onThirdClick.invoke() }
            // Returning true consumes the long press, so no ordinary click follows it.
            stampImage.setOnLongClickListener {
                onModeClick.invoke()
                true
            }
            closeImage.setOnClickListener { onLastClick.invoke() }
            heartImage.setOnClickListener { onThirdClick.invoke() }
        }
    }

    override fun initializeViewBinding(view: View): ItemRaiseModeBinding {
        return ItemRaiseModeBinding.bind(view)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
