/*
 * Handles taps on the message item. Types 0 and 1 log a tap event, reset the stored changed flag
 * to 0, open the info-transfer page in a web activity and dismiss the message. Any other type only
 * resets the flag and dismisses. Every branch goes through the item's context, and dismiss is
 * always the last step.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.activity.WebActivity
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

class TamapassMessageClickListener(
    val item: TamapassMessageItem,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // The bundle holds one entry: a key read from a string resource and a fixed value
                // naming this message.
                item.context.logEventWithDefaults(
                    "Tap_COMMON",
                    bundleOf(
                        Pair(
                            item.context.getString(2131755537),
                            "Tap_\u30db\u30fc\u30e0_\u512a\u5f85\u30d1\u30b9\u4f1a\u54e1\u306e\u60c5\u5831\u5909\u66f4\u30e1\u30c3\u30bb\u30fc\u30b8"
                        )
                    )
                )
                // The flag is written before the activity launch is requested, so the write does
                // not depend on the launch.
                Preferences
                    .of(item.context)
                    .tamapassAppChangedFlag = 0
                item.context.startActivity(
                    WebActivity.createIntent(
                        item.context,
                        null,
                        item.context.getString(R.string.url_tamapass_info_transfer)
                    )
                )
                // Dismissal comes after every use of item.context in this branch.
                item.dismiss()
            }
            1 -> {
                // Type 1 repeats type 0 step for step, with the same logged value and the same
                // page.
                item.context.logEventWithDefaults(
                    "Tap_COMMON",
                    bundleOf(
                        Pair(
                            item.context.getString(2131755537),
                            "Tap_\u30db\u30fc\u30e0_\u512a\u5f85\u30d1\u30b9\u4f1a\u54e1\u306e\u60c5\u5831\u5909\u66f4\u30e1\u30c3\u30bb\u30fc\u30b8"
                        )
                    )
                )
                Preferences
                    .of(item.context)
                    .tamapassAppChangedFlag = 0
                item.context.startActivity(
                    WebActivity.createIntent(
                        item.context,
                        null,
                        item.context.getString(R.string.url_tamapass_info_transfer)
                    )
                )
                item.dismiss()
            }
            else -> {
                // This branch skips logging and the web page but still clears the flag and closes
                // the message.
                Preferences
                    .of(item.context)
                    .tamapassAppChangedFlag = 0
                item.dismiss()
            }

        }
    }
}
