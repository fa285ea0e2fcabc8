package jp.co.norvivel.maitama.presentation.activity

import android.graphics.Bitmap
import android.graphics.Color
import com.isseiaoki.simplecropview.CropImageView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CropTest {
    @Test
    fun cropsTheCentredSquareOfTheImageAndTheWholeImageWhenCroppingIsOff() {
        // left half red, right half blue
        val image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        for (x in 0 until 200) for (y in 0 until 100) image.setPixel(x, y, if (x < 100) Color.RED else Color.BLUE)
        val view = CropImageView(RuntimeEnvironment.getApplication(), null)
        view.setImageBitmap(image)

        val cropped = view.croppedBitmap
        assertEquals(100 to 100, cropped.width to cropped.height)
        assertEquals(Color.RED, cropped.getPixel(49, 50))
        assertEquals(Color.BLUE, cropped.getPixel(50, 50))

        view.setCropEnabled(false)
        assertEquals(200 to 100, view.croppedBitmap.let { it.width to it.height })
    }
}
