/*
 * Holds one child's record for JSON mapping through Jackson, with each key named by JsonProperty
 * and gender kept as a nullable integer code.
 */
package jp.co.norvivel.maitama.data.old

import com.fasterxml.jackson.annotation.JsonProperty

data class BabyManager (
    /** 子どもの登録No */
    @JsonProperty("babyId") val babyId: Int = 0,

    /** 登録、または更新された場合に'true'となる変更管理のフラグ。デフォルトは'true'で登録される。 */
    @JsonProperty("recordState") val recordState: Boolean = true,

    /** 子どものニックネーム */
    @JsonProperty("nickName") val nickName: String? = null,

    /** 性別情報 */
    @JsonProperty("gender") val gender: Int? = null
) {

    /**
     * These are the codes that gender holds. A null gender matches none of the three, so code that
     * branches on them must handle null separately.
     */
    companion object {

        /** 性別：男の子 */
        const val GENDER_MAN = 0

        /** 性別：女の子 */
        const val GENDER_WOMAN = 1

        /** 性別：その他 */
        const val GENDER_ETC = 2
    }
}
