/*
 * The secret an SdkInstance encrypts stored values with; empty means the values stay plain.
 */
package encryption

data class EncryptionKey(val key: String)
