/*
 * Serves as the click lambda for the room header, where the type chosen at construction decides
 * which link was tapped. For types 0 to 3, a tap event is logged before the action runs. Each log
 * uses one event name with a single bundle entry, whose key comes from a string resource and whose
 * value names the tapped link. Types 0 and 4 and any unlisted type open the terms page, type 1
 * runs the header's manner-link callback, and types 2 and 3 log the same value and open the same
 * web page.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.content.Context
import android.view.View
import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

/**
 * ルームヘッダーのアクションを分岐管理するlambda<br>
 */
class RoomHeaderDispatcher(
    val context: Context,
    val headerItem: RoomHeaderItem,
    val type: Int
) : (View) -> Unit {

    /**
     * Takes the header item first and only reorders the arguments for the primary constructor.
     */
    constructor(headerItem: RoomHeaderItem, context: Context, type: Int) : this(context, headerItem, type)

    override fun invoke(p1: View) {
        when (type) {
            0 -> {
                context.logEventWithDefaults(
                    "Tap_COMMON",
                    bundleOf(
                        Pair(
                            context.getString(2131755537),
                            "Tap_\u30eb\u30fc\u30e0_\u6295\u7a3f\u4e00\u89a7_\u5229\u7528\u898f\u7d04"
                        )
                    )
                )
                // The terms page opens after logging, using this dispatcher's context rather than
                // one held by the header.
                headerItem.openTermsPage(context)
            }

            1 -> {
                context.logEventWithDefaults(
                    "Tap_COMMON",
                    bundleOf(
                        Pair(
                            context.getString(2131755537),
                            "Tap_\u30eb\u30fc\u30e0_\u6295\u7a3f\u4e00\u89a7_\u30eb\u30fc\u30e0\u306e\u5229\u7528\u30eb\u30fc\u30eb"
                        )
                    )
                )
                headerItem.onMannerLinkClick.invoke()
            }

            2 -> {
                context.logEventWithDefaults(
                    "Tap_COMMON",
                    bundleOf(
                        Pair(
                            context.getString(2131755537),
                            "Tap_\u30eb\u30fc\u30e0_\u6295\u7a3f\u4e00\u89a7_\u30c1\u30fc\u30e0\u80b2\u5150\u30ad\u30e3\u30f3\u30da\u30fc\u30f3\u8a73\u7d30\u306f\u3053\u3061\u3089"
                        )
                    )
                )
                // Opens the URL string resource through the header's activity, with both other
                // arguments null.
                headerItem.activity.openWebPage(
                    null,
                    context.getString(R.string.url_event_team_breeding_guidance),
                    null
                )
            }

            3 -> {
                context.logEventWithDefaults(
                    "Tap_COMMON",
                    bundleOf(
                        Pair(
                            context.getString(2131755537),
                            "Tap_\u30eb\u30fc\u30e0_\u6295\u7a3f\u4e00\u89a7_\u30c1\u30fc\u30e0\u80b2\u5150\u30ad\u30e3\u30f3\u30da\u30fc\u30f3\u8a73\u7d30\u306f\u3053\u3061\u3089"
                        )
                    )
                )
                headerItem.activity.openWebPage(
                    null,
                    context.getString(R.string.url_event_team_breeding_guidance),
                    null
                )
            }

            // Type 4 opens the terms page without logging, just as any unlisted type does.
            4 -> {
                headerItem.openTermsPage(context)
            }

            else -> headerItem.openTermsPage(context)
        }
    }
}
