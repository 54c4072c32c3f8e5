/*
 * Stand-in for the bundled SDK's exception for a missing or unusable encryption key; the SDK itself
 * is not part of this build. LocalRepositoryImpl.getSecureState throws it.
 */
package com.moengage.core.exceptions

class InvalidEncryptionKeyException(message: String) : Exception(message)
