package jp.co.norvivel.maitama.data.preference

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * All SharedPreferences calls are delegated to the app's default preferences file, so every
 * instance, whatever Context it is built from, reads and writes the same store as
 * PreferenceManager.
 */
class Preferences(context: Context) :
    SharedPreferences by PreferenceManager.getDefaultSharedPreferences(context) {

    /**
     * The list itself is non-null, but an empty list is accepted.
     */
    data class SetParamUrlListJsonModel(
        @JsonProperty("ninshin_ikuji_month_targets")
        val ninshinIkujiMonthTargets: List<String>
    )

    /**
     * タマパスのURLリストデータクラス
     */
    data class TamapassUrlListJsonModel(
        @JsonProperty("pre")
        val pre: PrePost,
        @JsonProperty("post")
        val post: PrePost,
    ) {
        /**
         * Every key is nullable, so a section that omits any month or default_url still maps, with
         * that field left null. The keys cover ninshin_1 to ninshin_10 and ikuji_0 to ikuji_25,
         * and pre and post share this shape.
         */
        data class PrePost(
            @JsonProperty("ninshin_1")
            val ninshin1: String?,
            @JsonProperty("ninshin_2")
            val ninshin2: String?,
            @JsonProperty("ninshin_3")
            val ninshin3: String?,
            @JsonProperty("ninshin_4")
            val ninshin4: String?,
            @JsonProperty("ninshin_5")
            val ninshin5: String?,
            @JsonProperty("ninshin_6")
            val ninshin6: String?,
            @JsonProperty("ninshin_7")
            val ninshin7: String?,
            @JsonProperty("ninshin_8")
            val ninshin8: String?,
            @JsonProperty("ninshin_9")
            val ninshin9: String?,
            @JsonProperty("ninshin_10")
            val ninshin10: String?,
            @JsonProperty("ikuji_0")
            val ikuji0: String?,
            @JsonProperty("ikuji_1")
            val ikuji1: String?,
            @JsonProperty("ikuji_2")
            val ikuji2: String?,
            @JsonProperty("ikuji_3")
            val ikuji3: String?,
            @JsonProperty("ikuji_4")
            val ikuji4: String?,
            @JsonProperty("ikuji_5")
            val ikuji5: String?,
            @JsonProperty("ikuji_6")
            val ikuji6: String?,
            @JsonProperty("ikuji_7")
            val ikuji7: String?,
            @JsonProperty("ikuji_8")
            val ikuji8: String?,
            @JsonProperty("ikuji_9")
            val ikuji9: String?,
            @JsonProperty("ikuji_10")
            val ikuji10: String?,
            @JsonProperty("ikuji_11")
            val ikuji11: String?,
            @JsonProperty("ikuji_12")
            val ikuji12: String?,
            @JsonProperty("ikuji_13")
            val ikuji13: String?,
            @JsonProperty("ikuji_14")
            val ikuji14: String?,
            @JsonProperty("ikuji_15")
            val ikuji15: String?,
            @JsonProperty("ikuji_16")
            val ikuji16: String?,
            @JsonProperty("ikuji_17")
            val ikuji17: String?,
            @JsonProperty("ikuji_18")
            val ikuji18: String?,
            @JsonProperty("ikuji_19")
            val ikuji19: String?,
            @JsonProperty("ikuji_20")
            val ikuji20: String?,
            @JsonProperty("ikuji_21")
            val ikuji21: String?,
            @JsonProperty("ikuji_22")
            val ikuji22: String?,
            @JsonProperty("ikuji_23")
            val ikuji23: String?,
            @JsonProperty("ikuji_24")
            val ikuji24: String?,
            @JsonProperty("ikuji_25")
            val ikuji25: String?,
            @JsonProperty("default_url")
            val defaultUrl: String?,
        )
    }
}
