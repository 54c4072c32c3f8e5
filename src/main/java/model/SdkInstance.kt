/*
 * One SDK instance as the storage code sees it: its logger (the static logging.Logger) and its
 * encryption key. An instance with an empty key keeps values plain; one with a key has
 * StorageUtils encrypt what it stores and the storage adapters decrypt what they read.
 */
package model

import encryption.EncryptionKey
import logging.Logger

class SdkInstance(val encryptionKey: EncryptionKey = EncryptionKey("")) {

    val logger: Logger = Logger
}
