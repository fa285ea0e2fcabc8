/*
 * Shows the image of a native custom-format ad as a Groupie list row. On bind it clears the
 * previous image. In the caller's scope it then waits for the ad and takes its image drawable. It
 * sizes the image view to the banner width, hands the drawable to Glide and records an impression.
 * If the view has no width yet, a PageRunnable is posted on the main-thread handler, and
 * pendingResize keeps it so it can be removed. unbind removes that runnable and cancels loadJob,
 * so a row unbound before the ad arrives is not filled afterwards.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toBitmap
import com.minevel.PageRunnable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemAdBannerBinding
import jp.co.norvivel.maitama.presentation.activity.AdClickListener
import jp.co.norvivel.maitama.presentation.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class AdBannerItem(
    val scope: CoroutineScope?,
    private val adDeferred: Deferred<NativeCustomFormatAd?>,
    val adType: MainActivity.Companion.AdType?
    ) : BindableItem<ItemAdBannerBinding>() {
    /**
     * Called on every failure path: a Glide error, a null ad, or an ad without an image drawable.
     * While null, failures are only logged.
     */
    var onLoadFailed: (() -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * At most one retry is kept; it is removed before a new one is posted, on a successful resize,
     * and on unbind.
     */
    private var pendingResize: PageRunnable? = null
    private var loadJob: Job? = null


    /**
     * Returns true when the banner width is still 0, telling the caller to retry later. Otherwise
     * it keeps the aspect ratio, e.g. width 1080 and a 600x100 bitmap give ratio 1.8 and height
     * 180, and drops any pending retry.
     */
    fun resizeBanner(item: AdBannerItem, it: Drawable, binding: ItemAdBannerBinding): Boolean {

        val width = calcBannerWidth(binding.image)
        if(width == 0f){
            return true
        }else {
            val bitmap = it.toBitmap()
            val ratio = width / bitmap.width
            val newHeight = bitmap.height * ratio

            val lp =
                binding.image.layoutParams
            lp.width = width.toInt()
            lp.height = newHeight.toInt()
            Timber.d("Banner : $width ${newHeight} $ratio")
            item.removePendingResize()
        }
        return false
    }

    // Tablets show the banner at half the screen width
    private fun calcBannerWidth(view: View): Float {
        val context = view.context
        // On a phone the view's own width is used, and it is 0 until layout; a 1600 px wide root
        // gives 800 on a tablet.
        return if (context.resources.configuration.smallestScreenWidthDp >= 600) {
            view.rootView.width / 2.0f
        } else {
            view.width.toFloat()
        }
    }

    override fun getLayout(): Int = R.layout.item_ad_banner

    override fun unbind(viewHolder: GroupieViewHolder<ItemAdBannerBinding>) {
        super.unbind(viewHolder)
        // Stops both the delayed resize and the ad coroutine so they cannot write into a view
        // holder now bound to another row.
        removePendingResize()
        loadJob?.cancel()
        loadJob = null
    }

    override fun bind(viewBinding: ItemAdBannerBinding, position: Int) {
        if (adType == MainActivity.Companion.AdType.ABOVE_ADVICE) {
            (viewBinding.container.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 20
        }
        val context = viewBinding.image.context
        // Glide.with throws IllegalArgumentException for a destroyed activity context; the row
        // then reports failure and starts no load.
        try {
            Glide.with(context).clear(viewBinding.image)
            viewBinding.image.setImageDrawable(null)
            viewBinding.overlay.setOnClickListener(AdClickListener(1))
        }  catch (e: IllegalArgumentException) {
            Timber.e(e)
            onLoadFailed?.invoke()
            return
        }

        val item = this
        // With a null scope nothing is loaded and loadJob stays null.
        loadJob = scope?.launch {
            // Only the wait runs on the IO dispatcher; the view work below resumes on the scope's
            // own dispatcher.
            val ad = withContext(Dispatchers.IO) {
                adDeferred.await()
            }
            if (ad == null) {
                Timber.w("ad empty")
                onLoadFailed?.invoke()
                return@launch
            }

            val image = ad.image
            var imageDrawable: Drawable? = null
            if (image != null) {
                imageDrawable = image.drawable
            }

            if (imageDrawable == null) {
                Timber.w("ad contents empty")
                onLoadFailed?.invoke()
                return@launch
            }

            // The view has no width yet, so retry the resize shortly
            if (resizeBanner(item, imageDrawable, viewBinding)) {
                // Drops any earlier retry first so only one PageRunnable is queued for this item.
                item.removePendingResize()
                pendingResize = PageRunnable(
                    item, imageDrawable, viewBinding,7
                )
                handler.postDelayed(pendingResize!!, 300)
            }


            try {
                val builder = Glide.with(context).load(imageDrawable)
                val listener = object : RequestListener<Drawable> {
                    // A load failure also cancels the pending resize, since there is no image left
                    // to size.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                        item.removePendingResize()
                        item.onLoadFailed?.invoke()
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        // Returning false in both callbacks leaves Glide's default handling of the
                        // target unchanged.
                        return false
                    }
                }
                builder.listener(listener)
                builder.into(viewBinding.image)
            }  catch (e: IllegalArgumentException) {
                Timber.e(e)
                item.onLoadFailed?.invoke()
                return@launch
            }
            // The ad click handler and the impression are set once the Glide request has started,
            // without waiting for it to finish.
            viewBinding.overlay.setOnClickListener(NativeAdClickListener(ad, 0))
            ad.recordImpression()
        }
    }

    override fun initializeViewBinding(view: View): ItemAdBannerBinding {
        return ItemAdBannerBinding.bind(view)
    }

    companion object {

        const val DEFAULT_POSITION = 0
    }

    /**
     * Calling this when nothing is pending only resets the field.
     */
    fun removePendingResize() {
        pendingResize?.let { handler.removeCallbacks(it) }
        pendingResize = null
    }
}
