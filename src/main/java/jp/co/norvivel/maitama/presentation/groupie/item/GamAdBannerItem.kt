/*
 * Shows one ad in a list row once a deferred ad result completes, and picks one of two layouts by
 * the ad's runtime type. bind first clears any old image and sets a default click listener. It
 * then launches a coroutine in the given scope that awaits the deferred value and fills either the
 * native-ad views or the image-banner views. The running coroutine is kept in loadJob, so a rebind
 * or unbind cancels it before it can write into a recycled view. Every path that ends with nothing
 * shown calls onAdFailed.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemAdGamBannerBinding
import jp.co.norvivel.maitama.presentation.activity.AdClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class GamAdBannerItem(
    scope: CoroutineScope?,
    adDeferred: Deferred<Any?>
) : BindableItem<ItemAdGamBannerBinding>() {

    /**
     * Awaited on every bind; a Deferred keeps its result, so later binds get the same ad object
     * without loading again.
     */
    private val adDeferred: Deferred<Any?> = adDeferred
    /**
     * Nullable: when absent, bind still clears the image and sets the click listener but launches
     * no loading coroutine.
     */
    private val scope: CoroutineScope? = scope

    // 広告ロード失敗した場合のリスナー
    var onAdFailed: (() -> Unit)? = null

    private val handler = android.os.Handler(Looper.getMainLooper())

    /**
     * Coroutine from the latest bind; it is cancelled before each new launch and in unbind, so at
     * most one load writes into the binding.
     */
    private var loadJob: Job? = null


    override fun getLayout(): Int {
        return R.layout.item_ad_gam_banner
    }

    /**
     * Cancelling here stops a pending await from filling views that may then be bound to another
     * item.
     */
    override fun unbind(viewHolder: GroupieViewHolder<ItemAdGamBannerBinding>) {
        loadJob?.cancel()
        loadJob = null
        super.unbind(viewHolder)
    }

    /**
     * Bind view.
     *
     */
    override fun bind(
        viewBinding: ItemAdGamBannerBinding,
        position: Int
    ) {

        val contentImage = viewBinding.contentImage
        val context = viewBinding.root.context

        // Clearing Glide's request and the drawable removes an image left from a recycled row;
        // Glide.with throws IllegalArgumentException for a destroyed Activity context, and that
        // case counts as a failed ad.
        try {
            Glide.with(context).clear(contentImage)
            contentImage.setImageDrawable(null)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            onAdFailed?.invoke()
            return
        }

        // Default click handler built with DEFAULT_INDEX; the image-ad branch later replaces it
        // with one that reports the click to the ad.
        val adClickListener = AdClickListener(DEFAULT_INDEX)
        viewBinding.adContainer.setOnClickListener(adClickListener)

        loadJob?.cancel()
        // With a null scope loadJob stays null and this bind loads nothing.
        loadJob = scope?.launch {

            // The await runs on IO; when withContext returns, the view updates below run back on
            // the scope's own dispatcher.
            val ad = withContext(Dispatchers.IO) {
                adDeferred.await()
            }


            // A null result is a failure; a non-null value that is neither ad type matches no
            // branch and leaves the row as cleared.
            if (ad == null) {
                Timber.w("ad empty")
                onAdFailed?.invoke()
                return@launch
            }

            when (ad) {
                is NativeAd -> {
                    // Native ads use their own layout, so the image banner views and the ad mark
                    // are hidden.
                    viewBinding.adContainer.visibility = View.GONE
                    viewBinding.contentImage.visibility = View.GONE
                    viewBinding.contentAdMarkLayout.visibility = View.GONE
                    viewBinding.nativeAdLayout.visibility = View.VISIBLE

                    val headline = viewBinding.headline
                    headline.text = ad.headline
                    val body = viewBinding.body
                    body.text = ad.body
                    val icon = viewBinding.icon
                    icon.setImageDrawable(ad.icon?.drawable)

                    // Assign native ad object to the native view.
                    val nativeAdContainer = viewBinding.nativeAdContainer
                    // Hands the ad and its headline, body and icon views to the ads SDK's native
                    // ad view.
                    nativeAdContainer.setNativeAd(ad)
                    nativeAdContainer.headlineView = headline
                    nativeAdContainer.bodyView = body
                    nativeAdContainer.iconView = icon
                }
                is NativeCustomFormatAd -> {

                    // Custom-format ads are shown as an image in adContainer, with the native
                    // layout hidden.
                    viewBinding.adContainer.visibility = View.VISIBLE
                    viewBinding.contentImage.visibility = View.VISIBLE
                    viewBinding.contentAdMarkLayout.visibility = View.VISIBLE
                    viewBinding.nativeAdLayout.visibility = View.GONE

                    val adContent = ad.image
                    val drawable = adContent?.drawable

                    // Without a drawable there is nothing to draw, so the row reports failure and
                    // stops.
                    if (drawable == null) {
                        Timber.w("ad contents empty")
                        onAdFailed?.invoke()
                        return@launch
                    }

                    //加工
                    val bitmap = drawable.toBitmap()
                    // Scales to a fixed height of 140 pixels and keeps the aspect ratio: a 600x200
                    // bitmap gives ratio 0.7 and width 420.
                    val fixedHeight = 140
                    val ratio = fixedHeight.toFloat() / bitmap.height
                    val fixedWidth = bitmap.width * ratio

                    // Changes the existing layout params in place; the width is truncated to an
                    // Int.
                    contentImage.let {lp->
                        lp.layoutParams.apply {
                            this.width = fixedWidth.toInt()
                            this.height = fixedHeight
                        }
                    }

                    Timber.d("Banner : ${fixedWidth} ${fixedHeight} ${ratio}")

                    // Loading the in-memory drawable through Glide ties the request to
                    // contentImage, so the clear at the start of the next bind can cancel it.
                    try {
                        val requestManager =  Glide
                            .with(context)
                            .load(drawable)

                        requestManager.listener(object: RequestListener<Drawable> {
                            // Returning false keeps Glide's default failure handling; the row also
                            // reports the failure through onAdFailed.
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>,
                                isFirstResource: Boolean
                            ): Boolean {
                                onAdFailed?.invoke()
                                return false
                            }


                            // Returning false lets Glide put the resource into the target itself.
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }
                        })
                        requestManager.into(contentImage)

                    } catch (e: IllegalArgumentException) {
                        Timber.e(e)
                        onAdFailed?.invoke()
                        return@launch
                    }

                    // Replaces the default listener, so taps on the banner are reported to the ad
                    // with this asset name.
                    viewBinding.adContainer.setOnClickListener {
                        ad.performClick("clickImage")
                    }
                    // The impression is recorded once the load request has started, not when the
                    // image has finished drawing.
                    ad.recordImpression()
                }
            }
        }
    }

    /**
     * Initialize ViewBinding.
     *
     */
    override fun initializeViewBinding(view: View): ItemAdGamBannerBinding {
        return ItemAdGamBannerBinding.bind(view)
    }

    companion object {
        /**
         * Index given to AdClickListener for the default click handler.
         */
        const val DEFAULT_INDEX = 3
    }
}
