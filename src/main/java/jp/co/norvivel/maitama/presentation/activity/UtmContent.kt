package jp.co.norvivel.maitama.presentation.activity

import android.net.Uri

import com.adjust.sdk.Adjust

import timber.log.Timber

private val utmParameters = listOf("utm_source", "utm_medium", "utm_campaign")

// Adds the Adjust tracker token as utm_content when all campaign parameters are present and utm_content is not.
internal fun Uri.withAdjustUtmContent(): Uri {
    val queryNames = queryParameterNames
    // Any campaign parameter missing, or utm_content already set, returns the URI unchanged, so an
    // existing value is never overwritten.
    return if (!utmParameters.all { it in queryNames } || "utm_content" in queryNames) {
        this
    } else {
        try {
            val token = Adjust.getAttribution()?.trackerToken
            token?.let { buildUpon().appendQueryParameter("utm_content", it).build() } ?: this
        } catch (e: RuntimeException) {
            Timber.w(e)
            this
        }
    }
}
