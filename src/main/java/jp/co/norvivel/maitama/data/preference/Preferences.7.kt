package jp.co.norvivel.maitama.data.preference

import android.content.SharedPreferences
import com.fasterxml.jackson.annotation.JsonProperty

class Preferences : SharedPreferences {

    object NewJsonModel {
        data class Magazines(
            @JsonProperty("id") val magazinesId: Int,
            @JsonProperty("from_mode") val fromMode: Int,
            @JsonProperty("from_month") val fromMonth: Int,
            @JsonProperty("to_mode") val toMode: Int,
            @JsonProperty("to_month") val toMonth: Int
        )

        data class Shops(
            @JsonProperty("id") val shopId: Int,
            @JsonProperty("from_mode") val fromMode: Int,
            @JsonProperty("from_month") val fromMonth: Int,
            @JsonProperty("to_mode") val toMode: Int,
            @JsonProperty("to_month") val toMonth: Int
        )

        data class TamapassNotices(
            @JsonProperty("id") val tamapassNoticeId: Int,
            @JsonProperty("from_mode") val fromMode: Int,
            @JsonProperty("from_month") val fromMonth: Int,
            @JsonProperty("to_mode") val toMode: Int,
            @JsonProperty("to_month") val toMonth: Int
        )

        data class News(
            @JsonProperty("news_id") val newsId: Int,
            @JsonProperty("title") val title: String,
            @JsonProperty("date") val date: String,
            @JsonProperty("url") val url: String
        )
    }

    data class PostExplanatoryNotesJsonModel(
        @JsonProperty("room_post_caution_display")
        val roomPostExplanatoryNotes: List<Notes>
    ) {
        data class Notes(
            @JsonProperty("room_theme") val roomTheme: Int,
            @JsonProperty("display_start_date") val displayStartDate: String,
            @JsonProperty("display_end_date") val displayEndDate: String
        )
    }

    data class NotificationOptInRequestDisplayJsonModel(
        @JsonProperty("notification_opt-in_request_display")
        val notificationOptInRequestDisplay: List<Display>
    ) {
        data class Display(
            @JsonProperty("screen") val screen: Int,
            @JsonProperty("display") val display: Boolean?
        )
    }
}
