/*
 * Whether the stored data is encrypted.
 */
package inapp

data class SecureState(val isDataEncrypted: Boolean)
