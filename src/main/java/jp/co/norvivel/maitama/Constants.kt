package jp.co.norvivel.maitama

class Constants {
    companion object IntentExtraKey {

    }

    /**
     * Because the constant names are lowercase, name returns strings such as room_detail.
     */
    enum class NotificationType {
        daily, // 日齢
        monthly, // 月齢
        article, //記事
        room_detail, //専門家おへや
        editor_qa_master, // Q&A
    }
}
