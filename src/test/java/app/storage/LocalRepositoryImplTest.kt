/*
 * Round-trips a LocalRepositoryImpl over a LocalDatabase named repository.db. The first test
 * covers single settings and the second covers stored rows under an EncryptionKey. The third
 * covers what each clearing call keeps. flush trims data points to the limit, clearAllTables
 * empties rows but keeps the user id, logout drops the user settings, and resetDatabase also drops
 * the device id.
 */
package app.storage

import campaign.CampaignState
import com.moengage.core.exceptions.InvalidEncryptionKeyException
import database.LocalDatabase
import encryption.EncryptionKey
import entity.AttributeEntity
import entity.DataPointEntity
import model.SdkInstance
import model.UserConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import preference.DevicePreference
import session.SessionData

@RunWith(RobolectricTestRunner::class)
class LocalRepositoryImplTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * With no argument the SdkInstance has no key; rowsRoundTripEncrypted passes one that has an
     * EncryptionKey.
     */
    private fun repository(sdkInstance: SdkInstance = SdkInstance()) =
        LocalRepositoryImpl(context, sdkInstance, LocalDatabase(context, "repository.db"))

    @Test
    fun settingsRoundTrip() {
        val repository = repository()
        // A fresh repository reports a first launch until setFirstLaunch(false) is stored.
        assertTrue(repository.isFirstLaunch())
        repository.setFirstLaunch(false)
        repository.setDeviceId("device")
        repository.setLastSyncTime(1234L)
        repository.setBatchLimit(5)
        repository.setCampaignState(CampaignState(2, 99L))
        repository.saveKeys(setOf("a", "b"))
        repository.saveDevicePreference(DevicePreference("push", false))
        assertFalse(repository.isFirstLaunch())
        assertEquals("device", repository.getDeviceId())
        assertEquals(1234L, repository.getLastSyncTime())
        // Only setBatchLimit(5) was called, so the other UserConfig field stays at 0.
        assertEquals(UserConfig(5, 0), repository.getUserConfig())
        assertEquals(CampaignState(2, 99L), repository.getCampaignState())
        assertEquals(setOf("a", "b"), repository.getStoredKeys())
        assertEquals(DevicePreference("push", false), repository.getDevicePreference("push"))
        // A preference that was never saved reads as null.
        assertNull(repository.getDevicePreference("sms"))
        repository.setDataEncrypted(true)
        // Once the data is marked encrypted, reading the secure state with no key in the
        // SdkInstance must throw InvalidEncryptionKeyException; runCatching turns that throw into
        // a value whose type can be checked.
        assertTrue(runCatching { repository.getSecureState() }.exceptionOrNull() is InvalidEncryptionKeyException)
    }

    @Test
    fun rowsRoundTripEncrypted() {
        val repository = repository(SdkInstance(EncryptionKey("k")))
        repository.saveAttribute(AttributeEntity("city", "Warangal", 10L))
        // The update replaces both the value and the time of the row saved under the same name.
        repository.updateAttribute(AttributeEntity("city", "Hanamkonda", 20L))
        assertEquals(AttributeEntity("city", "Hanamkonda", 20L), repository.getAttribute("city"))
        // A new point is passed with id -1, and the id that insertDataPoint returns is what the
        // update and the delete later target.
        val id = repository.insertDataPoint(DataPointEntity(-1, 5L, "{\"e\":1}"))
        repository.insertDataPoint(DataPointEntity(-1, 6L, "{\"e\":2}"))
        assertEquals(1, repository.updateDataPoint(DataPointEntity(id, 7L, "{\"e\":3}")))
        // take(1) checks only the first row returned, which is the updated one.
        assertEquals(listOf(DataPointEntity(id, 7L, "{\"e\":3}")), repository.getDataPoints().take(1))
        // The entity passed here has empty details but still removes one row, so its details play
        // no part in the match.
        assertEquals(1, repository.deleteDataPoints(DataPointEntity(id, 7L, "")))
        assertEquals(1, repository.getDataPointCount())
        repository.saveBatchedData(arrayListOf("b1", "b2"))
        assertEquals(listOf("b1", "b2"), repository.getBatchedData())
        repository.saveSession(SessionData("s1", 1L))
        repository.saveSession(SessionData("s2", 2L))
        // After a second save, getSession returns the latest session while getSessionCount counts
        // both.
        assertEquals(SessionData("s2", 2L), repository.getSession())
        assertEquals(2L, repository.getSessionCount())
    }

    @Test
    fun clearingKeepsLimitsAndSettingsWhereMeant() {
        val repository = repository()
        repository.setUserId("user")
        // With a limit of 1, flush keeps only the point with time 3 out of the three inserted.
        repository.setDataPointLimit(1)
        listOf(1L, 2L, 3L).forEach { repository.insertDataPoint(DataPointEntity(-1, it, "p$it")) }
        repository.saveAttribute(AttributeEntity("city", "Warangal", 10L))
        repository.flush()
        assertEquals(listOf("p3"), repository.getDataPoints().map { it.details })
        // clearAllTables empties the rows, but the later getUserId check shows that it keeps the
        // stored user id.
        repository.clearAllTables()
        assertEquals(0, repository.getDataPointCount())
        assertNull(repository.getAttribute("city"))
        assertTrue(repository.getDataPoints().isEmpty())
        // On an empty table getDataPoints logs "Empty Cursor" and returns an empty list instead of
        // failing.
        assertTrue(ShadowLog.getLogs().any { it.msg == "Core_LocalRepositoryImpl getDataPoints() : Empty Cursor" })
        assertEquals("user", repository.getUserId())
        // Logout removes the user id and resets both UserConfig values to 0.
        repository.removeUserConfigurationOnLogout()
        assertNull(repository.getUserId())
        assertEquals(UserConfig(0, 0), repository.getUserConfig())
        repository.setDeviceId("device")
        // resetDatabase clears stored settings as well, such as the device id set just before it.
        repository.resetDatabase()
        assertNull(repository.getDeviceId())
    }
}
