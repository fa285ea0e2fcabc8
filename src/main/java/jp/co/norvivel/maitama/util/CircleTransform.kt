/*
 * Crops a Picasso-loaded bitmap to its centred square and paints that square as an anti-aliased
 * circle on a new ARGB_8888 bitmap, recycling the source and the crop along the way. The crop
 * offsets are stored in fields, so key() reports the offsets from the most recent transform call.
 */
package jp.co.norvivel.maitama.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

class CircleTransform : Transformation {
    var offsetX = 0
    var offsetY = 0
    override fun transform(source: Bitmap): Bitmap {
        val size = Math.min(source.width, source.height)
        offsetX = (source.width - size) / 2
        offsetY = (source.height - size) / 2
        val bitmap = Bitmap.createBitmap(source, offsetX, offsetY, size, size)
        if (bitmap != source) {
            source.recycle()
        }
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.shader = shader
        paint.isAntiAlias = true
        // The radius is half the side and also the centre, e.g. a 200x300 source gives size 200,
        // offsetY 50 and a circle centred at (100, 100).
        val r = size / 2f
        canvas.drawCircle(r, r, r, paint)
        bitmap.recycle()
        return output
    }

    override fun key(): String {
        return "circle(x=$offsetX,y=$offsetY)"
    }
}
