/*
 * Holds one Function1 class whose behaviour is fixed at construction by selector. invoke casts its
 * argument to the type the chosen case expects and returns a single value. The cases step a SQLite
 * statement, collect the first column into an Int set, hand a connection to a DAO method, parse a
 * date prefix from a string, read a Child's name, or return a sequence's iterator. A mismatched
 * argument type throws ClassCastException. A selector with no case returns the argument unchanged.
 */
package androidx.room

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import jp.co.norvivel.maitama.data.database.dao.CareRecordMasterDao_Impl
import jp.co.norvivel.maitama.data.database.dao.CareRecordShareMasterDao_Impl
import jp.co.norvivel.maitama.data.database.dao.ChildDao_Impl
import jp.co.norvivel.maitama.data.database.dao.FavoriteWebPagesDao_Impl
import jp.co.norvivel.maitama.data.database.dao.GrowthContentDao_Impl
import jp.co.norvivel.maitama.data.database.dao.GrowthRecordEventDao_Impl
import jp.co.norvivel.maitama.data.database.dao.GrowthRecordEventTagsUserDao_Impl
import jp.co.norvivel.maitama.data.database.dao.GrowthRecordMasterDao_Impl
import jp.co.norvivel.maitama.data.database.dao.RoomMasterDao_Impl
import jp.co.norvivel.maitama.data.database.dao.RoomMuteUserDao_Impl
import jp.co.norvivel.maitama.data.database.dao.RoomNewReplyCommentDao_Impl
import jp.co.norvivel.maitama.data.database.dao.RoomPostSearchHistoryDao_Impl
import jp.co.norvivel.maitama.data.database.dao.RoomThemeTabDao_Impl
import jp.co.norvivel.maitama.data.database.entity.Child

// Runs one of several small functions, chosen by the selector index.
class SwitchFunction(val selector: Int) : Function1<Any?, Any?> {
    /**
     * invoke keeps no state between calls, so the same instance can be called any number of times.
     */
    override fun invoke(param: Any?): Any? {
        when (selector) {
            // Advances the statement by one row and returns step's Boolean, which is true when a
            // row is available.
            0 -> { val p0 = param as SQLiteStatement; return p0.step() }
            // Steps until no rows remain, reading column 0 as a Long and narrowing it to Int.
            // toInt keeps the low 32 bits, so 4294967297 becomes 1. Equal values collapse into one
            // entry, and a query with no rows yields an empty set.
            1 -> { val p0 = param as SQLiteStatement; return buildSet { while (p0.step()) { add(p0.getLong(0).toInt()) } } }
            // Cases 6 to 21 hand the connection to a DAO lambda and return its result as is.
            6 -> { val p0 = param as SQLiteConnection; return CareRecordMasterDao_Impl.queryAllContents(p0) }
            7 -> { val p0 = param as SQLiteConnection; return CareRecordShareMasterDao_Impl.getContentsStatement(p0) }
            8 -> { val p0 = param as SQLiteConnection; return ChildDao_Impl.deleteAllStatement(p0) }
            9 -> { val p0 = param as SQLiteConnection; return FavoriteWebPagesDao_Impl.runGetContents(p0) }
            10 -> { val p0 = param as SQLiteConnection; return GrowthContentDao_Impl.runDeleteAll(p0) }
            11 -> { val p0 = param as SQLiteConnection; return GrowthRecordEventDao_Impl.runGetContents(p0) }
            12 -> { val p0 = param as SQLiteConnection; return GrowthRecordEventTagsUserDao_Impl.runGetContents(p0) }
            13 -> { val p0 = param as SQLiteConnection; return GrowthRecordMasterDao_Impl.queryContents(p0) }
            17 -> { val p0 = param as SQLiteConnection; return RoomMasterDao_Impl.getAllContents(p0) }
            18 -> { val p0 = param as SQLiteConnection; return RoomMuteUserDao_Impl.getAllContents(p0) }
            19 -> { val p0 = param as SQLiteConnection; return RoomNewReplyCommentDao_Impl.getAllContents(p0) }
            20 -> { val p0 = param as SQLiteConnection; return RoomPostSearchHistoryDao_Impl.selectContents(p0) }
            21 -> { val p0 = param as SQLiteConnection; return RoomThemeTabDao_Impl.selectContents(p0) }
            22 -> {
                val p0 = param as String
                var date: Date? = null
                try {
                    // Only the text before the first comma is parsed, or the whole string if it
                    // has no comma. The pattern accepts one- or two-digit month and day. Locale.US
                    // keeps the digit handling independent of the device locale.
                    date = SimpleDateFormat("yyyy/M/d", Locale.US).parse(p0.split(",").first())
                } catch (e: ParseException) {
                }
                // A ParseException is swallowed and leaves date null, so unparseable input returns
                // null instead of throwing.
                return date
            }
            // Cases 23 to 26 all return the Child's name unchanged.
            23 -> { val p0 = param as Child; return p0.name }
            24 -> { val p0 = param as Child; return p0.name }
            25 -> { val p0 = param as Child; return p0.name }
            26 -> { val p0 = param as Child; return p0.name }
            // Only the iterator is returned. The caller drives the iteration.
            27 -> { val p0 = param as Sequence<*>; return p0.iterator() }

            else -> {
                // Every selector without a case, such as 2 to 5, 14 to 16 and anything above 27 or
                // below 0, returns param as is.
                return param
            }
        }
    }
}
