/*
 * Shows a screen, after a birth report is finished, that the back button cannot leave. The
 * underlined text and the image each get a click listener, and every resume logs a screen-view
 * event.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.graphics.Paint
import android.os.Bundle

import jp.co.norvivel.maitama.databinding.ActivityBirthReportCompletedBinding
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

class BirthReportCompletedActivity : BaseActivity() {

    lateinit var binding: ActivityBirthReportCompletedBinding

    /**
     * Left empty so the back button does nothing on this screen.
     */
    override fun onBackPressed() {
        // 戻る無効
    }

    /** アクティビティを初期化する。 */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBirthReportCompletedBinding
            .inflate(layoutInflater)

        setContentView(binding.root)

        // 下線引いておく
        binding.textView.paintFlags =
            binding.textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // Each view gets its own listener instance, with kind 0 for the text and 1 for the image.
        binding.textView.setOnClickListener(BirthReportCompletedClickListener(this, 0))
        binding.imageView.setOnClickListener(BirthReportCompletedClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        logEventWithDefaults(this, "SV_出産報告完了")
        MinevelUtil.sendScreenViewed(this, "出産報告完了")
    }

    override fun getAnimation(): Animation = Animation.POPUP

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
