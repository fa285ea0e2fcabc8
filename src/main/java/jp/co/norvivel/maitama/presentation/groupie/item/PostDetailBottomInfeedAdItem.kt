/*
 * Fills a list row at the foot of a post detail screen with up to three custom-format native ad
 * slots (top, below and bottom) under one shared header. Each slot's ad arrives as a Deferred.
 * bind starts one coroutine per slot on the activity, waits for the ad off the main thread, and
 * then either hides the slot or fills in its image, title and service name, sets a click listener
 * and records an impression. The header is made visible only by a slot that receives an ad.
 * initializeViewBinding checks that the nested containers exist before it builds the row binding.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.google.android.gms.ads.nativead.NativeAd
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemPostDetailBottomInfeedAdBinding
import jp.co.norvivel.maitama.databinding.ItemRoomAdBelowBinding
import jp.co.norvivel.maitama.databinding.ItemRoomAdBottomBinding
import jp.co.norvivel.maitama.databinding.ItemRoomAdHeaderBinding
import jp.co.norvivel.maitama.databinding.ItemRoomAdTopBinding
import jp.co.norvivel.maitama.presentation.activity.PostDetailActivity
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The activity and all three Deferred values may be null. With a null activity no coroutine is
 * launched, so every slot keeps the visibility it has in the layout. A null Deferred ends only
 * that slot's coroutine.
 */
