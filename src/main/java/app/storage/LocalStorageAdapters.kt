/*
 * Builds two storage adapters from one context: one with the plain-entity SdkInstance and one with
 * the encrypted-entity SdkInstance, so the same kind of row can be read or written under either
 * configuration.
 */
package app.storage

import adapter.StorageAdapter
import android.content.Context
import database.LocalDatabase
import model.SdkInstance

class LocalStorageAdapters(
    context: Context,
    plainEntitiesSdkInstance: SdkInstance,
    encryptedEntitiesSdkInstance: SdkInstance,
    dbHelper: LocalDatabase,
    encryptedDbHelper: LocalDatabase
) {

    val plainStorageAdapter: StorageAdapter = StorageAdapter(context, plainEntitiesSdkInstance)
    val encryptedStorageAdapter: StorageAdapter = StorageAdapter(context, encryptedEntitiesSdkInstance)
}
