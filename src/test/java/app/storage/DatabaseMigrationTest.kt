/*
 * Fills a database through a repository built on an instance with no key. It then runs all five
 * migrate methods of LocalStorageAdapters into a database whose instance has a key. The data is
 * read back through a repository over the target, the raw stored values are checked to differ from
 * the plain text, and the test expects one completion log per migration.
 */
package app.storage

import database.LocalDatabase
import encryption.EncryptionKey
import entity.AttributeEntity
import entity.DataPointEntity
import entity.DeviceAttributeEntity
import model.SdkInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DatabaseMigrationTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun eachMigrateMethodCopiesItsTableIntoTheEncryptedDatabase() {
        val plain = SdkInstance()
        // Only this instance carries a key, so the values migrated into encryptedDb are stored
        // transformed, not as plain text.
        val encrypted = SdkInstance(EncryptionKey("k"))
        val plainDb = LocalDatabase(context, "plain.db")
        val encryptedDb = LocalDatabase(context, "encrypted.db")
        val source = LocalRepositoryImpl(context, plain, plainDb)
        source.setDeviceId("device")
        source.saveAttribute(AttributeEntity("city", "Warangal", 10L))
        source.insertDataPoint(DataPointEntity(-1, 5L, "point"))
        source.insertDeviceAttribute(DeviceAttributeEntity("model", "phone"))
        source.saveBatchedData(arrayListOf("batch"))

        val adapters = LocalStorageAdapters(context, plain, encrypted, plainDb, encryptedDb)
        adapters.migrateKeyStoreTable()
        adapters.migrateAttributeCacheTable()
        adapters.migrateDataPointsTable()
        adapters.migrateDeviceAttributesTable()
        adapters.migrateBatchDataTable()

        val target = LocalRepositoryImpl(context, encrypted, encryptedDb)
        assertEquals("device", target.getDeviceId())
        assertEquals(AttributeEntity("city", "Warangal", 10L), target.getAttribute("city"))
        assertEquals(listOf("point"), target.getDataPoints().map { it.details })
        assertEquals(listOf("batch"), target.getBatchedData())
        // These queries read the first row's value column of each table straight from SQLite,
        // skipping the repository, so the check sees the stored text.
        val db = encryptedDb.dbAdapter.helper.readableDatabase
        val rawValues = listOf("KEY_VALUE_STORE", "ATTRIBUTE_CACHE", "DATAPOINTS", "DEVICE_ATTRIBUTES", "BATCH_DATA").map { table ->
            db.rawQuery("SELECT value FROM $table", null).use { it.moveToFirst(); it.getString(0) }
        }
        assertFalse(rawValues.any { it in setOf("device", "Warangal", "point", "phone", "batch") })
        // The device attribute is checked by passing a raw DEVICE_ATTRIBUTES cursor over _id, key,
        // value and timestamp to the target adapter's keyValueEntryFromCursor.
        assertEquals("phone", adapters.encryptedStorageAdapter.let { a ->
            db.rawQuery("SELECT _id, key, value, timestamp FROM DEVICE_ATTRIBUTES", null).use { it.moveToFirst(); a.keyValueEntryFromCursor(it).value }
        })
        // The count of five matches the five migrate calls above.
        assertEquals(5, ShadowLog.getLogs().count { it.msg.endsWith("Table() : migration completed") })
    }
}
