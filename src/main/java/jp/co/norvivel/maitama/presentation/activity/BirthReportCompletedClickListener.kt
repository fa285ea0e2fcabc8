package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.view.View

/**
 * 出産報告完了画面のタップ: kind 0 is the underlined text, 1 the image. Back is disabled on that screen, so both are its
 * way on to the main screen, which shows the child now born.
 */
class BirthReportCompletedClickListener(
    private val activity: BirthReportCompletedActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.startActivity(Intent(activity, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        })
        activity.finish()
    }
}
