package jp.co.norvivel.maitama.presentation.activity

/**
 * CopyTextLongClickListener の type。CODE は共有コード (titleText)、CARE_RECORD_ID はおせわ記録ID
 * (descriptionText) をコピーする
 */
object CopyTextIdentifier {
    const val CODE = 0
    const val CARE_RECORD_ID = 1
}
