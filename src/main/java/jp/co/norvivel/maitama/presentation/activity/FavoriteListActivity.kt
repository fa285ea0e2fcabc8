/*
 * Shows the saved favorite pages as a list, or a no-favorites message when there are none.
 * onCreate sets up the toolbar, reads the isFromMenu extra into fromMenu and then calls
 * setSettingList. setSettingList loads favorites from the repository in a coroutine on the main
 * scope and builds one FavoriteItem per entry, passing fromMenu into each. onPositiveClick later
 * looks up rows in the adapter built there when a dialog is confirmed. The scope is cancelled in
 * onDestroy, stopping any load still in progress.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ActivityFavoriteListBinding
import jp.co.norvivel.maitama.domain.repository.FavoriteWebPagesRepository
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.groupie.item.FavoriteItem
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/**
 * お気に入り一覧画面
 *
 * @property viewBinding ViewBinding
 * @property repository お気に入りデータ操作用Repository
 * @property groupAdapter 記事を一覧で表示するAdapter
 */
class FavoriteListActivity : BaseActivity(), CoroutineScope by MainScope(), DialogListener {

    lateinit var viewBinding: ActivityFavoriteListBinding

    /**
     * Resolved from Koin on first access and then cached, so the lookup happens once per activity
     * instance.
     */
    internal val repository: FavoriteWebPagesRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        this.get<FavoriteWebPagesRepository>()
    }

    /**
     * Taken from the isFromMenu extra, false when the extra is absent, and handed to every
     * FavoriteItem built in setSettingList.
     */
    private var fromMenu: Boolean = false

    /**
     * Assigned only in the non-empty branch of setSettingList, so it stays uninitialized while the
     * favorites list is empty.
     */
    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>

    override fun getAnimation() = Animation.POPUP

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityFavoriteListBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        val toolbar = viewBinding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title = "お気に入り"
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.toolbar_back_arrow)
        }
        fromMenu = intent.getBooleanExtra("isFromMenu", false)
        setSettingList()
    }

    /**
     * お気に入りリストの取得で更新
     */
    internal fun setSettingList() {
        // Runs on the main-thread scope this class delegates to, so the view changes below need no
        // thread switch.
        launch {
            // LocalDBからお気に入りを取得
            val favoriteList = repository.getFavorites()
            // お気に入りがないときはお気に入りなしのメッセージを表示
            if (favoriteList.isEmpty()) {
                viewBinding.titleText.visibility = View.VISIBLE
                viewBinding.favoriteList.visibility = View.GONE
            } else {
                // お気に入りがあるときはお気に入り一覧を表示
                viewBinding.titleText.visibility = View.GONE
                viewBinding.favoriteList.visibility = View.VISIBLE
                // GroupAdapterを設定
                groupAdapter = GroupAdapter()
                // A fresh adapter is created and attached on each non-empty load, replacing any
                // earlier one.
                viewBinding.favoriteList.adapter = groupAdapter
                // お気に入りの数だけitemを作成
                val items: MutableList<FavoriteItem> = mutableListOf()
                favoriteList.forEach { favorite ->
                    items.add(
                        FavoriteItem(
                            this@FavoriteListActivity,
                            favorite.id,
                            favorite.pageTitle,
                            favorite.pageUrl,
                            fromMenu
                        )
                    )
                }
                // itemをGroupAdapterに反映
                groupAdapter.update(items, true)
                // divider設定
                viewBinding.favoriteList.addItemDecoration(
                    DividerItemDecoration(
                        this@FavoriteListActivity,
                        DividerItemDecoration.VERTICAL
                    )
                )
            }
        }
    }

    override fun onDestroy() {
        // Cancels the coroutines started by setSettingList before the activity is torn down.
        cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        logEventWithDefaults(this, "SV_お気に入り")
    }

    override fun onPositiveClick(tag: String?) {
        // The tag is read as an adapter position, so tag "2" reaches the third row. A null or
        // non-numeric tag does nothing, and so does a position whose item is not a FavoriteItem.
        tag?.toIntOrNull()?.let {
            val item = groupAdapter.getItem(it) as? FavoriteItem
            // お気に入り削除
            item?.onPositiveButtonClick()
        }
    }

    override fun onNegativeClick(tag: String?) {
        // 処理なし
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
