package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty
import jp.co.norvivel.maitama.data.rest.RequestParameters

/**
 * テーマ投稿のKWないでの検索API用リクエストパラメータ
 */
data class GetThemePostSearchListParams(

        // テーマID
        @JsonProperty("theme_id")
        val themeId: Int

) : RequestParameters
