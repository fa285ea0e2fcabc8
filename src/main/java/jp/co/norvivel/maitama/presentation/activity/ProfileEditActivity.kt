/*
 * Lets the user edit their profile text and icon and saves both to the server. onCreate fills the
 * fields and the round icon from Preferences and wires the buttons and text watchers; the watchers
 * set isEdited, which decides whether leaving asks for confirmation. Save runs in the activity's
 * MainScope behind a progress indicator: it calls Api.setUserProfile, copies the result back into
 * Preferences, then logs an event whether the call succeeded or failed. onDestroy cancels that
 * scope, and onPositiveClick closes the screen once the success dialog is confirmed.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.core.os.bundleOf
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.data.rest.request.SetUserProfileParams
import jp.co.norvivel.maitama.databinding.ActivityProfileEditBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.dialog.showProgress
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.showConnectionError
import jp.co.norvivel.maitama.presentation.util.showDialog
import jp.co.norvivel.maitama.presentation.util.logEvent
import jp.co.norvivel.maitama.util.CircleTransform
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

class ProfileEditActivity: BaseActivity(), CoroutineScope by MainScope(), DialogListener {

    companion object {
        const val DEFAULT_STATE = 0
    }

    private val apiLazy: Lazy<Api> = inject()
    private val birthRepositoryLazy: Lazy<BirthRepository> = inject()

    lateinit var binding: ActivityProfileEditBinding
    private lateinit var userId: String
    private lateinit var beforeIconUrl: String

    internal var hasIconChanged = false

    /**
     * On a down-press outside the focused EditText, this clears focus and hides the keyboard. It
     * returns false without calling super, so that press never reaches the view under the finger,
     * and a tap that only dismisses the keyboard does not also press a button.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view: View? = currentFocus
            if (view is EditText) {
                val outRect = Rect()
                view.getGlobalVisibleRect(outRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    view.clearFocus()
                    val imm =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                    return false
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    var croppedIcon: Bitmap? = null
    var isEdited = false

    /**
     * Only request code 1 with RESULT_OK is handled. It swaps the scroll content for the
     * avatarCrop view and shows the picked image in it. If opening or decoding the URI throws, the
     * catch shows a toast and the crop view stays visible.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 1) {
            intent ?: return
            val uri = intent.data ?: return
            try {
                // カバー画像を読み込み
                binding.scrollRoot.visibility = View.GONE
                binding.avatarCrop.visibility = View.VISIBLE
                binding.cancelButton.visibility = View.VISIBLE
                binding.avatarCrop.setImageBitmap(contentResolver?.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) })
            } catch (e: Exception) {
                Toast.makeText(this,"エラーが発生しました", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * With unsaved edits, a bottom-anchored confirmation dialog is shown. Because it is not
     * cancelable, only its buttons close it: "finish" ends the activity and "cancel" keeps the
     * user on the screen.
     */
    override fun onBackPressed() {
        if (isEdited) {
            val dialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.prof_edit_finish))
                .setPositiveButton(
                    getString(R.string.finish)
                ) { _, _ ->
                    finish()
                }
                .setNegativeButton(getString(R.string.cancel)) { _, _ -> }
                .setCancelable(false)
                .create()

            dialog.window?.attributes?.gravity = Gravity.BOTTOM
            dialog.show()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileEditBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        // ActionBar
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = getString(R.string.profile_edit_toolbar_title)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_drawer)
        }
        // Preferences is used twice: here to fill the form, and again after a successful save to
        // store the new values.
        val preferences = Preferences.of(applicationContext)

        // A missing stored ID or icon URL becomes "" here. An empty beforeIconUrl later tells save
        // that the user never had an icon.
        userId = preferences.userId ?: ""
        beforeIconUrl = preferences.userIconUrl ?: ""

        val userId = "ID:${userId}"
        binding.userIdText.setText(userId)
        // bioEdit is filled from the stored nickname and nameEdit from the stored introduction.
        // This happens before the TextWatchers are added below, so the initial fill does not mark
        // the screen as edited.
        binding.bioEdit.setText(preferences.userNickname)
        binding.nameEdit.setText(preferences.userIntroduction)

        val tempText = getString(R.string.profile_edit_hint, binding.bioEdit.text.length)
        binding.hintText.text = tempText

        val tempTextName = getString(R.string.profile_name_hint, binding.nameEdit.text.length)
        binding.bioLabel.text = tempTextName

        // アバター画像設定
        if (preferences.userIconUrl?.isNotEmpty() == true) {
            // The remote icon is loaded with NO_STORE, so Picasso does not keep it in its memory
            // cache. Only a successful load fills croppedIcon from coverCrop; after an error
            // croppedIcon stays null.
            Picasso.with(this)
                .load(preferences.userIconUrl)
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .noFade()
                .resize(200, 200)
                .transform(CircleTransform())
                .into(binding.coverCrop, object : Callback {
                    override fun onSuccess() {
                        croppedIcon = binding.coverCrop.croppedBitmap
                    }

                    override fun onError() {}
                })
            binding.coverCrop.setCropEnabled(false)
        } else {
            Picasso.with(this)
                .load(R.drawable.ico_default_icon)
                .resize(200, 200)
                .transform(CircleTransform())
                .into(binding.coverCrop)
        }

        binding.clearButton.setOnClickListener(ProfileEditClickListener(this, 2))

        // 切り抜いた画像をアイコンにする
        binding.cancelButton.setOnClickListener(ProfileEditClickListener(this, 1))

        // アバター画像変更
        binding.iconChangeText.setOnClickListener(ProfileEditClickListener(this, 0))
        binding.saveButton.setOnClickListener {
            launch {
                showProgress {
                    runCatching {
                        // "yyyy/M" prints the month without a leading zero, so month 3 becomes
                        // ".../3".
                        val dateFormat = SimpleDateFormat("yyyy/M", Locale.getDefault())
                        // With no enabled birth record, birthday is null and the !! throws.
                        // runCatching catches that, so it ends in onFailure and the connection
                        // error is shown.
                        val birthday = birthRepositoryLazy.value.getEnabledBirth()?.birth?.dateOfBirth()
                        val birth = dateFormat.format(birthday!!)
                        // The bitmap is sent as null only when the user had no icon and has not
                        // changed it. In every other case croppedIcon is sent, which can itself be
                        // null if the remote icon never finished loading.
                        val cropBitmap = if (beforeIconUrl == "" && !hasIconChanged) null else croppedIcon

                        apiLazy.value.setUserProfile(
                            SetUserProfileParams.createProfileParam(
                                this@ProfileEditActivity.userId,
                                binding.bioEdit.text.toString(),
                                binding.nameEdit.text.toString(),
                                cropBitmap,
                                birth
                            )
                        )
                    }.onSuccess { userInfo ->
                        preferences.userIconUrl = userInfo.profileImageUrl
                        // The values written back come from the text fields at the moment the call
                        // succeeds, using the same field-to-key mapping as onCreate.
                        preferences.userNickname = binding.bioEdit.text.toString()
                        preferences.userIntroduction = binding.nameEdit.text.toString()
                        preferences.profileEdit = 1
                        MinevelUtil.sendAppsUserInfoForContext(this@ProfileEditActivity)
                        logEvent("Tap_ルーム_プロフィール編集_完了")
                        // プロフィール更新
                        showDialog(
                            getString(R.string.profile_edit_update),
                            "connection",
                            getString(R.string.profile_edit)
                        )
                    }.onFailure {
                        // runCatching also catches the CancellationException raised when onDestroy
                        // cancels the scope. Rethrowing it lets the coroutine stop, so no error
                        // dialog or log event runs for a screen that is already gone.
                        if (it is CancellationException) throw it
                        Timber.e(it)
                        showConnectionError()
                    }
                    // 部屋の年月を yyyyM から yyyyMM に変換し、取得できなければ "empty"
                    val room = preferences.roomInfo?.let { roomInfo ->
                        val date: Date? = try {
                            SimpleDateFormat("yyyyM", Locale.US).parse(roomInfo)
                        } catch (e: ParseException) {
                            null
                        }
                        date?.let { DateFormat.format("yyyyMM", it).toString() }
                    } ?: "empty"
                    // This event is logged after both success and ordinary failure; only
                    // cancellation skips it.
                    logEvent(
                        "Test_COMMON",
                        bundleOf(
                            "name" to "プロフィール更新",
                            "content" to "プロフィール編集：更新時",
                            "room" to room,
                            "user_id" to preferences.userId
                        )
                    )
                }
                isSaving = false
            }
        }

        // Any change to either field, including clearing it, updates the length hint and sets
        // isEdited. Nothing in this activity sets isEdited back to false.
        binding.bioEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val tempText = getString(R.string.profile_edit_hint, binding.bioEdit.text.length)
                binding.hintText.text = tempText
                isEdited = true
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.nameEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val tempText = getString(R.string.profile_name_hint, binding.nameEdit.text.length)
                binding.bioLabel.text = tempText
                isEdited = true
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onDestroy() {
        // Cancelling the MainScope before super.onDestroy stops a save still in flight, so it
        // cannot touch the binding or show dialogs after destruction.
        cancel()
        super.onDestroy()
    }

    /**
     * The home (up) button uses the same confirm-before-leaving rule as onBackPressed. It returns
     * true so the item is not also handled by the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (isEdited) {
                val dialog = AlertDialog.Builder(this)
                    .setTitle(getString(R.string.prof_edit_finish))
                    .setPositiveButton(
                        getString(R.string.finish)
                    ) { _, _ -> finish() }
                    .setNegativeButton(getString(R.string.cancel)) { _, _ -> }
                    .setCancelable(false)
                    .create()

                dialog.window?.attributes?.gravity = Gravity.BOTTOM
                dialog.show()
            } else {
                finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Cropping is switched off again on every resume, matching the non-editable icon state
        // that onCreate sets after loading a remote icon.
        binding.coverCrop.setCropEnabled(false)
        logEvent("SV_ルーム_プロフィール編集")
    }

    var isSaving = false

    /**
     * Only the "connection" id closes the screen; any other id, or null, is ignored.
     */
    override fun onPositiveClick(id: String?) {
        when (id) {
            "connection" -> {
                finish()
            }
        }
    }

    override fun onNegativeClick(id: String?) {
    }
}
