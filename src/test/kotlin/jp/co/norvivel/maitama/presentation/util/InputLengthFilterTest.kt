/*
 * Checks two EditText input filters. InputLengthFilter keeps at most ten characters and counts an
 * emoji as one. InputEmojiLengthFilter keeps at most twenty and empties text that starts with an
 * emoji.
 */
package jp.co.norvivel.maitama.presentation.util

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InputLengthFilterTest {
    private val edit = EditText(RuntimeEnvironment.getApplication()).apply {
        filters = arrayOf(InputLengthFilter())
    }

    @Test
    fun cutsTextAtTenCharacters() {
        edit.setText("あいうえおかきくけこさし")
        assertEquals("あいうえおかきくけこ", edit.text.toString())
    }

    @Test
    fun countsAnEmojiAsOneCharacter() {
        // Each emoji is two UTF-16 chars, so ten of them make twenty chars yet count as ten; the
        // eleventh is cut.
        repeat(11) { edit.text.append("😀") }
        assertEquals("😀".repeat(10), edit.text.toString())
    }

    @Test
    fun keepsEveryPastedEmojiThatFits() {
        edit.setText("あ".repeat(8))
        // Eight characters plus three emoji: two fit to make ten, and the third would make eleven.
        edit.text.append("😀😀😀")
        assertEquals("あ".repeat(8) + "😀😀", edit.text.toString())
    }

    private val roomTitle = EditText(RuntimeEnvironment.getApplication()).apply {
        filters = arrayOf(InputEmojiLengthFilter())
    }

    @Test
    fun emojiFilterCutsTextAtTwentyCharacters() {
        roomTitle.setText("あ".repeat(25))
        assertEquals("あ".repeat(20), roomTitle.text.toString())
    }

    @Test
    fun emojiFilterRejectsInputStartingWithAnEmoji() {
        roomTitle.setText("😀あ")
        assertEquals("", roomTitle.text.toString())
    }
}
