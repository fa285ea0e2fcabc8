/*
 * Decodes event images from resources and caches each Bitmap under its resource ID, so later
 * requests for the same imageId reuse the first decode.
 */
package jp.co.norvivel.maitama.presentation.calendar

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.SparseArray

class CalendarEventImageLoader {

  /** 読み込み済みビットマップのキャッシュ */
  internal val bitmapCache = SparseArray<Bitmap>()

  /**
   * イベント情報からビットマップを読み込みます。
   *
   * @param resources イベント画像を扱う [Resources]
   * @param event カレンダーイベント情報
   * @return イベント画像
   */
  fun loadBitmap(resources: Resources?, event: CalendarEvent): Bitmap {
    val cache = bitmapCache
    val imageId = event.imageId
    var bitmap = cache.get(imageId)
    // On a miss it decodes the resource and appends the result; later calls return that same
    // Bitmap object.
    if (bitmap == null) {
      bitmap = BitmapFactory.decodeResource(resources, imageId)
      cache.append(imageId, bitmap)
    }

    return bitmap
  }
}
