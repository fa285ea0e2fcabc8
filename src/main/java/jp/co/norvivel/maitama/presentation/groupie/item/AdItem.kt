/*
 * Shows one native custom-format ad as a list row. bind first clears the row's image, texts and
 * divider listener at once, then starts a coroutine that waits for the deferred ad, checks its
 * content, fills the views through Glide and records an impression. unbind cancels that coroutine,
 * so a recycled row is never filled late. Each failure path calls onFailure, if set, and stops.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.bumptech.glide.Glide
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemAdBinding
import jp.co.norvivel.maitama.presentation.activity.MainActivity
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class AdItem(private val activity: MainActivity?, private val adDeferred: Deferred<NativeCustomFormatAd?>) : BindableItem<ItemAdBinding>() {
    /**
     * Called at most once per bind: when resetting the views throws, the ad is null, the image or
     * title is missing, or filling the views throws.
     */
    var onFailure: (() -> Unit)? = null
    /**
     * Coroutine of the latest bind. It is null after unbind, or when activity is null because then
     * nothing is launched.
     */
    private var loadJob: Job? = null
    override fun getLayout(): Int = R.layout.item_ad

    // A recycled row must not receive this ad once it shows another item.
    override fun unbind(viewHolder: GroupieViewHolder<ItemAdBinding>) {
        loadJob?.cancel()
        loadJob = null
        super.unbind(viewHolder)
    }
    override fun bind(viewBinding: ItemAdBinding, position: Int) {
        val imageView = viewBinding.image
        val context = viewBinding.root.context
        try {
            // The reset runs before the async fill so a recycled row shows nothing from its
            // previous item while the ad is awaited.
            Glide.with(context).clear(imageView)
            viewBinding.bodyText.text = null
            imageView.setImageDrawable(null)
            viewBinding.divider.setOnClickListener {
            }
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            onFailure?.invoke()
            return
        }

        // With a null activity no coroutine runs: the row stays blank and onFailure is not called.
        loadJob = activity?.launch {
            // Awaiting suspends on the IO dispatcher. withContext then returns to the launching
            // context before any view is touched.
            val ad = withContext(Dispatchers.IO) {
                adDeferred.await()
            }
            if (ad == null) {
                Timber.w("ad drawable empty")
                onFailure?.invoke()
                return@launch
            }
            val drawable = ad.image
            val text1 = ad.getText("TITLETEXT")
            val text2 = ad.getText("SERVICENAME")
            // Needs an image that holds a drawable and a non-blank TITLETEXT. SERVICENAME may be
            // missing.
            if (drawable == null || drawable.drawable == null || text1.isNullOrBlank()) {
                Timber.w("ad contents empty")
                onFailure?.invoke()
                return@launch
            }
            try {
                Glide.with(context).load(drawable.drawable).into(viewBinding.image)
                viewBinding.bodyText.text = text1
                // A null or blank service name falls back to "<PR>".
                viewBinding.titleText.text = if (text2.isNullOrBlank()) "<PR>" else text2
            } catch (e: IllegalArgumentException) {
                Timber.e(e)
                onFailure?.invoke()
                return@launch
            }
            viewBinding.divider.setOnClickListener {
            }
            // The impression is recorded only after every view was filled without an exception.
            ad.recordImpression()
        }
    }

    override fun initializeViewBinding(view: View): ItemAdBinding =
        ItemAdBinding.bind(view)

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
