/*
 * Shows the answer-completed screen and gives its button to an ActivityClickHandler. It records an
 * analytics event when the screen is created. On back press it opens a deep link in place of the
 * default back behaviour.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import jp.co.norvivel.maitama.databinding.ActivityAnswerCompletedBinding
import jp.co.norvivel.maitama.presentation.util.logEvent

/**
 * 回答完了画面処理
 */
class AnswerCompletedActivity : BaseActivity() {

    /** ビューバインド定義 */
    private lateinit var binding: ActivityAnswerCompletedBinding

    /**
     * 生成時処理
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // resource
        binding = ActivityAnswerCompletedBinding.inflate(layoutInflater)

        // ボタン押下時処理
        binding.button.setOnClickListener(ActivityClickHandler(this, 7))

        setContentView(binding.root)
        logEvent("SV_回答完了")
    }

    /**
     * 戻る操作時はディープリンクで画面遷移 (ボタンと同じリンク: メイン画面)
     */
    override fun onBackPressed() {
        // super.onBackPressed() is never called, so this activity is not finished here; the view
        // intent decides where the user lands.
        val deepLink = Uri.parse("tamahiyoapp://0101")
        startActivity(Intent(Intent.ACTION_VIEW, deepLink))
    }

    companion object
}
