/*
 * Renders one birth record as a settings row: the names of its enabled children form the label,
 * and the birth date string is reformatted into the input field. bind keeps the EditText and the
 * parsed year and month in public fields, so they reflect the latest bind. Tapping the field asks
 * the callback to open a picker for this row's position with the ROOM_SETTING action.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import android.widget.EditText
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.Child
import jp.co.norvivel.maitama.databinding.ItemRoomInfoSettingBinding
import jp.co.norvivel.maitama.presentation.activity.ActivityPickerCallback
import jp.co.norvivel.maitama.presentation.activity.CommunitySettingsActivity

class RoomInfoSettingItem(
    activity: CommunitySettingsActivity,
    val birth: BirthWithChildren,
    val birthDate: String?,
    val personId: Long,
    val callback: ActivityPickerCallback
) : BindableItem<ItemRoomInfoSettingBinding>() {

    lateinit var editText: EditText

    var birthYear: String = ""

    var birthMonth: String = ""

    override fun getLayout(): Int {
        return R.layout.item_room_info_setting
    }

    override fun bind(viewBinding: ItemRoomInfoSettingBinding, position: Int) {
        val context = viewBinding.rootLayout.context
        editText = viewBinding.inputField

        val filtered = birth.children.filter { child: Child ->
            child.enabled != null && child.enabled == 1
        }
        // For example, enabled children named "A" and "B" give "A&B".
        val label
                = filtered.joinToString(separator = "&") { child: Child? ->
            if (child!= null) {
                return@joinToString child.name
            }
            return@joinToString ""
        }

        // An empty label, which happens when no child is enabled, falls back to the fixed text.
        viewBinding.labelText.text = if (label == "") "あかちゃん" else label

        /** 基本情報の情報を設定 */
        if (birthDate != null && birthDate.isNotEmpty()) {
            // The month is read from index 5 on. A 7-character value in yyyy-MM form yields two
            // digits, and any other length yields only the character at index 5, so the value
            // needs at least six characters.
            val date: String

            // birthDate が7文字の場合は月が2桁
            if (birthDate.length == 7) {
                // 月を取り出す
                birthMonth = birthDate.substring(5, 7)
                // date を文字結合する
                date = context.getString(
                    R.string.date_format,
                    birthDate.substring(0, 4),
                    birthDate.substring(5, 7)
                )
            } else {
                // 月を取り出す
                birthMonth = birthDate.substring(5, 6)
                // date を文字結合する
                date = context.getString(
                    R.string.date_format,
                    birthDate.substring(0, 4),
                    birthDate.substring(5, 6)
                )
            }

            // The year comes from the first four characters of the formatted text, not from
            // birthDate itself.
            birthYear = date.substring(0, 4)

            // toInt() drops a leading zero, so a month of 05 is shown as 5. Non-numeric parts
            // throw NumberFormatException.
            editText.setText(
                context.getString(
                    R.string.date_format,
                    birthYear.toInt().toString(),
                    birthMonth.toInt().toString()
                )
            )
        } else {
            // Without a date the field is cleared, while birthYear and birthMonth keep any values
            // from an earlier bind.
            editText.setText("")
        }

        editText.setOnClickListener {
            callback.activityPicker(position, ActivityPickerCallback.Action.ROOM_SETTING)
        }
    }

    override fun initializeViewBinding(view: View): ItemRoomInfoSettingBinding {
        return ItemRoomInfoSettingBinding.bind(view)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
