/*
 * Shows one growth-record event for the current birth and lets the user edit its tag text,
 * comment, date and photo, then saves it through the repositories and logs analytics. onCreate
 * reads the launch extras, wires the text watchers and click listeners, and starts a coroutine
 * that loads the birth and any stored record into the views. Text watchers keep the year, month
 * and day strings and the hasChanges flag in step with the fields. Photo, delete and confirm
 * actions go through AlertDialogFragment tags, which land in onPositiveClick. saveRecord then
 * chooses insert or update from tagType, isNewTag and isPapa. Writes run in NonCancellable
 * coroutines while the screen finishes at once.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.target.BitmapImageViewTarget
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventMaster
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTagsUser
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ActivityRecordEventDetailBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.repository.GrowthRecordEventRepository
import jp.co.norvivel.maitama.domain.repository.GrowthRecordEventTagsUserRepository
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.DatePickerDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.InputEmojiLengthFilter
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showFragment
import jp.co.norvivel.maitama.util.ext.dpToPx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.io.ByteArrayOutputStream
import java.util.Calendar
import kotlin.coroutines.CoroutineContext

class EventDetailActivity : BaseActivity(),
    CoroutineScope,
    DatePickerDialogFragment.OnDateChangeListener, DialogListener {

    /**
     * Inflated in onCreate before any listener or coroutine touches a view, so nothing may read it
     * earlier.
     */
    lateinit var binding: ActivityRecordEventDetailBinding

    /**
     * Unqualified launch calls in this class use this scope's context, which dispatches to the
     * main thread, and onDestroy cancels it through cancel().
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val birthRepository: BirthRepository by inject()
    private val growthRecordEventRepository: GrowthRecordEventRepository by inject()
    private val growthRecordEventTagsUserRepository: GrowthRecordEventTagsUserRepository by inject()
    /**
     * Null until the load coroutine in onCreate finishes. Saves and deletes made before then fall
     * back to child id 0.
     */
    private var birthWithChildren: BirthWithChildren? = null

    /**
     * Set by every text watcher and by a picked photo. Back and home ask for confirmation only
     * while it is true.
     */
    private var hasChanges: Boolean = false
    /**
     * True when the stored mamapapa preference equals 2. It chooses which comment field is read
     * and written and which role icon is shown.
     */
    private var isPapa: Boolean = false

    private var targetRecordId: Int = 0
    private var targetRecordType: Int = 0
    private var targetMonth: Int = 0
    private var tagType: Int = 0

    private var tagId: Int = 0
    private var tagCategory: Int = 0
    /**
     * Both come from the launch intent.
     */
    var startDate: Long = 0
    var endDate: Long = 0
    var registerRequested: Boolean = false
    private var isNewTag: Boolean = false

    var tagName: String = ""

    /**
     * Date parts as strings. An empty string means no date, which saveRecord turns into 0 and the
     * analytics date into "0000" or "00".
     */
    var year: String = ""
    var month: String = ""
    var day: String = ""

    /**
     * PNG bytes of the downscaled photo from setImage, or null when no photo is set. It goes into
     * the record and sets the analytics photo flag to "1" or "0".
     */
    var imageBytes:ByteArray? = null

    // Tapping outside the focused text field clears its focus and hides the keyboard
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the first finger-down is checked. Returning false keeps that tap from reaching any
        // other view, so a tap outside the field only closes the keyboard.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    return false
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The save button is usable only while the tag-text field holds at least one character. For
     * tagType 0 that field is disabled and prefilled from tag_name, so an empty name leaves saving
     * off.
     */
    private fun updateSaveButton() {
        if (binding.dateEdit.text.length > 0) {
            binding.saveButton.isEnabled = true
            binding.saveButton.setTextColor(getColor(R.color.button_text))
        } else {
            binding.saveButton.isEnabled = false
            binding.saveButton.setTextColor(getColor(R.color.button_disabled_text))
        }
    }

    /**
     * A positive answer arrives in onPositiveClick as "photo_register" and opens the document
     * picker.
     */
    fun showPhotoDialog()
    {
        showFragment(this, AlertDialogFragment.newInstance(
            title = getString(R.string.dialog_record_unsaved_title),
            message = getString(R.string.dialog_record_unsaved_photocontent),
            positiveButtonText = getString(R.string.button_register),
            negativeButtonText = getString(R.string.button_cancel)
        ), tag = "photo_register")
    }

    /**
     * Called directly by the save button, or after confirmation through the "register" dialog when
     * the loaded record already had a comment or image.
     */
    fun saveRecord()
    {
        // Blank parts become 0. For example, with no date chosen, all three are stored as 0, which
        // the loader later shows as the no-date text.
        val yearValue = if(year.isNotEmpty()) year.toInt() else 0
        val monthValue = if(month.isNotEmpty()) month.toInt() else 0
        val dayValue = if(day.isNotEmpty()) day.toInt() else 0

        // NonCancellable takes the coroutine out of the scope's job, so the write keeps going
        // after finish() below closes the screen without waiting for it.
        launch(NonCancellable) {
            val DEFAULT_STRING = "0000"
            val childId = birthWithChildren?.birth?.id?.toInt()?:0
            var userTagId = DEFAULT_INT
            var createdDate = ""
            var eventSelectTag = ""
            // Only tagType 1 has an editable user tag. Its text is inserted when the screen opened
            // without a tag name, and otherwise overwritten under tagId.
            if(tagType == 1)
            {
                eventSelectTag = binding.dateEdit.text.toString()
                // This timestamp is stored with the tag and then used as a marker to find the new
                // row, since insert hands back no id here.
                createdDate = Calendar.getInstance().time.toString()
                if(isNewTag) {
                    val entity = GrowthRecordEventTagsUser(
                        id = 0,
                        category = 0,
                        event_tag = eventSelectTag,
                        month_type = targetRecordType,
                        month = targetMonth,
                        created_date = createdDate
                    )
                    growthRecordEventTagsUserRepository.insert(entity)
                }else{
                    val entity = GrowthRecordEventTagsUser(
                        id = tagId,
                        category = 0,
                        event_tag = eventSelectTag,
                        month_type = targetRecordType,
                        month = targetMonth,
                        created_date = createdDate
                    )
                    growthRecordEventTagsUserRepository.update(
                        entity.id,
                        entity.category,
                        entity.event_tag,
                        entity.month_type,
                        entity.month,
                        entity.created_date
                    )
                }
                // Look up the id the tag was stored under
                val tagUserList = growthRecordEventTagsUserRepository.getContents()
                // The last row whose text and timestamp both match wins. If the list is null or
                // empty, or nothing matches, userTagId stays DEFAULT_INT.
                if(tagUserList?.isNotEmpty() == true)
                {
                    for(tagUser in tagUserList)
                    {
                        if( tagUser.event_tag == eventSelectTag &&
                                tagUser.created_date == createdDate) {
                            userTagId = tagUser.id
                        }
                    }
                }
            }
            // A new user tag gets a new event row tied to userTagId. Every other case updates the
            // existing row, keyed by tagId, in only the current role's comment.
            if (tagType == 1 && isNewTag) {
                MinevelUtil.sendRecordTapped(
                    this@EventDetailActivity,
                    eventName = "記録情報_フリータグ_登録完了",
                    ninshinOrIkuji = targetRecordType,
                    month = targetMonth
                )
                // The analytics name is capped at 100 characters. For example, a 130-character
                // comment is logged as its first 100.
                val recordName = if (binding.nameEdit.text.length > 100) {
                    binding.nameEdit.text.subSequence(0, 100).toString()
                } else {
                    binding.nameEdit.text.toString()
                }
                val memoryList = if(imageBytes == null) "0" else "1"
                // Each local shadows the field of the same name, and the right-hand side still
                // reads the field. With no date set, the combined date becomes "00000000".
                val date = if (year.isNotEmpty()) year else DEFAULT_STRING
                val month = if (month.isNotEmpty()) month else "00"
                val day = if (day.isNotEmpty()) day else "00"
                val bundle = AnalyticsEvents.createTapBundle(
                    "記録情報_フリータグ_登録完了",
                    birthWithChildren?.birth,
                    targetRecordType,
                    targetMonth,
                    recordName,
                    tagName = eventSelectTag,
                    photo = memoryList,
                    date = "$date$month$day"
                )
                logEventWithDefaults(this@EventDetailActivity, "Tap_記録機能", bundle)
                // Papa's text goes into the named papa-comment parameter. Otherwise the same text
                // is passed positionally right after imageBytes.
                if(isPapa){
                    val growthRecordEventMaster = GrowthRecordEventMaster(
                            0,
                            targetRecordId,
                            childId,
                            0,
                            userTagId,
                            tagCategory,
                            1,
                            imageBytes,
                            record_event_papa_comment = binding.nameEdit.text.toString(),
                            record_event_year = yearValue,
                            record_event_month = monthValue,
                            record_event_day = dayValue
                    )
                    growthRecordEventRepository.insert(growthRecordEventMaster)
                }else{
                    val growthRecordEventMaster = GrowthRecordEventMaster(
                            0,
                            targetRecordId,
                            childId,
                            0,
                            userTagId,
                            tagCategory,
                            1,
                            imageBytes,
                            binding.nameEdit.text.toString(),
                            record_event_year = yearValue,
                            record_event_month = monthValue,
                            record_event_day = dayValue
                    )
                    growthRecordEventRepository.insert(growthRecordEventMaster)
                }
            } else {
                // An existing user tag keeps 1 in the seventh argument, matching the insert path
                // above.
                if(tagType == 1) {
                    if(isPapa){
                        val growthRecordEventMaster = GrowthRecordEventMaster(
                                0,
                                targetRecordId,
                                childId,
                                0,
                                tagId,
                                tagCategory,
                                1,
                                imageBytes,
                                record_event_papa_comment = binding.nameEdit.text.toString(),
                                record_event_year = yearValue,
                                record_event_month = monthValue,
                                record_event_day = dayValue
                        )
                        growthRecordEventRepository.updatePapaComment(growthRecordEventMaster)
                    }else{
                        val growthRecordEventMaster = GrowthRecordEventMaster(
                                0,
                                targetRecordId,
                                childId,
                                0,
                                tagId,
                                tagCategory,
                                1,
                                imageBytes,
                                binding.nameEdit.text.toString(),
                                record_event_year = yearValue,
                                record_event_month = monthValue,
                                record_event_day = dayValue
                        )
                        growthRecordEventRepository.updateMamaComment(growthRecordEventMaster)
                    }
                } else {
                    // Any tagType other than 1 passes 0 in the seventh argument and logs a
                    // different event name after the update.
                    if(isPapa){
                        val growthRecordEventMaster = GrowthRecordEventMaster(
                                0,
                                targetRecordId,
                                childId,
                                0,
                                tagId,
                                tagCategory,
                                0,
                                imageBytes,
                                record_event_papa_comment = binding.nameEdit.text.toString(),
                                record_event_year = yearValue,
                                record_event_month = monthValue,
                                record_event_day = dayValue
                        )
                        growthRecordEventRepository.updatePapaComment(growthRecordEventMaster)
                    }else{
                        val growthRecordEventMaster = GrowthRecordEventMaster(
                                0,
                                targetRecordId,
                                childId,
                                0,
                                tagId,
                                tagCategory,
                                0,
                                imageBytes,
                                binding.nameEdit.text.toString(),
                                record_event_year = yearValue,
                                record_event_month = monthValue,
                                record_event_day = dayValue
                        )
                        growthRecordEventRepository.updateMamaComment(growthRecordEventMaster)
                    }
                    // Same 100-character cap and zero-filled date as in the new-tag branch above.
                    val recordName = if (binding.nameEdit.text.length > 100) {
                        binding.nameEdit.text.subSequence(0, 100).toString()
                    } else {
                        binding.nameEdit.text.toString()
                    }
                    val memoryList = if(imageBytes == null) "0" else "1"
                    val date = if (year.isNotEmpty()) year else DEFAULT_STRING
                    val month = if (month.isNotEmpty()) month else "00"
                    val day = if (day.isNotEmpty()) day else "00"
                    val bundle = AnalyticsEvents.createTapBundle(
                        "記録情報_規定タグ詳細_登録完了",
                        birthWithChildren?.birth,
                        targetRecordType,
                        targetMonth,
                        recordName,
                        tagId = tagId.toString(),
                        photo = memoryList,
                        date = "$date$month$day"
                    )
                    logEventWithDefaults(this@EventDetailActivity, "Tap_記録機能", bundle)
                }
            }
        }

        // Runs right after the launch, so the screen closes while the write above may still be in
        // progress.
        finish()
    }

    private fun setImage(image: Bitmap) {
        val imageView = binding.dateIcon
        // Glide shows the full-size bitmap center-cropped with 20 dp rounded corners. The stored
        // copy is made separately below.
        Glide.with(this)
                .asBitmap()
                .load(image)
                .transform(CenterCrop())
                .into(object : BitmapImageViewTarget(imageView) {
                    override fun setResource(resource: Bitmap?) {
                        val roundedDrawable = RoundedBitmapDrawableFactory.create(resources, resource)
                        roundedDrawable.cornerRadius = dpToPx(this@EventDetailActivity, 20).toFloat()
                        roundedDrawable.paint.isAntiAlias = true
                        roundedDrawable.invalidateSelf()
                        imageView.setImageDrawable(roundedDrawable)
                    }
                })

        // Downscale so the stored image stays around 200000 bytes
        val size = 200000
        // The factor is the square root of the byte ratio, because width and height are both
        // scaled. For example, a 1000x1000 ARGB_8888 bitmap has 4000000 bytes, giving about 0.224,
        // so about 224x224 and about 200704 raw bytes. Bitmaps at or under the limit keep scale
        // 1.0.
        var scaleSize = 1.0
        var bytesLength = image.byteCount
        if (bytesLength > size) {
            scaleSize = Math.sqrt(size.toDouble() / bytesLength.toDouble())
        }
        val m = Matrix()
        m.postScale(scaleSize.toFloat(), scaleSize.toFloat())
        val resizeBitmap = Bitmap.createBitmap(image, 0, 0, image.width, image.height, m, true)

        val byteArrayOutputStream = ByteArrayOutputStream()
        // The limit applies to the raw pixel count before compression. The stored PNG bytes are
        // whatever the encoder produces at that size.
        resizeBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        imageBytes = byteArrayOutputStream.toByteArray()

        binding.plusIcon.visibility = View.GONE
        binding.pencilIcon.visibility = View.VISIBLE
        binding.pencilIcon.setBackgroundResource(R.drawable.img_delete_on)
    }

    /**
     * Request code 1 matches the picker started from the "photo_register" branch of
     * onPositiveClick. Cancelled results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return

        when(requestCode){
            1 -> {
                data?.run {
                    try {
                        data.data?.let{
                            val stream = contentResolver?.openInputStream(it)
                            // If decoding returns null, the non-null Bitmap declaration throws.
                            // That failure, like any failure opening the stream, is caught below
                            // and shows the error toast.
                            val selectedImage: Bitmap = stream.use { s -> BitmapFactory.decodeStream(s) }
                            setImage(selectedImage)
                            binding.plusIcon.visibility = View.GONE
                            binding.pencilIcon.visibility = View.VISIBLE
                            binding.pencilIcon.setBackgroundResource(R.drawable.img_delete_on)
                            hasChanges = true
                        }
                    } catch (e: Exception) {
                        Toast.makeText(this@EventDetailActivity, "エラーが発生しました", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // The positive button closes without saving and the negative one keeps editing.
        // setCancelable(false) means the back key or an outside tap cannot dismiss it.
        if (hasChanges) {
            val builder = AlertDialog.Builder(this)
                    .setTitle(getString(R.string.dialog_record_unsaved_txt))
                    .setPositiveButton(getString(R.string.dialog_record_unsaved_register)) { _, _ -> finish() }
                    .setNegativeButton(getString(R.string.dialog_record_unsaved_cancel)) { dialog, _ -> dialog.dismiss() }
                    .setCancelable(false)
            val dialog: AlertDialog = builder.create()
            val window: Window? = dialog.getWindow()
            // Sets the dialog's window gravity to the bottom of the screen before it is shown.
            window?.attributes?.gravity = Gravity.BOTTOM
            dialog.show()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRecordEventDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            title = getString(R.string.recordevent_detail_title)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_backpage)
        }

        // The intent keys read here must match the ones written in createIntent. Missing extras
        // default to 0 or an empty string.
        isPapa = Preferences.of(applicationContext).mamapapa == 2
        targetRecordId = intent.getIntExtra("targetRecordId", 0)
        targetRecordType = intent.getIntExtra("targetRecordType", 0)
        targetMonth = intent.getIntExtra("targetMonth", 0)
        tagType = intent.getIntExtra("tagType", 0)

        tagId = intent.getIntExtra("tag_id", 0)
        tagCategory = intent.getIntExtra("tag_category", 0)
        tagName = intent.getStringExtra("tag_name") ?: ""
        startDate = intent.getLongExtra("startDate", 0)
        endDate = intent.getLongExtra("endDate", 0)

        // A blank tag name means the user is creating a new tag, which sends saveRecord down the
        // insert path.
        if (tagName.isEmpty()) {
            isNewTag = true
        }
        // Both locals are captured by the click listeners below and set inside the coroutine.
        // Until loading finishes, the date field ignores taps and save skips the overwrite
        // confirmation.
        var isExistComment = false
        var enabled: Boolean = false
        // Dispatchers.Main posts this block, so it runs after onCreate returns and after every
        // text watcher below is attached.
        launch {
            birthWithChildren = birthRepository.getEnabledBirth()
            val mode = birthWithChildren?.birth?.mode ?: 0
            // The date can be picked only when the birth mode is 2 and targetRecordType is 0.
            enabled = (mode == 2 && targetRecordType == 0)

            MinevelUtil.sendGrowthRecordMonthScreenViewed(this@EventDetailActivity, "できごと詳細", ninshinOrIkuji = targetRecordType, month = targetMonth)
            logEventWithDefaults(this@EventDetailActivity, "SV_記録機能", AnalyticsEvents.createScreenBundle("できごと詳細", birthWithChildren?.birth, targetRecordType, targetMonth))
            val birthId = birthWithChildren?.birth?.id?.toInt() ?: 0
            val RecordEventExist = growthRecordEventRepository.getExistContents(targetRecordId,birthId,tagId,tagType)

            // Only existing tags load stored rows. Any image or a non-empty comment for the
            // current role marks the record as having content.
            if (tagName.isNotEmpty()) {
                for (recordEvent in RecordEventExist) {
                    recordEvent.record_event_image?.let { bytes ->
                        isExistComment = true
                        BitmapFactory.decodeByteArray(bytes,0, bytes.size)?.let {
                            setImage(it)
                        }
                        binding.plusIcon.visibility = View.GONE
                        binding.pencilIcon.visibility = View.VISIBLE
                    } ?: run {
                        if (targetRecordType == 0) {
                            binding.dateIcon.setImageResource(R.drawable.pinkimage)
                        } else {
                            binding.dateIcon.setImageResource(R.drawable.blueimage)
                        }
                        binding.plusIcon.setVisibility(View.VISIBLE);
                    }

                    if (isPapa) {
                        if (recordEvent.record_event_papa_comment.isNotEmpty()) {
                            isExistComment = true
                            binding.nameEdit.setText(recordEvent.record_event_papa_comment)
                        }
                    } else {
                        if (recordEvent.record_event_mama_comment.isNotEmpty()) {
                            isExistComment = true
                            binding.nameEdit.setText(recordEvent.record_event_mama_comment)
                        }
                    }
                    // Stored ints become strings without padding. A year of 0 shows the no-date
                    // text instead of a formatted date.
                    year = recordEvent.record_event_year.toString()
                    month = recordEvent.record_event_month.toString()
                    day = recordEvent.record_event_day.toString()
                    if (year.isNotEmpty() && month.isNotEmpty() && day.isNotEmpty()) {
                        if (year.toInt() != 0) {
                            val dateTxt = getString(R.string.birth_format_ymd, year, month, day)
                            // Setting this text fires the date watcher, which sets hasChanges and
                            // reparses year, month and day.
                            binding.descriptionEdit.setText(dateTxt)
                        } else {
                            binding.descriptionEdit.setText(R.string.birth_format_nodate)
                        }
                    }
                }
                // Clears the flag that the watcher set while filling fields, so a screen that was
                // only loaded does not warn on back.
                hasChanges = false
            }else{
                if(targetRecordType == 0) {
                    binding.dateIcon.setImageResource(R.drawable.pinkimage)
                } else {
                    binding.dateIcon.setImageResource(R.drawable.blueimage)
                }
                binding.plusIcon.setVisibility(View.VISIBLE)
            }
        }
        // The tag text can be edited only when tagType is not 0. It is filled here before its
        // watcher is attached, so the initial text does not mark changes, and the button state and
        // counters are set by hand.
        binding.dateEdit.isEnabled = tagType != 0
        binding.dateEdit.setText(tagName)
        binding.labelTwo.setText(getString(R.string.recordevent_detail_input_hint, binding.dateEdit.text.length))
        binding.titleText.setText(getString(R.string.recordevent_detail_select_title, binding.nameEdit.text.length))
        updateSaveButton()

        binding.dateIcon.setOnClickListener {
            showPhotoDialog()
        }
        binding.pencilIcon.setOnClickListener {
            showFragment(this, AlertDialogFragment.newInstance(
                title = getString(R.string.dialog_delete_title),
                message = getString(R.string.dialog_delete_content),
                positiveButtonText = getString(R.string.button_delete),
                negativeButtonText = getString(R.string.dialog_delete_cancel)
            ), tag = "delete")
        }
        binding.plusIcon.setOnClickListener {
            showPhotoDialog()
        }
        // Ignored until the load coroutine sets enabled.
        binding.descriptionEdit.setOnClickListener {
            // The picker opens on the entered date, limited to the event's startDate..endDate.
            if(enabled) {
                DetailClickListener(this, false, 0).onClick(it)
            }
        }

        binding.descriptionEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The field text is parsed back into the date strings. For example, "1/2/3" gives year
            // "1", month "02" and day "03". The no-date text or any text without exactly three
            // slash parts clears all three.
            override fun afterTextChanged(s: Editable?) {
                hasChanges = true
                val dateTxt = binding.descriptionEdit.getText().toString()
                val split = dateTxt.split("/")
                if (split.size == 3 && dateTxt != getString(R.string.birth_format_nodate)) {
                    year = split[0]
                    month = split[1].padStart(2, '0')
                    day = split[2].padStart(2, '0')
                } else {
                    year = ""
                    month = ""
                    day = ""
                }
            }
        })
        binding.dateEdit.setHorizontallyScrolling(false)
        binding.dateEdit.setMaxLines(Integer.MAX_VALUE)
        binding.dateEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Keeps the save button state and the character count in step with the tag text.
            override fun afterTextChanged(s: Editable?) {
                updateSaveButton()
                binding.labelTwo.setText(getString(R.string.recordevent_detail_input_hint, binding.dateEdit.text.length))
                hasChanges = true
            }
        })
        // Assigning filters replaces any filters set in the layout with this single one.
        binding.dateEdit.filters = arrayOf(InputEmojiLengthFilter())
        if(isPapa){
            binding.iconView.setImageResource(R.drawable.papa_icon)
        }else{
            binding.iconView.setImageResource(R.drawable.mama_icon)
        }
        binding.nameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.titleText.setText(getString(R.string.recordevent_detail_select_title, binding.nameEdit.text.length))
                hasChanges = true
            }
        })
        binding.saveButton.setOnClickListener {
            // isExistComment comes from the load coroutine. When true, saving waits for
            // confirmation through the "register" tag.
            if(isExistComment)
            {
                showFragment(this, AlertDialogFragment.newInstance(
                    title = getString(R.string.dialog_record_unsaved_registertitle),
                    message = getString(R.string.dialog_record_unsaved_registercontent),
                    positiveButtonText = getString(R.string.dialog_common_determine),
                    negativeButtonText = getString(R.string.button_cancel)
                ), tag = "register")
            }else {
                saveRecord()
            }
        }
        // Enabled only for an existing tag. The listener checks the flag again before showing the
        // dialog.
        binding.labelOne.setEnabled(tagName.isNotEmpty())
        binding.labelOne.setPaintFlags(binding.labelOne.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        binding.labelOne.setOnClickListener {
            if(binding.labelOne.isEnabled) {
                EventDetailDialogFragment.newInstance(
                    targetRecordType = targetRecordType,
                    targetMonth = targetMonth
                ).show(supportFragmentManager, "fragment_alert_dialog")
            }
        }
    }

    override fun onDestroy() {
        // Cancelling the scope stops any pending load coroutine from touching the binding after
        // the screen is destroyed. Save and delete run to completion.
        cancel()
        super.onDestroy()
    }

    /**
     * The toolbar up arrow uses the same unsaved-changes dialog as onBackPressed. It returns true
     * so the system does not handle it as well.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                if (hasChanges) {
                    val builder = AlertDialog.Builder(this)
                            .setTitle(getString(R.string.dialog_record_unsaved_txt))
                            .setPositiveButton(getString(R.string.dialog_record_unsaved_register)) { _, _ -> finish() }
                            .setNegativeButton(getString(R.string.dialog_record_unsaved_cancel)) { dialog, _ -> dialog.dismiss() }
                            .setCancelable(false)
                    val dialog: AlertDialog = builder.create()
                    val window: Window? = dialog.getWindow()
                    window?.attributes?.gravity = Gravity.BOTTOM
                    dialog.show()
                } else {
                    finish()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only the "change_date" tag is handled. The yyyy/MM/dd text feeds the date watcher's
     * three-part parsing, and a null date shows the no-date text.
     */
    override fun onDateChanged(tag: String?, date: Calendar?) {
        if (tag == "change_date") {
            binding.descriptionEdit.setText(date?.let { DateFormat.format("yyyy/MM/dd", it).toString() } ?: getString(R.string.birth_format_nodate))
        }
    }

    /**
     * Each tag matches a dialog shown by this screen. Unknown tags do nothing.
     */
    override fun onPositiveClick(tag: String?) {
        when (tag) {
            "delete" -> {
                // Removes the event row and, for tagType 1, also the user tag. Like saving, this
                // keeps running after finish() closes the screen.
                launch(NonCancellable) {
                    val childId = birthWithChildren?.birth?.id?.toInt()?:0
                    growthRecordEventRepository.deleteById(targetRecordId,childId,0,tagId,tagType)
                    if (tagType == 1) {
                        growthRecordEventTagsUserRepository.deleteById(tagId,0,tagName)
                    }
                }
                finish()
            }
            "connection" -> {
                finish()
            }
            "register" -> {
                registerRequested = true
                saveRecord()
            }
            "photo_register" ->
            {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "image/*"
                }
                // The result returns to onActivityResult under request code 1.
                startActivityForResult(intent, 1)
            }
        }
    }

    /**
     * A negative answer only closes the dialog and leaves the screen unchanged.
     */
    override fun onNegativeClick(tag: String?) = Unit

    companion object {
        /**
         * Fallback user tag id in saveRecord when the inserted tag row cannot be found.
         */
        const val DEFAULT_INT = 0
        const val classFlag = 0
        /**
         * The extra keys must stay in step with the reads in onCreate. A null tagName is read back
         * as an empty string, which opens the screen as a new tag.
         */
        fun createIntent(
            context: Context,
            targetRecordId: Int,
            targetRecordType: Int,
            targetMonth: Int,
            tagType: Int,
            tagId: Int,
            tagCategory: Int,
            tagName: String?,
            startDate: Long,
            endDate: Long
        ) = Intent(context, EventDetailActivity::class.java).apply {
            putExtra("targetRecordId", targetRecordId)
            putExtra("targetRecordType", targetRecordType)
            putExtra("targetMonth", targetMonth)
            putExtra("tagType", tagType)
            putExtra("tag_id", tagId)
            putExtra("tag_name", tagName)
            putExtra("tag_category",tagCategory)
            putExtra("startDate",startDate)
            putExtra("endDate",endDate)
        }
    }
}
