/*
 * Callback pair through which CustomHTTPRequest reports whether its POST completed.
 */
package jp.co.norvivel.maitama.data.rest

interface CustomHTTPRequestCallback {
    fun onSuccess()
    fun onFailure()
}
