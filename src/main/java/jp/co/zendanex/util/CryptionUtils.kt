/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding, using a key and an IV read from
 * string resources. The ciphertext is returned as unwrapped Base64, URL-encoded so it can be
 * placed in a query or form value.
 */
package jp.co.zendanex.util

import android.content.Context
import android.util.Base64
import jp.co.norvivel.maitama.R
import java.net.URLEncoder
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Android Simple Cryption Class
 */
object CryptionUtils {

    /**
     * 暗号処理
     *
     * @param encryptText 暗号したいテキスト
     * @return String
     */
    fun encrypt(context: Context, encryptText: String): String {
        // 共通鍵と初期ベクトルが必要
        val encryptKey = context.getString(R.string.encrypt_key)
        // Both resources are turned into bytes with Kotlin's default UTF-8; AES needs a 16, 24 or
        // 32-byte key and CBC a 16-byte IV, or cipher.init throws.
        val encryptIv = context.getString(R.string.encrypt_iv)

        // SecretKeySpec共通鍵作成
        val keySpec = SecretKeySpec(encryptKey.toByteArray(), "AES")
        // IvParameterSpec初期ベクトル作成
        val iv = IvParameterSpec(encryptIv.toByteArray())

        // 暗号処理
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

        // 暗号化(共通鍵、初期ベクトルを指定する)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv)
        val cipherText = cipher.doFinal(encryptText.toByteArray())

        val encoded = Base64.encodeToString(cipherText, Base64.NO_WRAP)
        // URL encoding turns the Base64 characters '+', '/' and '=' into percent escapes.
        return URLEncoder.encode(encoded, "UTF-8")

    }
}
