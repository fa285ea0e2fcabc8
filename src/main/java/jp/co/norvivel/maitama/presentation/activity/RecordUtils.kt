package jp.co.norvivel.maitama.presentation.activity

/**
 * おせわ記録の表示用の文字列ヘルパー
 */
class RecordUtils {

    /** 1桁の数字の文字列の前に0を入れて2桁にする（"5" -> "05"） */
    fun insertNumberString(number: String): String = number.padStart(2, '0')

    /** 記録の種類（record_type の文字列）を表示名にする。知らない種類は空文字 */
    fun changeToCareRecordString(recordType: String): String = when (recordType.toIntOrNull()) {
        1 -> "母乳"
        2 -> "ミルク"
        3 -> "寝る"
        4 -> "起きる"
        5 -> "うんち"
        6 -> "おしっこ"
        7 -> "お風呂"
        8 -> "体温"
        9 -> "胎動"
        10 -> "ひとこと日記"
        11 -> "さく乳"
        12 -> "ごはん"
        13 -> "くすり"
        else -> ""
    }
}
