/*
 * Lists the large food categories stored in Realm as one header section followed by one row per
 * category. onCreate opens the default Realm, sets up the toolbar and RecyclerView, and then
 * launches a coroutine on the main thread that queries every FoodLargeCategoryModel. It turns each
 * result into a FoodItem and hands the section to the Groupie adapter. Each row carries an
 * ActivityActionFunction built from 6, this activity and its model. onDestroy cancels the
 * coroutine scope before it closes the Realm, which the query depends on, and each resume sends
 * two screen-view events.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
import android.os.Bundle
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import io.realm.Realm
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.FoodLargeCategoryModel
import jp.co.norvivel.maitama.databinding.ActivityFoodBinding
import jp.co.norvivel.maitama.presentation.groupie.item.FoodHeaderItem
import jp.co.norvivel.maitama.presentation.groupie.item.FoodItem
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class FoodActivity : BaseActivity(), CoroutineScope {
    override fun getAnimation(): Animation {
        return Animation.POPUP
    }

    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Opened in onCreate and closed in onDestroy; the query in onCreate's coroutine uses this same
     * main-thread instance.
     */
    private lateinit var realm: Realm
    private lateinit var binding: ActivityFoodBinding
    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFoodBinding.inflate(layoutInflater)
        setContentView(binding.root)
        realm = Realm.getDefaultInstance()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.title = "食べ物"
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.baseline_arrow_back_white_24)
        }
        groupAdapter = GroupAdapter()
        binding.content.setAdapter(groupAdapter)
        // With no item animator, replacing the section in update does not animate row changes.
        binding.content.setItemAnimator(null)
        // This layout manager is used only to read the vertical orientation for the divider; it is
        // not attached to binding.content here.
        val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false)
        val dividerItemDecoration = androidx.recyclerview.widget.DividerItemDecoration(this, layoutManager!!.getOrientation())
        binding.content.addItemDecoration(dividerItemDecoration)
        launch {
            // MainScope dispatches to the main thread, so the query runs there after onCreate
            // returns; launch does not move it off the main thread.
            val result = realm.where(FoodLargeCategoryModel::class.java).findAll()

            // The list holds the objects returned by the query, so they stay tied to realm and are
            // only valid while it is open.
            val list = ArrayList<FoodLargeCategoryModel>()
            for (item in result) {
                list.add(item)
            }
            val headerItem = FoodHeaderItem()
            val foodItems = ArrayList<FoodItem>()
            for (model in list) {
                // Each row shows the category name and example text; its action object gets 6, the
                // activity and the model for that row.
                val item = FoodItem(model.categoryName, model.example, ActivityActionFunction(6, this@FoodActivity, model))
                foodItems.add(item)
            }
            // Rows keep the query's order; if the query returns nothing, the section contains only
            // the header.
            val section = Section(headerItem, foodItems)
            // In Groupie, the second argument asks DiffUtil to detect moved items when it compares
            // the old and new groups.
            groupAdapter.update(listOf<Group>(section), true)
        }
    }

    override fun onDestroy() {
        // Cancelling first keeps a load that has not run yet from touching the Realm after it is
        // closed.
        scope.cancel()
        realm.close()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Each resume sends both the analytics event and the MinevelUtil screen view, so the two
        // are counted together.
        logEventWithDefaults(
                this,
                "SV_食べ物一覧"
        )
        MinevelUtil.sendScreenViewed(this, "食べ物一覧")
    }

    companion object {
        const val defaultValue = Activity.RESULT_CANCELED
    }
}
