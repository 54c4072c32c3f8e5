/*
 * One SDK instance: its logger (the static logging.Logger), its encryption key, what it is known by
 * (instanceMeta), its configuration and the task handler that runs its work. An instance with an empty key keeps values plain; one with a
 * key has StorageUtils encrypt what it stores and the storage adapters decrypt what they read. The
 * in-app views tear down and hide the keyboard only when the configuration says the platform is TV.
 */
package model

import core.task.TaskHandler
import encryption.EncryptionKey
import logging.Logger

class SdkInstance(
    val encryptionKey: EncryptionKey = EncryptionKey(""),
    val instanceMeta: InstanceMeta = InstanceMeta(""),
    val configuration: SdkConfig = SdkConfig(PlatformConfig(isTv = false)),
    val taskHandler: TaskHandler = TaskHandler(),
) {

    val logger: Logger = Logger
}

data class InstanceMeta(val instanceId: String)

data class SdkConfig(val platformConfig: PlatformConfig)

data class PlatformConfig(val isTv: Boolean)
