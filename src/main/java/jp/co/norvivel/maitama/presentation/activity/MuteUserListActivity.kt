/*
 * Shows the users muted in rooms and lets each one be unmuted. Every resume reloads the list from
 * the repository on a main-thread coroutine scope that onDestroy cancels. An empty result hides
 * the list and shows an explanatory header whose matching phrase links to a web page. A non-empty
 * result rebuilds a Groupie adapter with a header section and one item per muted user. Unmuting
 * deletes the row through the DAO and then reloads the list the same way.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.os.bundleOf
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ActivityMuteUserListBinding
import jp.co.norvivel.maitama.domain.repository.RoomMuteUserRepository
import jp.co.norvivel.maitama.presentation.groupie.item.MuteUserItem
import jp.co.norvivel.maitama.presentation.groupie.item.MuteUserListHeaderItem
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext

class MuteUserListActivity : BaseActivity(), CoroutineScope {

    /**
     * Delegates to scope, so every launch in this class runs on the main dispatcher and stops when
     * onDestroy cancels it.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun getAnimation(): Animation = Animation.POPUP

    private val roomMuteUserRepository: RoomMuteUserRepository by inject()

    private val scope: CoroutineScope = MainScope()

    private lateinit var binding: ActivityMuteUserListBinding

    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMuteUserListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = getString(R.string.str_invisible_user_title)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_backarrow_white)
        }
    }

    override fun onDestroy() {
        // Cancelling here stops any pending load or unmute before the views go away.
        cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up mutes changed while another screen was in front.
        loadList()
        logEventWithDefaults(this, "SV_COMMON", bundleOf("name" to "SV_ルーム_非表示中のユーザ一覧"))
    }

    /** Ends the mute of [userId] (MuteUserItem's はい) and shows the list again. */
    fun unmute(userId: String) {
        launch {
            roomMuteUserRepository.roomMuteUserDao.delete(userId)
            // The reload runs in the same coroutine after the delete, so the list no longer
            // contains the removed user.
            loadList()
        }
    }

    private fun loadList() {
        launch {
            val headerBinding = binding.headerBinding

            // 非表示ユーザーを取得して判断する。
            val muteUserList = roomMuteUserRepository.getContents()
            // Exactly one of the header and the list is visible, and this result decides which.
            if (muteUserList.isEmpty()) {
                // 非表示リストなし
                headerBinding.root.visibility = View.VISIBLE
                binding.titleText.visibility = View.VISIBLE
                binding.userList.visibility = View.GONE

                // 説明文中の該当箇所を下線なしのリンクにする。
                headerBinding.titleText.run {
                    val target: String = getString(R.string.str_invisible_description_title2)
                    val spannableString = SpannableString(text)
                    // The target string is compiled as a regular expression, and each match gets
                    // its own span, so two occurrences in the text become two links.
                    val matcher = Pattern.compile(target).matcher(text)
                    while (matcher.find()) {
                        spannableString.setSpan(
                            object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    openUrl(getString(R.string.str_mute_post_url))
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    super.updateDrawState(ds)
                                    ds.isUnderlineText = false
                                }
                            }, matcher.start(), matcher.end(),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                    text = spannableString
                    // Without LinkMovementMethod the ClickableSpan would not respond to taps.
                    movementMethod = LinkMovementMethod.getInstance()
                }
            } else {
                // 非表示リストあり
                headerBinding.root.visibility = View.GONE
                binding.titleText.visibility = View.GONE
                binding.userList.visibility = View.VISIBLE

                // A new adapter replaces the previous one on every load, so items from an earlier
                // load are not kept.
                groupAdapter = GroupAdapter()
                binding.userList.adapter = groupAdapter

                // The header item and each MuteUserItem receive this activity, which gives the
                // items a route back to unmute.
                val headerSection = Section(MuteUserListHeaderItem(this@MuteUserListActivity))
                val muteUserItemList = ArrayList<MuteUserItem>()
                for (it in muteUserList) {
                    val item = MuteUserItem(
                        this@MuteUserListActivity,
                        it.user_id,
                        it.user_name,
                        it.profile_image_url
                    )
                    muteUserItemList.add(item)
                }
                // This section has no header and holds one MuteUserItem per row, in the order the
                // repository returned them.
                val roomMuteUsersSection = Section(null, muteUserItemList)

                // The header section comes first, so it sits above the user rows.
                groupAdapter.update(listOf(headerSection, roomMuteUsersSection), true)
            }
        }
    }

    /**
     * Shows the given dialog, or without one a plain dialog with the message and title.
     */
    fun showMessageDialog(dialog: Dialog?, message: String?, title: String?) {
        (dialog ?: AlertDialog.Builder(this).setTitle(title).setMessage(message)
            .setPositiveButton(android.R.string.ok, null).create()).show()
    }

    companion object
}
