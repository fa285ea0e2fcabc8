package jp.co.norvivel.maitama.presentation.activity

/**
 * メニュー画面 (MenuActivity) の各項目が MenuActionFunction に渡す処理の番号。
 * 番号の意味は MenuActionFunction.invoke の分岐 (その他の値はデータ引継ぎ)。
 */
object MenuActionType {
    // アイコンの行 (MyPageIconItem)
    const val CALENDAR = 7          // コミュニティ
    const val ALARM = 3             // 最近読んだ記事
    const val EDIT_BIRTH = 8        // 赤ちゃん一覧設定
    const val EDIT_NAME = 1         // お気に入り
    const val EDIT_UID = 9          // ママパパ設定
    const val CUSTOM_COLOR = 23     // アプリの紹介文を共有する
    const val SIGN_IN = 24          // データ引継ぎ

    // AR赤ちゃん (MyPageArBabyItem)
    const val AR_BABY_ICON = 4      // 早見表の説明
    const val AR_BABY_IMAGE = 16    // 詳しい説明はこちらから
    const val AR_BABY_VIDEO = 6     // アンケート

    // 一覧の項目
    const val CHANGE = 11           // たまひよ雑誌
    const val RESULT = 12           // たまひよ会員設定
    const val LIST = 13             // たまごクラブ
    const val RECORDS = 14          // ひよこクラブ
    const val MASTER_DATA = 18      // たまひよの内祝
    const val GUIDE = 15            // 使い方ガイド
    const val SEVENTH_ITEM = 19     // たまひよ名づけ博士
    const val WENT_OUT_RESULT = 20  // たまひよの写真スタジオ
    const val PREVENT_GO_OUT_RESULT = 21 // ご意見ご要望
    const val NOTIFICATION_SETTING = 10  // 通知設定
    const val DATA_DELETE = 17      // お問い合わせ
    const val TERMS_OF_SERVICE = 2  // 利用規約
    const val PRIVACY_POLICY = 0    // 分岐に処理がない
    const val OPEN_SOURCE = 5       // オープンソースライセンス
    const val CONTACT = 22          // よくある質問・お問い合わせ
}
