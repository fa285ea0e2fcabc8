/*
 * Models one pregnancy or birth entry for JSON mapping through Jackson. gestationalWeeksCategory
 * says which of the entered dates applies, either the expected date or the last menstruation date,
 * and birthPlanDate is used under both. Every date is written and read as a yyyy/MM/dd string.
 * Each child of the entry is a nested BabyManager held in babyArray.
 */
package jp.co.norvivel.maitama.data.old

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty

import java.util.Date

/**
 * All four date fields share the yyyy/MM/dd JsonFormat pattern, so text in another order will not
 * map into them. babyArray is a mutable list, and its empty default is created fresh for each
 * instance, so instances never share it.
 */
data class BirthManager (
        /** お腹に乗せた子どもの登録No */
        @JsonProperty("birthId") val birthId: Int = 0,

        /** 登録、または更新された場合に'true'となる変更管理のフラグ。デフォルトは'true'で登録される。 */
        @JsonProperty("recordState") val recordState: Boolean = true,

        /** 妊娠週数欄に入力された状態を表すカテゴリ番号 */
        @JsonProperty("gestationalWeeksCategory") val gestationalWeeksCategory: Int = CATEGORY_BIRTH_EXPECTED_DATE,

        /** 手入力された予定日。gestationalWeeksCategoryが予定日入力の場合に利用 */
        @JsonFormat(pattern="yyyy/MM/dd")
        @JsonProperty("birthExpectedDate") val birthExpectedDate: Date? = null,

        /** 手入力された最終月経日。gestationalWeeksCategoryが最終月経日入力の場合に利用 */
        @JsonFormat(pattern="yyyy/MM/dd")
        @JsonProperty("lastMenstruationDate") val lastMenstruationDate: Date? = null,

        /** 手入力された出産予定日。gestationalWeeksCategoryが予定日もしくは最終月経日入力の場合に利用。 */
        @JsonFormat(pattern="yyyy/MM/dd")
        @JsonProperty("birthPlanDate") val birthPlanDate: Date? = null,

        /** 手入力された出産日 */
        @JsonFormat(pattern="yyyy/MM/dd")
        @JsonProperty("birthDate") val birthDate: Date? = null,

        /** 子どもの配列 */
        @JsonProperty("babyArray") val babyArray: MutableList<BabyManager> = mutableListOf(),

        /** 6カ月位ー性別 */
        @JsonProperty("genderCheck6Months") val genderCheck6Months: Boolean = false,

        /** 7カ月位ー性別 */
        @JsonProperty("genderCheck7Months") val genderCheck7Months: Boolean = false,

        /** ひよこクラブ申し込み状態 */
        @JsonProperty("hiyokoCheck") val hiyokoCheck: Boolean = false
) {

    /**
     * These are the values gestationalWeeksCategory takes. Its default is
     * CATEGORY_BIRTH_EXPECTED_DATE, so an entry built without a category counts as an
     * expected-date entry rather than a last-menstruation one.
     */
    companion object {

        /** 妊娠週数欄カテゴリ：予定日 */
        const val CATEGORY_BIRTH_EXPECTED_DATE = 0

        /** 妊娠週数欄カテゴリ：最終月経日 */
        const val CATEGORY_LAST_MENSTRUATION_DATE = 1
    }
}
