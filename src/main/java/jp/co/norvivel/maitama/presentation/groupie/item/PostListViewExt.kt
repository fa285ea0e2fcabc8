package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import jp.co.norvivel.maitama.presentation.activity.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

/**
 * A click listener that ignores taps within 500 ms of the last accepted one on this view.
 */
fun View.setOnSingleClickListener(action: (View) -> Unit) {
    val lastClickTime = Ref.LongRef()
    setOnClickListener(DebouncedClickListener(lastClickTime, { action(this) }, 0))
}

/**
 * True when userId is registered as muted (spam) on this device, so taps on that user's posts
 * are ignored. A view outside the main screen checks nothing.
 */
fun View.getSpamRegistCheck(userId: String): Boolean =
    runBlocking { (context as? MainActivity)?.roomMuteUserRepository?.value?.isMute(userId) ?: false }
