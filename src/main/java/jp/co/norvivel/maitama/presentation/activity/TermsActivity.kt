/*
 * Shows the terms consent screen, which the back key cannot close. Pressing agree stores "8" as
 * the terms version and runs the first flow's proceed step in a coroutine on the main thread. The
 * scope's job is cancelled in onDestroy, which stops any proceed step still running.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ActivityTermsBinding
import jp.co.norvivel.maitama.domain.firstflow.FirstFlow
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/**
 * ご利用にあたってのご同意頂く事項を表示する画面のアクティビティ。
 */
class TermsActivity : BaseActivity(), CoroutineScope {

    private val job: Job = SupervisorJob()

    /** Dispatchers.Main */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    internal val firstFlowLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<FirstFlow>()
    }

    private lateinit var binding: ActivityTermsBinding

    /**
     * Left empty without calling super, so the back key never closes this screen.
     */
    override fun onBackPressed() {
        // バックキーを無効にする
    }

    /**
     * アクティビティ生成処理。
     *
     * 表示設定と、同意するボタンの操作設定を行う。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTermsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val preferences = Preferences.of(this)

        // btnCheck is shown only when a terms version is already stored and differs from "8"; when
        // none is stored, or after agreeing, it stays invisible.
        binding.btnCheck.visibility =
            if (preferences.termsVersion.isNullOrBlank() || preferences.termsVersion == "8") {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

        this.binding.agree.setOnClickListener {
            // Stored before proceed is launched, so the value is saved even if the coroutine is
            // later cancelled.
            preferences.termsVersion = "8"
            launch {
                questionnaireCoroutine()
            }
        }

        this.binding.takeAwayTerms.setOnClickListener{
            startActivity(WebActivity.createIntent(this, "利用規約", getString(R.string.url_terms)))
        }
    }

    /**
     * Suspends inside proceed of the FirstFlow that Koin provides, passing this activity; through
     * launch it runs on Dispatchers.Main.
     */
    suspend fun questionnaireCoroutine() = firstFlowLazy.proceed(this@TermsActivity)

    /**
     * アクティビティ破棄処理。
     *
     * コルーチンスコープをキャンセルする。
     */
    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        logEventWithDefaults("SV_規約同意")
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, TermsActivity::class.java)
    }
}
