/*
 * Wraps an Android SharedPreferences and declares Jackson models for URL lists read from JSON.
 * Preferences passes every SharedPreferences call to the wrapped instance through Kotlin class
 * delegation and keeps no state of its own. The nested types only hold data:
 * WebviewUrlListJsonModel holds a list of target strings, and TamapassUrlListJsonModel groups
 * three shapes of keyed URL sets, each field one nullable String plus a defaultUrl.
 */
package jp.co.norvivel.maitama.data.preference

import android.content.SharedPreferences
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Nothing is overridden, so reads, edits and listeners act exactly as on inner. The nested models
 * are not inner classes, so callers can build or parse them without a Preferences instance.
 */
class Preferences(
    private val inner: SharedPreferences
) : SharedPreferences by inner {
    data class WebviewUrlListJsonModel(
        @JsonProperty("webview_targets") val webviewTargets: List<String>
    )

    /**
     * Pre:
     *   ninshin1 ～ ninshin10, ninshin20 ～ ninshin35 妊娠
     *
     * Post:
     *   ikuji0 ～ ikuji25 育児
     */
    class TamapassUrlListJsonModel {
        data class Pre(
            val ninshin1: String?,
            val ninshin2: String?,
            val ninshin3: String?,
            val ninshin4: String?,
            val ninshin5: String?,
            val ninshin6: String?,
            val ninshin7: String?,
            val ninshin8: String?,
            val ninshin9: String?,
            val ninshin10: String?,
            val ninshin20: String?,
            val ninshin21: String?,
            val ninshin22: String?,
            val ninshin23: String?,
            val ninshin24: String?,
            val ninshin25: String?,
            val ninshin26: String?,
            val ninshin27: String?,
            val ninshin28: String?,
            val ninshin29: String?,
            val ninshin30: String?,
            val ninshin31: String?,
            val ninshin32: String?,
            val ninshin33: String?,
            val ninshin34: String?,
            val ninshof35: String?,
            val defaultUrl: String?
        )

        /**
         * Post declares defaultUrl first, while Pre and PrePost declare it last. That order
         * affects only the positional constructor and the componentN functions. It does not affect
         * matching JSON keys by name.
         */
        data class Post(
            val defaultUrl: String?,
            val ikuji0: String?,
            val ikuji1: String?,
            val ikuji2: String?,
            val ikuji3: String?,
            val ikuji4: String?,
            val ikuji5: String?,
            val ikuji6: String?,
            val ikuji7: String?,
            val ikuji8: String?,
            val ikuji9: String?,
            val ikuji10: String?,
            val ikuji11: String?,
            val ikuji12: String?,
            val ikuji13: String?,
            val ikuji14: String?,
            val ikuji15: String?,
            val ikuji16: String?,
            val ikuji17: String?,
            val ikuji18: String?,
            val ikuji19: String?,
            val ikuji20: String?,
            val ikuji21: String?,
            val ikuji22: String?,
            val ikuji23: String?,
            val ikuji24: String?,
            val ikuji25: String?
        )

        /**
         * PrePost:
         *   ninshin1 ～ ninshin10 妊娠
         *   ikuji0 ～ ikuji25 育児
         */
        data class PrePost(
            val ninshin1: String?,
            val ninshin2: String?,
            val ninshin3: String?,
            val ninshin4: String?,
            val ninshin5: String?,
            val ninshin6: String?,
            val ninshin7: String?,
            val ninshin8: String?,
            val ninshin9: String?,
            val ninshin10: String?,
            val ikuji0: String?,
            val ikuji1: String?,
            val ikuji2: String?,
            val ikuji3: String?,
            val ikuji4: String?,
            val ikuji5: String?,
            val ikuji6: String?,
            val ikuji7: String?,
            val ikuji8: String?,
            val ikuji9: String?,
            val ikuji10: String?,
            val ikuji11: String?,
            val ikuji12: String?,
            val ikuji13: String?,
            val ikuji14: String?,
            val ikuji15: String?,
            val ikuji16: String?,
            val ikuji17: String?,
            val ikuji18: String?,
            val ikuji19: String?,
            val ikuji20: String?,
            val ikuji21: String?,
            val ikuji22: String?,
            val ikuji23: String?,
            val ikuji24: String?,
            val ikuji25: String?,
            val defaultUrl: String?
        )
    }
}
