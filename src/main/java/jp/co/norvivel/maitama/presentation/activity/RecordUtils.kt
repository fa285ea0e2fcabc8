package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster

/**
 * お世話記録の表示用文字列
 */
class RecordUtils {

    /**
     * Pads a one-digit number to two digits, e.g. "5" gives "05".
     */
    fun insertNumberString(number: String): String = number.padStart(2, '0')

    /**
     * The name of the care record type given as its number text; an unknown type gives "".
     */
    fun changeToCareRecordString(recordType: String): String = when (recordType.toIntOrNull()) {
        CareRecordMaster.VALUE_RECORD_TYPE_BREAST_MILK -> "母乳"
        CareRecordMaster.VALUE_RECORD_TYPE_MILK -> "ミルク"
        CareRecordMaster.VALUE_RECORD_TYPE_SLEEP -> "寝る"
        CareRecordMaster.VALUE_RECORD_TYPE_WAKE_UP -> "起きる"
        CareRecordMaster.VALUE_RECORD_TYPE_POOP -> "うんち"
        CareRecordMaster.VALUE_RECORD_TYPE_PEE -> "おしっこ"
        CareRecordMaster.VALUE_RECORD_TYPE_BATH -> "お風呂"
        CareRecordMaster.VALUE_RECORD_TYPE_BODY_TEMPERATURE -> "体温"
        CareRecordMaster.VALUE_RECORD_TYPE_FETAL_MOVEMENT -> "胎動"
        CareRecordMaster.VALUE_RECORD_TYPE_COMMENT -> "ひとこと日記"
        CareRecordMaster.VALUE_RECORD_TYPE_MILKING -> "さく乳"
        CareRecordMaster.VALUE_RECORD_TYPE_FOOD -> "ごはん"
        CareRecordMaster.VALUE_RECORD_TYPE_MEDICINE -> "くすり"
        else -> ""
    }
}
