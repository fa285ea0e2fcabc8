package jp.co.norvivel.maitama.presentation.activity

/**
 * メニュー画面のアイコンの行が ActivityActionFunction に渡す処理の番号 (MENU: ルームのプロフィールを開く)。
 */
object CouponListRequestCode {
    const val MENU = 10
}
