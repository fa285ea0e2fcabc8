/*
 * Shows the recently read pages held by `ReadWebPagesRepository` as a Groupie list in
 * `binding.headerBack`, or a message in `detailText` when there are none. The list loads in a
 * `MainScope` coroutine started from `onCreate`, and `onDestroy` cancels that scope. A dialog's
 * positive click arrives with its tag set to an adapter position. `onPositiveClick` forwards it to
 * the `ReadArticleItem` at that position. Each `onResume` logs a screen view to Firebase analytics
 * and to the Minevel SDK.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ActivityReadListBinding
import jp.co.norvivel.maitama.domain.repository.ReadWebPagesRepository
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.groupie.item.ReadArticleItem
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

/**
 * 最近読んだ記事画面
 */
class ReadArticleListActivity : BaseActivity(), CoroutineScope by MainScope(),
    DialogListener {

    private lateinit var binding: ActivityReadListBinding
    /**
     * Assigned only when the repository returns at least one page. If `onPositiveClick` read it
     * before then, it would throw `UninitializedPropertyAccessException`.
     */
    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>

    // メニューからの遷移か否かを判断する値
    private var isFromMenu = false

    // 閲覧済みページのリポジトリ
    internal val readWebPagesRepository: ReadWebPagesRepository by inject()

    // アニメーション
    override fun getAnimation(): Animation = Animation.POPUP

    /**
     * 過去に読んだ記事の一覧を設定
     */
    internal fun setSettingList() {

        // Runs on the main dispatcher, so the binding views can be updated directly after the
        // repository call.
        launch {
            val contents = readWebPagesRepository.getContents()
            if (contents.isEmpty()) {
                binding.detailText.isVisible = true
                binding.headerBack.isVisible = false
            } else {
                binding.detailText.isVisible = false
                binding.headerBack.isVisible = true
                // Each call builds a new adapter and adds one more divider decoration. Calling
                // this twice would stack two dividers between rows.
                groupAdapter = GroupAdapter()
                binding.headerBack.adapter = groupAdapter
                groupAdapter.update(contents.map {
                    // Each item receives `isFromMenu`, which `onCreate` sets before calling
                    // `setSettingList`.
                    ReadArticleItem(
                        this@ReadArticleListActivity,
                        it.id,
                        it.pageTitle,
                        it.pageUrl,
                        isFromMenu
                    )
                }, true)
                val divider = DividerItemDecoration(this@ReadArticleListActivity, DividerItemDecoration.VERTICAL)
                binding.headerBack.addItemDecoration(divider)
            }
        }
    }

    /**
     * [Activity.onCreate]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReadListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ツールバー
        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.title = getString(R.string.title_read_list)
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_close)
        }

        // メニューからの遷移か否か
        isFromMenu = intent.getBooleanExtra("isFromMenu", false)

        // リストの設定
        setSettingList()

    }

    /**
     * [Activity.onDestroy]
     */
    override fun onDestroy() {
        // Cancelling first stops a list load that is still pending from touching the binding after
        // the activity is gone.
        cancel()
        super.onDestroy()
    }

    /**
     * [BaseActivity.onResume]
     */
    override fun onResume() {
        super.onResume()

        // Sent on every resume, so returning from an opened article logs another view.
        logEventWithDefaults(
            this,
            "SV_COMMON",
            bundleOf(getString(R.string.firebase_param_sc) to "SV_最近読んだ記事")
        )

        // MinevelSDK用 最近読んだ記事
        MinevelUtil.sendScreenViewed(
            context = this,
            viewedUrl = "最近読んだ記事"
        )

    }

    /**
     * [DialogListener.onNegativeClick]
     *
     * @param tag
     */
    override fun onNegativeClick(tag: String?) {}

    /**
     * [DialogListener.onPositiveClick]
     *
     * @param tag
     */
    override fun onPositiveClick(tag: String?) {
        // A null or non-numeric tag is ignored. The safe cast also skips any item that is not a
        // `ReadArticleItem`.
        val pos = tag?.toIntOrNull()
        if (pos != null) {
            val item = groupAdapter.getItem(pos) as? ReadArticleItem
            item?.onPositiveButtonClick()
        }
    }
}
