/*
 * The first tap on the tutorial mask swaps its image, chosen by mode; every later tap runs
 * CareRecordTutorialMaskFinishAction in a coroutine launched on the activity.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View

import jp.co.norvivel.maitama.R

import kotlinx.coroutines.launch

/** チュートリアルマスクのタップを処理する（1回目は画像を切り替え、2回目以降は画面の処理を起動） */
class TutorialMaskClickListener(
    private val activity: CareRecordTutorialMaskActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!activity.isImageChanged) {
            activity.isImageChanged = true
            // Mode 1 shows tutorial2_05, and any other value shows tutorial2_06.
            if(mode == 1) activity.binding.maskImage.setImageResource(R.drawable.tutorial2_05)
            else activity.binding.maskImage.setImageResource(R.drawable.tutorial2_06)
        } else {
            activity.launch { CareRecordTutorialMaskFinishAction(activity).invoke() }
        }
    }
}
