/*
 * Shows a two-option choice, restores the stored selection from Preferences and, on save, sends it
 * with every stored birth to the server through Api.setUser. Before that upload, saveSettings
 * updates the MinevelUtil client and logs user properties for the first enabled birth. The stored
 * choice is written, and each birth's review value is reset, only after the upload succeeds; the
 * screen then closes. The activity is its own coroutine scope, backed by MainScope.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.os.Bundle
import android.widget.TextView
import jp.co.norvivel.maitama.data.database.entity.util.ext.toBirthList
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.databinding.ActivityMamapapaSettingBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.repository.CareRecordShareMasterRepository
import jp.co.norvivel.maitama.presentation.dialog.showProgress
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.logUserProperties
import jp.co.norvivel.maitama.presentation.util.showConnectionError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.koin.android.ext.android.inject
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class MamapapaSettingActivity : BaseActivity(), CoroutineScope {

    companion object

    /**
     * MainScope uses the main dispatcher, so coroutines started here may touch views;
     * coroutineContext delegates to it, so cancel() in onDestroy stops them.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val api: Api by inject()
    private val birthRepository: BirthRepository by inject()
    private val careRecordShareMasterRepository: CareRecordShareMasterRepository by inject()

    internal lateinit var binding: ActivityMamapapaSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMamapapaSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = "ママ・パパ"
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(2131165288)
        }

        // Listeners are attached before the initial check below, so the starting selection also
        // gets its text color and check icon applied.
        binding.mamaRadioButton.setOnCheckedChangeListener(SettingToggleListener(this, 0))
        binding.papaRadioButton.setOnCheckedChangeListener(SettingToggleListener(this, 1))
        // A stored 1 checks the first button; any other value checks the second.
        if (Preferences.of(this).mamapapa == 1) {
            binding.mamaRadioButton.isChecked = true
        } else {
            binding.papaRadioButton.isChecked = true
        }

        // The save (ActivityClickHandler 3) runs in the activity's scope, so cancel() in onDestroy
        // stops it if the screen closes first.
        binding.saveButton.setOnClickListener(ActivityClickHandler(this, 3))
    }

    internal suspend fun saveSettings() {
        // 1 for the first option, 2 for the second
        val mamapapa = if (binding.mamaRadioButton.isChecked) 1 else 2
        // Read once for the upload; the list is read again after success to reset review values.
        val births = birthRepository.getAllBirths()

        val isMamapapa = mamapapa == 1
        val qgClient = MinevelUtil.getQgClient(this)
        MinevelUtil.setSelfSex(qgClient, isMamapapa)
        MinevelUtil.sendAppsUserInfo(qgClient)

        // Only enabled births count, and the first one decides the logged properties and sharing
        // mode; with none enabled, both steps are skipped.
        val birth = births.filter { it.birth.enabled == 1 }
        if (birth.isNotEmpty()) {
            val content = careRecordShareMasterRepository.getExistContents(birth.first().birth.id.toInt())
                ?.firstOrNull()
            logUserProperties(birth.first().birth, content)
            // With no existing share content, the sharing mode falls back to 0.
            MinevelUtil.setCareSharing(applicationContext, content?.share_mode ?: 0)
        }

        showProgress {
            // Any exception from setUser becomes a failure here, so an error is logged, a
            // connection error is shown and the early return leaves preferences unchanged and the
            // screen open.
            val result = runCatching {
                api.setUser(
                    mamapapa,
                    births.toBirthList(),
                )
            }
            result.exceptionOrNull()?.let {
                Timber.e(it)
                showConnectionError()
            }
            if (result.isFailure) {
                return@showProgress
            }
            // Runs only after a successful upload; every birth, enabled or not, has its review
            // value reset to 0.
            Preferences.of(this).also {
                it.mamapapa = mamapapa
                birthRepository.getAllBirths().forEach { birthWithRelations ->
                    it.setReviewValue(birthWithRelations.birth.id.toInt(), 0)
                }
            }

            finish()
        }
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    /**
     * isOn true picks the first color resource and false picks the second.
     */
    fun updateTextColor(textView: TextView, isOn: Boolean) {
        val color = if (isOn) 2131034219 else 2131034220
        textView.setTextColor(getColor(color))
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so coming back from another screen logs the event again.
        logEventWithDefaults(this, "SV_メニュー_本人情報入力")
    }
}
