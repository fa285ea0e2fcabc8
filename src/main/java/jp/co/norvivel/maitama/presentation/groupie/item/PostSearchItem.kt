/*
 * Renders the search header of the post search list: a text field with reset and search buttons,
 * plus six filter chips whose labels come from the enabled birth record. In pregnancy mode three
 * chips offer the current week and the next two, and three more the pregnancy month and the next
 * two; otherwise they offer the child's age in years and months, then in whole years. Six
 * selection flags color the chips and, together with the typed text, decide whether the search
 * button is enabled.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.databinding.ItemPostSearchBinding
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.activity.PostSearchActivity

import kotlinx.coroutines.runBlocking

/**
 * Holds the bound EditText and Button in fields so saveSearchHistory can read the typed word after
 * bind, and keeps textWatcher so it can be detached on rebind and unbind.
 */
class PostSearchItem(
        val activity: PostSearchActivity,
        val searchType: Int
) : BindableItem<ItemPostSearchBinding>() {

    // フィルタリング用フラグ
    var isFirstSelected = false
    /**
     * Together with isFirstSelected, these six flags pair in order with titleText, subtitleText,
     * countText, statusText, dateText and authorText, and each bind reads them to pick the checked
     * or plain background.
     */
    var isSecondSelected = false
    var isThirdSelected = false
    var isFourthSelected = false
    var isFifthSelected = false
    var isSixthSelected = false

    // 子供情報
    private var birthWithChildren: BirthWithChildren? = null

    var searchEditText: EditText? = null
    var searchButton: Button? = null
    private var textWatcher: TextWatcher? = null

    override fun getLayout(): Int {
        return R.layout.item_post_search
    }

    override fun bind(viewBinding: ItemPostSearchBinding, position: Int) {
        val context = viewBinding.root.context
        searchEditText = viewBinding.searchEditText
        searchButton = viewBinding.actionButton
        // runBlocking holds the binding thread until the enabled birth is read, so every branch
        // below sees the loaded value.
        runBlocking {
            birthWithChildren = activity.birthRepository.getEnabledBirth()
        }

        val actionText = viewBinding.actionText

        val headerLayout = viewBinding.headerLayout
        val footerLayout = viewBinding.footerLayout

        val titleText = viewBinding.titleText
        val statusText = viewBinding.statusText
        val dateText = viewBinding.dateText
        val authorText = viewBinding.authorText

        val subtitleText = viewBinding.subtitleText
        val countText = viewBinding.countText

        // With no enabled birth the action text, header and footer are hidden and no chip text is
        // set.
        if (birthWithChildren == null) {
            actionText.visibility = View.GONE
            headerLayout.visibility = View.GONE
            footerLayout.visibility = View.GONE
        }

        birthWithChildren?.birth?.let {
            actionText.visibility = View.VISIBLE
            headerLayout.visibility = View.VISIBLE
            footerLayout.visibility = View.VISIBLE

            // Mode 1 builds pregnancy labels from the current week and the month that
            // CalcLogicManager.pregnancyMonth derives from it; any other mode uses the birthday.
            if (it.mode == 1) {
                val weekOrMonthWithDay: Pair<Int, Int> = it.weekOrMonthWithDay()
                val week = weekOrMonthWithDay.first
                val day = weekOrMonthWithDay.second
                val pregnancyMonth = CalcLogicManager.pregnancyMonth(week)

                actionText.text = context?.getString(R.string.birth_post_search_action_text_pregnant__)
                titleText.text = context?.getString(R.string.birth_post_search_filter_pregnant1_top__, week)
                subtitleText.text = context?.getString(R.string.birth_post_search_filter_pregnant1_top__, week + 1)
                countText.text = context?.getString(R.string.birth_post_search_filter_pregnant1_top__, week + 2)
                titleText.visibility = View.VISIBLE
                // Week chips stop at 42: at week 41 the subtitle chip shows 42 and the count chip
                // is hidden, and from week 42 on only the title chip remains. INVISIBLE keeps the
                // hidden chips' space, so the others stay in place.
                if (week >= 42) {
                    subtitleText.visibility = View.INVISIBLE
                    countText.visibility = View.INVISIBLE
                } else if (week == 41) {
                    subtitleText.visibility = View.VISIBLE
                    countText.visibility = View.INVISIBLE
                } else {
                    subtitleText.visibility = View.VISIBLE
                    countText.visibility = View.VISIBLE
                }

                statusText.text = context?.getString(R.string.birth_post_search_filter_pregnant2_top__, pregnancyMonth)
                dateText.text = context?.getString(R.string.birth_post_search_filter_pregnant2_top__, pregnancyMonth + 1)
                authorText.text = context?.getString(R.string.birth_post_search_filter_pregnant2_top__, pregnancyMonth + 2)
                statusText.visibility = View.VISIBLE
                // Months stop at 10 the same way: at month 9 the date chip shows 10 and the author
                // chip is hidden.
                if (pregnancyMonth >= 10) {
                    dateText.visibility = View.INVISIBLE
                    authorText.visibility = View.INVISIBLE
                } else if (pregnancyMonth == 9) {
                    dateText.visibility = View.VISIBLE
                    authorText.visibility = View.INVISIBLE
                } else {
                    dateText.visibility = View.VISIBLE
                    authorText.visibility = View.VISIBLE
                }
            } else {
                // The birthday is stored as yyyy/MM/dd text. A parse failure is swallowed here,
                // leaves lastDay null and ends in the throw further down, while a null birthday
                // throws right away.
                val dateFormatter = SimpleDateFormat("yyyy/MM/dd", Locale.US)
                val birthDay = it.birthday
                var lastDay: Date? = null
                if(birthDay != null) {
                    try {
                        lastDay = dateFormatter.parse(birthDay)
                    }
                    catch (e: ParseException) {
                    }
                }
                else{
                    throw IllegalStateException("birthday is null")
                }

                if (lastDay != null) {
                    val ageYearMonth = CalcLogicManager.calculateAgeToday(lastDay)
                    val ageYears = ageYearMonth.first
                    val ageMonths = ageYearMonth.second
                    // Total age in months drives the next two month chips. For 1 year 11 months it
                    // is 23, so the subtitle chip gets 24 / 12 and 24 % 12, that is 2 years 0
                    // months, and the count chip gets 2 years 1 month.
                    val ageInMonths = if (ageYears > 0) ageYears * 12 + ageMonths else ageMonths

                    // Past six years the action text, header and footer are hidden, though the
                    // chip labels below are still filled in.
                    if (ageYears > 6) {
                        actionText.visibility = View.GONE
                        headerLayout.visibility = View.GONE
                        footerLayout.visibility = View.GONE
                    }

                    actionText.text = context?.getString(R.string.birth_post_search_action_text_lived__)
                    titleText.text = context?.getString(R.string.birth_post_search_filter_lived1_top__, ageYears, ageMonths)
                    subtitleText.text = context?.getString(R.string.birth_post_search_filter_lived1_top__, (ageInMonths + 1) / 12, (ageInMonths + 1) % 12)
                    countText.text = context?.getString(R.string.birth_post_search_filter_lived1_top__, (ageInMonths + 2) / 12, (ageInMonths + 2) % 12)
                    titleText.visibility = View.VISIBLE
                    // At six years the month chips stop at 6 years 1 month. At 6y0m the subtitle
                    // chip shows 6y1m and the count chip is hidden; at 6y1m (73 months) both are
                    // hidden; from 74 months the header layout is hidden.
                    if (ageYears >= 6) {
                        if (ageInMonths > 73) {
                            headerLayout.visibility = View.GONE
                        } else if (ageYears == 6 && ageMonths == 0) {
                            subtitleText.visibility = View.VISIBLE
                            countText.visibility = View.INVISIBLE
                        } else {
                            subtitleText.visibility = View.INVISIBLE
                            countText.visibility = View.INVISIBLE
                        }
                    } else {
                        subtitleText.visibility = View.VISIBLE
                        countText.visibility = View.VISIBLE
                    }

                    statusText.text = context?.getString(R.string.birth_post_search_filter_lived2_top__, ageYears)
                    dateText.text = context?.getString(R.string.birth_post_search_filter_lived2_top__, ageYears + 1)
                    authorText.text = context?.getString(R.string.birth_post_search_filter_lived2_top__, ageYears + 2)
                    statusText.visibility = View.VISIBLE
                    // Year chips stop at six: at five years the date chip shows 6 and the author
                    // chip is hidden.
                    if (ageYears >= 6) {
                        dateText.visibility = View.INVISIBLE
                        authorText.visibility = View.INVISIBLE
                    } else if (ageYears == 5) {
                        dateText.visibility = View.VISIBLE
                        authorText.visibility = View.INVISIBLE
                    } else {
                        dateText.visibility = View.VISIBLE
                        authorText.visibility = View.VISIBLE
                    }
                } else {
                    throw IllegalStateException("birthday is null")
                }
            }
        }

        // Each chip's background mirrors its flag. Each chip also gets its own
        // PostSearchFilterClickListener holding this item, the binding and the chip index 0 to 5
        // in flag order.
        if(isFirstSelected){
            titleText.background = context.getDrawable(R.drawable.bg_shape_filter_item_checked)
        }else{
            titleText.background = context.getDrawable(R.drawable.bg_shape_filter_item)
        }
        titleText.setOnClickListener(PostSearchFilterClickListener(this, viewBinding, context, 0))

        if(isSecondSelected){
            subtitleText.background = context.getDrawable(R.drawable.bg_shape_filter_item_checked)
        }else{
            subtitleText.background = context.getDrawable(R.drawable.bg_shape_filter_item)
        }
        subtitleText.setOnClickListener(PostSearchFilterClickListener(this, viewBinding, context, 1))

        if(isThirdSelected){
            countText.background = context.getDrawable(R.drawable.bg_shape_filter_item_checked)
        }else{
            countText.background = context.getDrawable(R.drawable.bg_shape_filter_item)
        }
        countText.setOnClickListener(PostSearchFilterClickListener(this, viewBinding, context, 2))

        if(isFourthSelected){
            statusText.background = context.getDrawable(R.drawable.bg_shape_filter_item_checked)
        }else{
            statusText.background = context.getDrawable(R.drawable.bg_shape_filter_item)
        }
        statusText.setOnClickListener(PostSearchFilterClickListener(this, viewBinding, context, 3))

        if(isFifthSelected){
            dateText.background = context.getDrawable(R.drawable.bg_shape_filter_item_checked)
        }else{
            dateText.background = context.getDrawable(R.drawable.bg_shape_filter_item)
        }
        dateText.setOnClickListener(PostSearchFilterClickListener(this, viewBinding, context, 4))

        if(isSixthSelected){
            authorText.background = context.getDrawable(R.drawable.bg_shape_filter_item_checked)
        }else{
            authorText.background = context.getDrawable(R.drawable.bg_shape_filter_item)
        }
        authorText.setOnClickListener(PostSearchFilterClickListener(this, viewBinding, context, 5))


        // Detaching the watcher from an earlier bind first keeps a rebind from stacking a second
        // watcher on the same field.
        textWatcher?.let { searchEditText?.removeTextChangedListener(it) }
        textWatcher =
            object : TextWatcher {
                // The reset button shows only while text is present. The search button is enabled
                // while there is text or any of the six filters is selected.
                override fun afterTextChanged(s: Editable) {
                    // テキスト変更後
                    val clearImage = viewBinding.resetButton
                    clearImage.visibility = if (searchEditText?.text?.toString()?.isNotEmpty() ?: false) View.VISIBLE else View.GONE
                    // 送信ボタン処理
                    searchButton?.let {
                        // 送信可能の場合
                        if (searchEditText?.text.toString().isNotEmpty() || isFirstSelected || isSecondSelected || isThirdSelected || isFourthSelected || isFifthSelected || isSixthSelected) {
                            it.isEnabled = true
                        } else {
                            it.isEnabled = false
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            }
        textWatcher?.let { searchEditText?.addTextChangedListener(it) }

        // Reset and search clicks are handed to shared click classes along with this item.
        viewBinding.resetButton.setOnClickListener(
                ItemClickDispatcher(this, 29)
        )
        
        searchButton?.setOnClickListener(ItemClickHandler(
            0,
            this,
            context
        ))
        // 送信ボタン
        searchButton?.isEnabled = searchEditText?.text.toString().isNotEmpty() || isFirstSelected || isSecondSelected || isThirdSelected || isFourthSelected || isFifthSelected || isSixthSelected
    }

    /**
     * Removes the watcher from the view being recycled before calling super, so edits in that view
     * no longer reach this item. Clearing the field lets the next bind start without a stale
     * watcher.
     */
    override fun unbind(viewHolder: GroupieViewHolder<ItemPostSearchBinding>) {
        textWatcher?.let { viewHolder.binding.searchEditText.removeTextChangedListener(it) }
        textWatcher = null
        super.unbind(viewHolder)
    }

    override fun initializeViewBinding(view: View): ItemPostSearchBinding {
        return ItemPostSearchBinding.bind(view)
    }

}
