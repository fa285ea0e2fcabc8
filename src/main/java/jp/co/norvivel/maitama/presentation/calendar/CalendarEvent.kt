/*
 * Pairs an image resource ID with a priority for a calendar event.
 */
package jp.co.norvivel.maitama.presentation.calendar

data class CalendarEvent(
  /** 画像のID */
  val imageId: Int,
  /** イベントの優先順位 */
  val priority: Int
)
