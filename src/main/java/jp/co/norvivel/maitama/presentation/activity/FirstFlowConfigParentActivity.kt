/*
 * Parent setup screen in the first-run flow. It inflates its layout and titles the toolbar. It
 * then wires the four radio buttons to FirstFlowConfigSwitchListener with indices 0 to 3, and the
 * save button to ActivityClickHandler with 14. The companion helper and setTextColorState let
 * those handlers toggle an image and switch a label between blue and gray. Back presses are
 * swallowed, so the system back button cannot leave this screen.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ActivityFirstFlowConfigParentBinding
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

/**
 * 設定(保護者) Activity
 *
 * @property viewBinding ViewBinding
 */
class FirstFlowConfigParentActivity : BaseActivity() {
    private lateinit var viewBinding: ActivityFirstFlowConfigParentBinding
    /**
     * Read-only internal access to the binding, so other code can reach the views without
     * replacing the binding.
     */
    internal val binding get() = viewBinding
    /**
     * Starts false and is set to true in every onCreate.
     */
    var isFirstFlow = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityFirstFlowConfigParentBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        this.isFirstFlow = true
        val toolbar = viewBinding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title = "ママ・パパ"
        }
        // Each radio gets its own listener carrying its position, from 0 for the first to 3 for
        // the fourth.
        viewBinding.firstRadio.setOnCheckedChangeListener(FirstFlowConfigSwitchListener(this, 0))
        viewBinding.secondRadio.setOnCheckedChangeListener(FirstFlowConfigSwitchListener(this, 1))
        viewBinding.thirdRadio.setOnCheckedChangeListener(FirstFlowConfigSwitchListener(this, 2))
        viewBinding.fourthRadio.setOnCheckedChangeListener(FirstFlowConfigSwitchListener(this, 3))

        viewBinding.saveButton.setOnClickListener(ActivityClickHandler(this, 14))
    }

    override fun onResume() {
        super.onResume()
        logEventWithDefaults(this, "SV_チュートリアル_本人情報入力")
    }

    /**
     * flagに応じてImageViewを表示/非表示にするメソッド
     */
    companion object {
        fun setImageVisible(imageView: ImageView, flag: Boolean) {
            // INVISIBLE rather than GONE keeps the image's space in the layout, so neighbouring
            // views do not shift when it toggles.
            val visibility = when (flag) {
                true -> View.VISIBLE
                false -> View.INVISIBLE
            }
            imageView.visibility = visibility
        }

        const val DEFAULT_VALUE = 0

        fun createIntent(context: Context) = Intent(context, FirstFlowConfigParentActivity::class.java)
    }

    /**
     * TextViewのColorを変更するメソッド
     */
    fun setTextColorState(textView: TextView, flag: Boolean) {
        val colorId = when (flag) {
            true -> R.color.colorBlue
            false -> R.color.colorGray
        }
        // The color resource is resolved through the activity's own Context.
        textView.setTextColor(this.getColor(colorId))
    }

    /**
     * 戻るボタンを使えないようにする
     *
     * nullメソッドのため呼び出されても何も起こらない
     */
    override fun onBackPressed() {
    }
}
