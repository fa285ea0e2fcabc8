/*
 * Shows a full-screen tutorial mask over the care record screen and chooses its image from the
 * enabled birth's mode. The birth is read synchronously in onCreate, and then the image and
 * TutorialMaskClickListener are set. The listener gets this activity and the mode, and it can read
 * and write isImageChanged. Back presses are ignored. The coroutine scope lives until onDestroy.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.os.Bundle
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.databinding.ActivityCareRecordTutorialMaskBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject

class CareRecordTutorialMaskActivity : BaseActivity(), CoroutineScope {
    /**
     * Delegating to the MainScope means anything launched on this activity runs on the main thread
     * and is cancelled by onDestroy.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    private val coroutineScope = MainScope()
    private val birthRepository: BirthRepository by inject()

    /**
     * This is null until onCreate finishes loading it, and it stays null if the repository returns
     * no enabled birth.
     */
    private var birthWithChildren: BirthWithChildren? = null

    lateinit var binding: ActivityCareRecordTutorialMaskBinding

    // マスク画像を切り替え済みか (TutorialMaskClickListener)
    var isImageChanged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCareRecordTutorialMaskBinding.inflate(layoutInflater)
        setContentView(binding.root)

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        // The birth is needed right below to choose the mask image, so load it synchronously.
        runBlocking {
            birthWithChildren = birthRepository.getEnabledBirth()
        }
        // If there is no enabled birth, this block does nothing, so no image and no click listener
        // are set.
        birthWithChildren?.birth?.let { birth ->
            if (birth.mode == 1) {
                binding.maskImage.setImageResource(R.drawable.bb_record_mask)
            } else {
                binding.maskImage.setImageResource(R.drawable.bh_record_mask)
            }
            // the first tap shows the mode's second mask, the next one ends the tutorial
            binding.maskImage.setOnClickListener(TutorialMaskClickListener(this, birth.mode))
        }
    }

    override fun onDestroy() {
        coroutineScope.cancel()
        super.onDestroy()
    }

    /**
     * super is not called here, so the default back behaviour of finishing the activity never
     * runs.
     */
    override fun onBackPressed() {
        // nop
    }

    companion object
}
