/*
 * Shows the stored uuid, usid and sid and lets the user clear them. The values come from the
 * AiDeal singleton's cache storage. refreshIds reads them into the view once it is created, and
 * again after ActionClickListener has cleared the preferences.
 */
package com.minevel.aideal.console

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.minevel.AiDeal
import com.minevel.aideal.AiDealCacheStorage
import jp.co.norvivel.maitama.R
import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
internal class SessionFragment : Fragment() {

    companion object {
        const val CLEAR_ACTION = 0
    }

    private val aiDeal: AiDeal = AiDeal.getInstance()

    /**
     * Fetched on first access, which is normally refreshIds, and reused afterwards;
     * ActionClickListener reaches its prefs directly.
     */
    internal val cacheStorage: AiDealCacheStorage by lazy {
        aiDeal.cacheStorage
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_session, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fills in the ids as soon as the view exists.
        refreshIds()

        // Action 1 clears the cached session ids
        view.findViewById<TextView>(R.id.clear_action)
                .setOnClickListener(ActionClickListener(this,
                        1))
    }

    /**
     * Needs a created view and an attached activity, since view!! throws otherwise; each missing
     * key shows the not_available string.
     */
    fun refreshIds() {
        view!!.findViewById<TextView>(R.id.uuid).text = cacheStorage.getValue("aiDealUuid") ?: activity.getString(R.string.not_available)
        view!!.findViewById<TextView>(R.id.usid).text = cacheStorage.getValue("aiDealUsid") ?: activity.getString(R.string.not_available)
        view!!.findViewById<TextView>(R.id.sid).text = cacheStorage.getValue("aiDealSid") ?: activity.getString(R.string.not_available)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
