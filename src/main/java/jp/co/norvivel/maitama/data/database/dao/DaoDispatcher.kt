package jp.co.norvivel.maitama.data.database.dao

import androidx.sqlite.SQLiteConnection

// Runs one of several text-bound operations, chosen by kind
class DaoDispatcher(
  val text: String,
  val kind: Int,
) : (Any?) -> Any? {
  override fun invoke(_connection: Any?): Any? {
    return when (kind) {
      0 -> {
        FavoriteWebPagesDao_Impl.runGetExistContents(text, _connection as SQLiteConnection)
      }

      2 -> {
        RoomMuteUserDao_Impl.getExistContentsByUserId(text, _connection as SQLiteConnection)
      }

      3 -> {
        RoomMuteUserDao_Impl.deleteByUserId(text, _connection as SQLiteConnection)
      }

      else -> {
        // Kinds other than 0, 2 and 3 take a String, not a connection; anything else throws
        // ClassCastException.
        val suggestedTexts = _connection as String
        // A blank value yields the longer of the two, e.g. text "ab" with " " gives "ab". A
        // non-blank value is appended to text.
        if (suggestedTexts.isBlank()) {
          if (suggestedTexts.length < text.length) {
            text
          } else {
            suggestedTexts
          }
        } else {
          text + suggestedTexts
        }
      }
    }
  }
}
