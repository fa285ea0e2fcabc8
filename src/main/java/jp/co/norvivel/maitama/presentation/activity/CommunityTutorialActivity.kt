/*
 * Shows a two-page swipeable community tutorial with dot tabs that cannot be tapped. Changing the
 * page swaps the button image and shows or hides the title text. The button always completes the
 * tutorial through the profile-register action. The title text defers it through the later action.
 * Both actions set the same preference flag and finish the activity.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ActivityCommunityTutorialBinding
import jp.co.norvivel.maitama.presentation.groupie.item.TutorialPageItem
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class CommunityTutorialActivity : BaseActivity(), CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext
    private val coroutineScope = MainScope()
    lateinit var binding: ActivityCommunityTutorialBinding
    /**
     * The raw drawable ids give exactly two pages, at positions 0 and 1.
     */
    val pages = listOf(
        TutorialPageItem(2131165503),
        TutorialPageItem(2131165504)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommunityTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        val adapter = GroupAdapter<GroupieViewHolder>()
        val preferences = Preferences.of(this)

        binding.viewPager.adapter = adapter

        adapter.update(pages, true)

        // With an empty configure block, the mediator creates one unlabeled tab per page and keeps
        // the tab selection in sync with the pager.
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { _, _ ->
        }.attach()

        // Consume touches so the tab indicators cannot be tapped
        (binding.tabLayout.getChildAt(0) as LinearLayout).apply {
            repeat(this.childCount) {
                getChildAt(it).setOnTouchListener { _, _ -> true }
            }
        }

        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // On position 0 the button shows the back image and the title text is GONE. On
            // position 1 it shows the next image and the title text becomes visible.
            override fun onPageSelected(position: Int) {
                if (position == INITIAL_PAGE) {
                    binding.nextButton.setImageResource(R.drawable.bf_community_tutorial_back)
                    binding.titleText.visibility = View.GONE
                } else {
                    binding.nextButton.setImageResource(R.drawable.bf_community_tutorial_next)
                    binding.titleText.visibility = View.VISIBLE
                }
            }
        })

        // This button does not move the pager, so a tap on either page ends the tutorial.
        binding.nextButton.setOnClickListener {
            launch {
                completeTutorial()
            }
        }

        // The title text is GONE on page 0, so this handler can only fire from page 1.
        binding.titleText.setOnClickListener {
            launch {
                CommunityTutorialLaterAction(preferences, this@CommunityTutorialActivity).invoke()
            }
        }
    }

    fun completeTutorial() = CommunityTutorialProfileRegisterAction(this).invoke()

    override fun onDestroy() {
        coroutineScope.cancel()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // nop
    }

    /**
     * This runs on every resume, so coming back from the background logs the screen view again.
     */
    override fun onResume() {
        super.onResume()
        logEventWithDefaults("SV_ルーム_チュートリアル")
        MinevelUtil.sendScreenViewed(this, "コミュニティチュートリアル")
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}
