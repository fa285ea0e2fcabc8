/*
 * Shows the small food categories belonging to one large category in an expandable list. The
 * activity reads the category id and name from its intent, opens a Realm for its lifetime, queries
 * FoodSmallCategoryModel rows whose largeCategoryId matches, and hands them to FoodAdapter. The
 * adapter makes each item a group with a single child. The group row shows the name, an expand
 * chevron and three term icons; the child row shows the item's detail head and body. Rows are
 * recycled through view holders stored in each row's tag.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import io.realm.Realm

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.FoodSmallCategoryModel
import jp.co.norvivel.maitama.databinding.ActivityFoodDetailBinding
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class FoodDetailActivity : BaseActivity(), CoroutineScope by MainScope() {
    /**
     * Intent extra keys that callers use to pass the large category's id and display name.
     */
    companion object {
        const val KEY_LARGE_CATEGORY_ID = "LARGE_CATEGORY_ID"
        const val KEY_LARGE_CATEGORY_NAME = "LARGE_CATEGORY_NAME"
    }

    private lateinit var binding: ActivityFoodDetailBinding
    private lateinit var realm: Realm

    override fun getAnimation() = Animation.NORMAL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFoodDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The Realm stays open until onDestroy because the adapter's items come from this
        // instance's query.
        realm = Realm.getDefaultInstance()

        // A missing extra gives a null title.
        val largeCategoryName = intent.getStringExtra(KEY_LARGE_CATEGORY_NAME)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = largeCategoryName
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.maitama_icon_arrow_back)
        }

        // A missing id extra falls back to 0, which queries rows whose largeCategoryId is 0.
        val largeCategoryId = intent.getIntExtra(KEY_LARGE_CATEGORY_ID, 0)
        // map { it } copies the query results into a plain List, which is then copied into the
        // ArrayList the adapter takes; the elements are still the objects the query returned.
        val smallCatergories = realm.where(FoodSmallCategoryModel::class.java)
                .equalTo("largeCategoryId", largeCategoryId).findAll().map { it }
        binding.foodDetail.setAdapter(FoodAdapter(ArrayList(smallCatergories)))
    }

    override fun onDestroy() {
        // Cancels coroutines of the MainScope this activity delegates to before the Realm is
        // closed.
        cancel()
        realm.close()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so each return to this screen logs the event again.
        logEventWithDefaults("SV_食べ物詳細")
    }

    /**
     * Group position indexes items directly, and the adapter never changes the list after
     * construction.
     */
    class FoodAdapter(private val items: ArrayList<FoodSmallCategoryModel>) : BaseExpandableListAdapter() {

        class ViewGroupHolderItem(val categoryNameView: TextView, val toggleIcon: ImageView,
                                  val previousTermIcon: ImageView, val mediumTermIcon: ImageView,
                                  val latterTermIcon: ImageView)

        class ViewChildHolderItem(val detailHeadView: TextView, val detailBodyView: TextView)

        /**
         * Maps the ○, × and △ values of an item's term fields to drawables; any other value makes
         * the !! lookups in getGroupView throw NullPointerException.
         */
        private val icons = hashMapOf("○" to R.drawable.maitama_icon_good,
                "×" to R.drawable.maitama_icon_bad,
                "△" to R.drawable.maitama_icon_so_so)

        override fun getGroup(groupPosition: Int) = items[groupPosition]

        override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

        override fun getGroupCount() = items.size

        /**
         * Ids are positions, which stay stable only because the item list never changes.
         */
        override fun hasStableIds() = true

        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View? {
            // A null convertView inflates a new row and stores its holder in the tag; a recycled
            // row gets its holder back from the tag, so findViewById runs only once per row.
            val (holder, row) = if (convertView == null) {
                val inflater = LayoutInflater.from(parent.context)
                val createdRow = inflater.inflate(R.layout.layout_food_parent_row, parent, false)
                val categoryNameView = createdRow.findViewById<TextView>(R.id.textViewName)
                val toggleIcon = createdRow.findViewById<ImageView>(R.id.imageView)
                val previousTermIcon = createdRow.findViewById<ImageView>(R.id.previousTermIcon)
                val mediumTermIcon = createdRow.findViewById<ImageView>(R.id.mediumTermIcon)
                val latterTermIcon = createdRow.findViewById<ImageView>(R.id.latterTermIcon)
                val createdHolder = ViewGroupHolderItem(categoryNameView, toggleIcon, previousTermIcon,
                        mediumTermIcon, latterTermIcon)
                createdRow.tag = createdHolder
                Pair(createdHolder, createdRow)
            } else {
                val existHolder = convertView.tag as ViewGroupHolderItem
                Pair(existHolder, convertView)
            }
            with(getGroup(groupPosition)) item@{
                // When order is -1 nothing is bound; the name and term icons are cleared so a
                // recycled row does not keep those of the item it last showed.
                if (order != -1) {
                    with(holder) {
                        categoryNameView.text = this@item.categoryName
                        // The chevron follows the expanded state that the list passes in.
                        if (isExpanded) {
                            toggleIcon.setImageResource(R.drawable.maitama_icon_chevron_top)
                        } else {
                            toggleIcon.setImageResource(R.drawable.maitama_icon_chevron_bottom)
                        }

                        previousTermIcon.setImageResource(icons[this@item.previousTerm]!!)
                        mediumTermIcon.setImageResource(icons[this@item.mediumTerm]!!)
                        latterTermIcon.setImageResource(icons[this@item.latterTerm]!!)
                    }
                } else {
                    with(holder) {
                        categoryNameView.text = ""
                        previousTermIcon.setImageDrawable(null)
                        mediumTermIcon.setImageDrawable(null)
                        latterTermIcon.setImageDrawable(null)
                    }
                }
            }
            return row
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

        /**
         * Every group has exactly one child, and getChild returns the group's own item, so the
         * child row shows that item's detail.
         */
        override fun getChildrenCount(groupPosition: Int) = 1

        override fun getChild(groupPosition: Int, childPosition: Int) = items[groupPosition]

        /**
         * With one child per group, this id is always 0.
         */
        override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()

        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View? {
            val (holder, row) = if (convertView == null) {
                val inflater = LayoutInflater.from(parent.context)
                val createdRow = inflater.inflate(R.layout.layout_food_child_row, parent, false)
                val detailHeadView = createdRow.findViewById<TextView>(R.id.textViewName)
                val detailBodyText = createdRow.findViewById<TextView>(R.id.textDetail)
                val createdHolder = ViewChildHolderItem(detailHeadView, detailBodyText)
                createdRow.tag = createdHolder
                Pair(createdHolder, createdRow)
            } else {
                val existHolder = convertView.tag as ViewChildHolderItem
                Pair(existHolder, convertView)
            }
            // Bound only when order is not -1, the same rule as getGroupView; otherwise cleared.
            with(getChild(groupPosition, childPosition)) item@{
                if (order != -1) {
                    with(holder) {
                        detailHeadView.text = this@item.detailHead
                        detailBodyView.text = this@item.detailBody
                    }
                } else {
                    with(holder) {
                        detailHeadView.text = ""
                        detailBodyView.text = ""
                    }
                }
            }
            return row
        }
    }
}
