/*
 * Decrypts CryptionUtils.encrypt's output by hand. This shows the output is AES in CBC mode with
 * PKCS5 padding, using the encrypt_key and encrypt_iv strings, then Base64 and URL encoded.
 */
package jp.co.zendanex.util

import android.util.Base64
import java.net.URLDecoder
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import jp.co.norvivel.maitama.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The present and Tamapass pages receive the birth dates encrypted by CryptionUtils.encrypt. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CryptionUtilsTest {
    @Test
    fun encryptedBirthDatesDecryptWithTheSharedKey() {
        val context = RuntimeEnvironment.getApplication()
        val sent = CryptionUtils.encrypt(context, "20240105,20210930")

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // The key and IV are the strings' platform-default bytes, so AES needs 16, 24 or 32 bytes
        // for the key and 16 for the IV.
        cipher.init(
            Cipher.DECRYPT_MODE,
            SecretKeySpec(context.getString(R.string.encrypt_key).toByteArray(), "AES"),
            IvParameterSpec(context.getString(R.string.encrypt_iv).toByteArray())
        )
        // Undoes the encoding in reverse order: URL-decode first, then Base64 with no line breaks,
        // before the cipher.
        val bytes = Base64.decode(URLDecoder.decode(sent, "UTF-8"), Base64.NO_WRAP)
        assertEquals("20240105,20210930", String(cipher.doFinal(bytes)))
    }
}