class PostDetailBottomInfeedAdItem(
    val activity: PostDetailActivity?,
    val topAd: Deferred<NativeCustomFormatAd?>?,
    val belowAd: Deferred<NativeCustomFormatAd?>?,
    val bottomAd: Deferred<NativeCustomFormatAd?>?) : BindableItem<ItemPostDetailBottomInfeedAdBinding>() {
    override fun getLayout() = R.layout.item_post_detail_bottom_infeed_ad

    override fun bind(viewBinding: ItemPostDetailBottomInfeedAdBinding, position: Int) {
        val context = viewBinding.root.context
        // The included containers are looked up from the root on every bind. This gives typed
        // access to their children, which the coroutines below capture.
        val adHeaderBinding = ItemRoomAdHeaderBinding.bind(viewBinding.root.findViewById(R.id.ad_header_container))
        val adTopBinding = ItemRoomAdTopBinding.bind(viewBinding.root.findViewById(R.id.ad_top_container))
        val adBelowBinding =
            ItemRoomAdBelowBinding.bind(viewBinding.root.findViewById(R.id.ad_below_container))
        val adBottomBinding =
            ItemRoomAdBottomBinding.bind(viewBinding.root.findViewById(R.id.ad_bottom_container))
        adHeaderBinding.adHeaderText.text = context.getString(R.string.ad_attention_text)
        viewBinding.root.setBackgroundColor(Color.WHITE)
        // Each slot runs in its own coroutine, so the three slots fill independently and in
        // whatever order their Deferred values complete.
        activity?.launch {
            val deferred = topAd ?: return@launch
            // Only the await runs on Dispatchers.IO. After withContext returns, the view updates
            // below run back in the launch's own context.
            val nativeAd = withContext(Dispatchers.IO) { deferred.await() }
            // A null ad hides only this slot and leaves the header alone. If all three ads are
            // null, the header keeps its layout visibility.
            if (nativeAd == null) {
                Timber.b("ad drawable empty")
                adTopBinding.root.visibility = View.GONE
                return@launch
            }
            // The slot and header are shown before the content check. If that check fails, the
            // slot is hidden again, but the header stays visible.
            adTopBinding.root.visibility = View.VISIBLE
            adHeaderBinding.root.visibility = View.VISIBLE
            val adImageSetter: NativeAd.Image? = nativeAd.image
            val adTitle = nativeAd.getText("TITLETEXT")
            val adOperate = nativeAd.getText("SERVICENAME")
            val adImage: Drawable? = adImageSetter?.drawable
            // A slot needs both an image drawable and a non-blank title, while the service name is
            // optional. For example, an image with the title "  " gives isNullOrBlank true, so the
            // slot is hidden and the coroutine ends.
            if (adImage == null || adTitle.isNullOrBlank()) {
                Timber.b("ad contents empty")
                adTopBinding.root.visibility = View.GONE
                return@launch
            }
            adTopBinding.root.visibility = View.VISIBLE
            adHeaderBinding.root.visibility = View.VISIBLE
            // If Glide throws IllegalArgumentException, the coroutine logs it and stops. The slot
            // then stays visible with no title, service name, click listener or impression set.
            try {
                Glide.with(context)
                    .load(adImage)
                    .into(adTopBinding.adImageView)
            } catch (e: IllegalArgumentException) {
                Timber.c(e)
                return@launch
            }
            adTopBinding.adTitleText.text = adTitle
            // A null or blank service name falls back to the literal "<PR>". For example, getText
            // returning "" shows "<PR>".
            adTopBinding.adServiceNameText.text = if (adOperate.isNullOrBlank()) {
                "<PR>"
            } else {
                adOperate
            }
            // The listener gets the ad and a fixed integer for each slot: 2 here, 3 for the below
            // slot and 4 for the bottom slot.
            adTopBinding.adLayout.setOnClickListener(
                NativeAdClickListener(
                    nativeAd,
                    2
                )
            )
            // The impression is recorded only after the slot is fully filled. A slot that is
            // hidden, or stopped by the Glide exception, records none.
            nativeAd.recordImpression()
        }
        // This is the same flow as the top slot, applied to the below container, with 3 passed to
        // the click listener.
        activity?.launch {
            val deferred = belowAd ?: return@launch
            val nativeAd = withContext(Dispatchers.IO) { deferred.await() }
            if (nativeAd == null) {
                Timber.b("ad drawable empty")
                adBelowBinding.root.visibility = View.GONE
                return@launch
            }
            adBelowBinding.root.visibility = View.VISIBLE
            adHeaderBinding.root.visibility = View.VISIBLE
            val adImageSetter: NativeAd.Image? = nativeAd.image
            val adTitle = nativeAd.getText("TITLETEXT")
            val adOperate = nativeAd.getText("SERVICENAME")
            val adImage: Drawable? = adImageSetter?.drawable
            if (adImage == null || adTitle.isNullOrBlank()) {
                Timber.b("ad contents empty")
                adBelowBinding.root.visibility = View.GONE
                return@launch
            }
            adBelowBinding.root.visibility = View.VISIBLE
            adHeaderBinding.root.visibility = View.VISIBLE
            try {
                Glide.with(context)
                    .load(adImage)
                    .into(adBelowBinding.adImageView)
            } catch (e: IllegalArgumentException) {
                Timber.c(e)
                return@launch
            }
            adBelowBinding.adTitleText.text = adTitle
            adBelowBinding.adServiceNameText.text = if (adOperate.isNullOrBlank()) {
                "<PR>"
            } else {
                adOperate
            }
            adBelowBinding.adLayout.setOnClickListener(
                NativeAdClickListener(
                    nativeAd,
                    3
                )
            )
            nativeAd.recordImpression()
        }
        // This is the same flow as the top slot, applied to the bottom container, with 4 passed to
        // the click listener.
        activity?.launch {
            val deferred =
                bottomAd ?: return@launch
            val nativeAd = withContext(Dispatchers.IO) { deferred.await() }
            if (nativeAd == null) {
                Timber.b("ad drawable empty")
                adBottomBinding.root.visibility = View.GONE
                return@launch
            }
            adBottomBinding.root.visibility = View.VISIBLE
            adHeaderBinding.root.visibility = View.VISIBLE
            val adImageSetter: NativeAd.Image? = nativeAd.image
            val adTitle = nativeAd.getText("TITLETEXT")
            val adOperate = nativeAd.getText("SERVICENAME")
            val adImage: Drawable? = adImageSetter?.drawable
            if (adImage == null || adTitle.isNullOrBlank()) {
                Timber.b("ad contents empty")
                adBottomBinding.root.visibility = View.GONE
                return@launch
            }
            adBottomBinding.root.visibility = View.VISIBLE
            adHeaderBinding.root.visibility = View.VISIBLE
            try {
                Glide.with(context)
                    .load(adImage)
                    .into(adBottomBinding.adImageView)
            } catch (e: IllegalArgumentException) {
                Timber.c(e)
                return@launch
            }
            adBottomBinding.adTitleText.text = adTitle
            adBottomBinding.adServiceNameText.text = if (adOperate.isNullOrBlank()) {
                "<PR>"
            } else {
                adOperate
            }
            adBottomBinding.adLayout.setOnClickListener(
                NativeAdClickListener(
                    nativeAd,
                    4
                )
            )
            nativeAd.recordImpression()
        }
    }

    /**
     * The containers are checked in a fixed nested order: below, bottom, header, a LinearLayout
     * looked up by a numeric id, then top. Before each lookup, id is set to the view about to be
     * checked, so when a lookup fails, id still names that first missing view. The results of the
     * inner bind calls are discarded; the returned row binding is built only from the root.
     */
    override fun initializeViewBinding(view: View): ItemPostDetailBottomInfeedAdBinding {
        // Every required child view must be present; otherwise report the first missing one.
        var id = R.id.ad_below_container
        val belowView = ViewBindings.findChildViewById<View>(view, R.id.ad_below_container)
        if (belowView != null) {
            ItemRoomAdBelowBinding.bind(belowView)
            id = R.id.ad_bottom_container
            val bottomView = ViewBindings.findChildViewById<View>(view, R.id.ad_bottom_container)
            if (bottomView != null) {
                ItemRoomAdBottomBinding.bind(bottomView)
                id = R.id.ad_header_container
                val headerView = ViewBindings.findChildViewById<View>(view, R.id.ad_header_container)
                if (headerView != null) {
                    ItemRoomAdHeaderBinding.bind(headerView)
                    id = 2131231575
                    if (ViewBindings.findChildViewById<LinearLayout>(view, 2131231575) != null) {
                        id = R.id.ad_top_container
                        val topView = ViewBindings.findChildViewById<View>(view, R.id.ad_top_container)
                        if (topView != null) {
                            ItemRoomAdTopBinding.bind(topView)
                            // The root must be a ConstraintLayout. Any other root type fails this
                            // cast with a ClassCastException instead of the NullPointerException
                            // below.
                            return ItemPostDetailBottomInfeedAdBinding(view as ConstraintLayout)
                        }
                    }
                }
            }
        }
        // getResourceName turns the recorded id into its "package:type/name" form, so the
        // exception names the first child that was not found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
