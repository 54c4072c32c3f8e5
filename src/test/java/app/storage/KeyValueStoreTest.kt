/*
 * Checks what KeyValueStore keeps in a LocalDatabase by comparing what get returns with the rows
 * rawValues reads straight from the KEY_VALUE_STORE table. Each test builds its store over the
 * same database field. Some tests give the SdkInstance an EncryptionKey and some give it none.
 */
package app.storage

import android.content.Context
import database.LocalDatabase
import encryption.EncryptionKey
import model.SdkInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class KeyValueStoreTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Every store a test builds uses this one store.db database, so a second store can read rows
     * that the first one wrote.
     */
    private val database = LocalDatabase(context, "store.db")

    /**
     * Runs a parameterized SELECT and drains the cursor into a list, which is empty when the key
     * has no row; use closes the cursor even if reading throws.
     */
    private fun rawValues(key: String): List<String> =
        database.dbAdapter.helper.readableDatabase.rawQuery("SELECT value FROM KEY_VALUE_STORE WHERE key = ?", arrayOf(key))
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    @Test
    fun putStoresReadsAndUpdatesOneRowPerKey() {
        val store = KeyValueStore(context, database, SdkInstance())
        assertNull(store.get("k"))
        store.put(42, "k")
        assertEquals("42", store.get("k")!!.value)
        store.put("new", "k")
        assertEquals("new", store.get("k")!!.value)
        // Two puts leave one raw row, so the second put updated the row instead of inserting
        // another.
        assertEquals(listOf("new"), rawValues("k"))
    }

    @Test
    fun encryptedPutStoresPreparedValueOnInsertAndUpdate() {
        val store = KeyValueStore(context, database, SdkInstance(EncryptionKey("secret")))
        store.put("first", "k")
        val inserted = rawValues("k").single()
        // The stored text differs from the plaintext while get still returns the plaintext, so the
        // value is changed on write and restored on read.
        assertNotEquals("first", inserted)
        assertEquals("first", store.get("k")!!.value)
        store.put("second", "k")
        // The update rewrites the stored text too, not only the insert.
        assertNotEquals(inserted, rawValues("k").single())
        assertEquals("second", store.get("k")!!.value)
        // A store with a different key gets null for the same row instead of returning its stored
        // text.
        assertNull(KeyValueStore(context, database, SdkInstance(EncryptionKey("other"))).get("k"))
    }

    @Test
    fun failingQueryIsLoggedAndReturnsNull() {
        val store = KeyValueStore(context, database, SdkInstance())
        // Dropping the table makes the next query fail, and get is expected to catch that, return
        // null and log a line that starts with its own name.
        database.dbAdapter.helper.writableDatabase.execSQL("DROP TABLE KEY_VALUE_STORE")
        assertNull(store.get("k"))
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("Core_KeyValueStore get() : ") })
    }
}
