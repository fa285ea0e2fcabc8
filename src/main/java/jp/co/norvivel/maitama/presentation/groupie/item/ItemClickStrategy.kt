package jp.co.norvivel.maitama.presentation.groupie.item

/**
 * Names for the type numbers that [ItemClickHandler] switches on.
 */
object ItemClickStrategy {
    /** 成長記録のコンテンツエリアのタップ: payload は GrowthContent、target は GrowthChartBase */
    const val STRTEGY_AREA = 3
}
