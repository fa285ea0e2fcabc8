package jp.co.norvivel.maitama.data.preference

import android.content.SharedPreferences
import com.fasterxml.jackson.annotation.JsonProperty

class Preferences : SharedPreferences {
	/**
	 * Each list is read from its own JSON key. Both are non-null types, so a null value for either
	 * key cannot be held.
	 */
	data class RankingJsonModel(
			@JsonProperty("ninshin_rankings") val ninshinRankings: List<Article>,
			@JsonProperty("ikuji_rankings") val ikujiRankings: List<Article>) {
		data class Article(
				@JsonProperty("title") val title: String,
				@JsonProperty("url") val url: String,
				@JsonProperty("image_url") val imageUrl: String) {
		}
	}

	/**
	 * ルーム一覧 検索機能の表示・非表示管理.
	 */
	data class RoomSearchVisibleJsonModel(
			@JsonProperty("is_visible") val isVisible: Boolean?) {
	}

	/**
	 * マガジン・RSS情報.
	 */
	data class RssJsonModel(
			@JsonProperty("header") val header: HeaderItem,
			@JsonProperty("body") val body: BodyItem) {
		/**
		* ヘッダー.
		 */
		data class HeaderItem(
				@JsonProperty("status") val status: Int,
				@JsonProperty("message") val message: String) {
		}

		/**
		 * ボディ.
		 */
		data class BodyItem(
				@JsonProperty("new_rss") val newRss: List<NewRssItem>,
				@JsonProperty("magazine_rss") val magazine: List<MagazineItem>) {
			/**
			 * The key is "pubDate" in camelCase, unlike the snake_case keys elsewhere; keep it
			 * exactly as written. The date stays an unparsed string.
			 */
			data class NewRssItem(
					@JsonProperty("title") val title: String,
					@JsonProperty("link") val link: String,
					@JsonProperty("category") val category: String,
					@JsonProperty("description") val description: String,
					@JsonProperty("enclosure") val enclosure: String,
					@JsonProperty("pubDate") val pubDate: String) {
			}

			/**
			 * The fields match NewRssItem one for one, but the two are separate types.
			 */
			data class MagazineItem(
					@JsonProperty("title") val title: String,
					@JsonProperty("link") val link: String,
					@JsonProperty("category") val category: String,
					@JsonProperty("description") val description: String,
					@JsonProperty("enclosure") val enclosure: String,
					@JsonProperty("pubDate") val pubDate: String) {
			}
		}
	}
}
