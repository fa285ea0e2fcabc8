/*
 * Checks formatDuration on whole seconds: a negative value gives null, under an hour gives mm:ss,
 * and an hour or more gives h:mm:ss.
 */
package jp.co.norvivel.maitama.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The care record timer shows its left, right and total times through formatDuration. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TimeUtilsTest {
    @Test
    fun formatsTimerDurations() {
        assertNull(TimeUtils.formatDuration(-1))
        assertEquals("00:00", TimeUtils.formatDuration(0))
        assertEquals("59:59", TimeUtils.formatDuration(3599))
        // 3605 seconds is one hour, zero minutes and five seconds.
        assertEquals("1:00:05", TimeUtils.formatDuration(3605))
    }
}
