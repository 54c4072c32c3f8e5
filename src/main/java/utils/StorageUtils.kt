/*
 * Turns values into the text that is stored and back. For an SdkInstance with an encryption key the
 * text is AES-GCM ciphertext (key: SHA-256 of the configured key; a random 12-byte IV before the
 * ciphertext, all in Base64); for one without a key the value passes through unchanged.
 */
package utils

import android.content.Context
import model.SdkInstance
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object StorageUtils {

    private const val IV_SIZE = 12

    @JvmStatic
    fun prepareValue(context: Context, sdkInstance: SdkInstance, value: String): String {
        val key = sdkInstance.encryptionKey.key
        if (key.isEmpty()) return value
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        return Base64.getEncoder().encodeToString(iv + cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(value.toByteArray()))
    }

    @JvmStatic
    fun decryptValue(sdkInstance: SdkInstance, value: String): String {
        val key = sdkInstance.encryptionKey.key
        if (key.isEmpty()) return value
        val bytes = Base64.getDecoder().decode(value)
        val plain = cipher(Cipher.DECRYPT_MODE, key, bytes.copyOf(IV_SIZE)).doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE)
        return String(plain)
    }

    private fun cipher(mode: Int, key: String, iv: ByteArray): Cipher {
        val secret = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray()), "AES")
        return Cipher.getInstance("AES/GCM/NoPadding").apply { init(mode, secret, GCMParameterSpec(128, iv)) }
    }
}
