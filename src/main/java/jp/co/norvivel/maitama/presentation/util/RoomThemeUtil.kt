/*
 * Maps a room number to localized strings through three static lookups, one each for a label, a
 * title and a description, each a when over fixed string resource IDs. getRoomLabel shifts its
 * numbering up by one when isTransition is true. Only getRoomTitle reads Preferences, and it uses
 * that value only for numbers outside 1 to 12.
 */
package jp.co.norvivel.maitama.presentation.util

import android.content.Context

import jp.co.norvivel.maitama.data.preference.Preferences

class RoomThemeUtil {

    companion object {

        /**
         * With isTransition true, room n gets the label that the false branch gives for n-1; for
         * example, 2 returns the same resource as non-transition 1. Transition mode covers 2 to 13
         * and normal mode covers 0 to 12, and any other number yields an empty string.
         */
        fun getRoomLabel(context: Context, roomNo: Int, isTransition: Boolean) =
            if( isTransition ){
                when (roomNo) {
                    2 -> context.getString(2131755794)
                    3 -> context.getString(2131755796)
                    4 -> context.getString(2131755798)
                    5 -> context.getString(2131755785)
                    6 -> context.getString(2131755783)
                    7 -> context.getString(2131755792)
                    8 -> context.getString(2131755815)
                    9 -> context.getString(2131755800)
                    10 -> context.getString(2131755819)
                    11 -> context.getString(2131755813)
                    12 -> context.getString(2131755790)
                    13 -> context.getString(2131755817)
                    else -> ""
                }
            } else {
                when (roomNo) {
                    0 -> context.getString(2131755787)
                    1 -> context.getString(2131755794)
                    2 -> context.getString(2131755796)
                    3 -> context.getString(2131755798)
                    4 -> context.getString(2131755785)
                    5 -> context.getString(2131755783)
                    6 -> context.getString(2131755792)
                    7 -> context.getString(2131755815)
                    8 -> context.getString(2131755800)
                    9 -> context.getString(2131755819)
                    10 -> context.getString(2131755813)
                    11 -> context.getString(2131755790)
                    12 -> context.getString(2131755817)
                    else -> ""
                }
            }

        /**
         * Numbers 1 to 12 return fixed titles. Any other number, including 0 and negatives,
         * formats one shared string with the room argument, or with the stored pref.roomTitle when
         * room is empty.
         */
        fun getRoomTitle(roomNo: Int, context: Context, room: String): String {
            val pref = Preferences.of(context)
            return when(roomNo){
                1 -> context.getString(2131755805)
                2 -> context.getString(2131755806)
                3 -> context.getString(2131755807)
                4 -> context.getString(2131755802)
                5 -> context.getString(2131755801)
                6 -> context.getString(2131755804)
                7 -> context.getString(2131755809)
                8 -> context.getString(2131755799)
                9 -> context.getString(2131755811)
                10 -> context.getString(2131755808)
                11 -> context.getString(2131755803)
                12 -> context.getString(2131755810)
                else -> if (room.isNotEmpty()) context.getString(2131755820, room)
                        else context.getString(2131755820, pref.roomTitle)
            }

        }

        /**
         * Covers 1 to 12 like getRoomTitle, but every other number falls back to one fixed
         * description rather than an empty string.
         */
        fun getRoomDescription(context: Context, roomNo: Int) =
            when (roomNo) {
                1 -> context.getString(2131755793)
                2 -> context.getString(2131755795)
                3 -> context.getString(2131755797)
                4 -> context.getString(2131755784)
                5 -> context.getString(2131755782)
                6 -> context.getString(2131755791)
                7 -> context.getString(2131755814)
                8 -> context.getString(2131755799)
                9 -> context.getString(2131755818)
                10 -> context.getString(2131755812)
                11 -> context.getString(2131755789)
                12 -> context.getString(2131755816)
                else -> context.getString(2131755786)
            }
    }

}
