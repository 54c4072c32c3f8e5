/*
 * The LocalRepository over one LocalDatabase: settings are KeyValueStore entries under fixed keys,
 * rows are entries of the database's tables (attributes, data points, device attributes, batches,
 * sessions, in-app campaigns), written and read through the key-value store's storage adapter, so
 * an SdkInstance with a key keeps every value encrypted. The session listener is only held in memory.
 */
package app.storage

import android.content.Context
import android.database.DatabaseUtils
import android.os.Build
import campaign.CampaignState
import com.moengage.core.exceptions.InvalidEncryptionKeyException
import contract.KeyValueColumns
import database.LocalDatabase
import encryption.EncryptionKey
import entity.AttributeEntity
import entity.DataPointEntity
import entity.DeviceAttributeEntity
import entity.KeyStoreEntity
import entity.KeyValueEntry
import filter.WhereClause
import inapp.InAppCampaign
import inapp.SecureState
import listener.SessionListener
import model.DeviceDetails
import model.SdkInstance
import model.UserConfig
import model.UserIdentity
import org.json.JSONArray
import org.json.JSONObject
import preference.DevicePreference
import query.QueryParams
import session.SessionData
import timezone.TimeZoneInfo
import java.util.TimeZone

/**
 * Every setting is read through getString, so a key that was never written or was deleted yields
 * each getter's own default rather than an error.
 */
class LocalRepositoryImpl(context: Context, val sdkInstance: SdkInstance, val database: LocalDatabase) : LocalRepository {

    /**
     * The key-value store is built on the same database and SDK instance. Its storage adapter also
     * writes and reads the other tables, so rows and settings pass through the same value
     * preparation and decryption.
     */
    val keyValueStore = KeyValueStore(context, database, sdkInstance)

    private val storageAdapter = keyValueStore.storageAdapter

    /**
     * The session listener is not persisted: it lives only as long as this object, and
     * clearListeners sets it back to null.
     */
    private var sessionListener: SessionListener? = null

    // Settings

    override fun setLastBatchTime(time: Long) = keyValueStore.put(time, "last_batch_time")

    /**
     * getLong turns an absent or non-numeric value into 0, so a batch time that was never stored
     * reads as 0.
     */
    override fun getLastBatchTime(): Long = getLong("last_batch_time")

    override fun setSessionStart(time: Long) = keyValueStore.put(time, "session_start")

    override fun getSessionStart(): Long = getLong("session_start")

    override fun setFirstLaunch(isFirstLaunch: Boolean) = keyValueStore.put(isFirstLaunch, "first_launch")

    /**
     * An absent value counts as a first launch. Stored text becomes true only when it reads "true"
     * in any letter case; any other text reads as false.
     */
    override fun isFirstLaunch(): Boolean = getString("first_launch")?.toBoolean() ?: true

    override fun setLastSyncTime(time: Long) = keyValueStore.put(time, "last_sync_time")

    override fun getLastSyncTime(): Long = getLong("last_sync_time")

    override fun setLastDataPointTime(time: Long) = keyValueStore.put(time, "last_data_point_time")

    override fun getLastDataPointTime(): Long = getLong("last_data_point_time")

    override fun setInstallTime(time: Long) = keyValueStore.put(time, "install_time")

    override fun getInstallTime(): Long = getLong("install_time")

    override fun setDeviceId(deviceId: String) = keyValueStore.put(deviceId, "device_id")

    override fun getDeviceId(): String? = getString("device_id")

    override fun setAppId(appId: String) = keyValueStore.put(appId, "app_id")

    override fun getAppId(): String? = getString("app_id")

    override fun setFcmToken(token: String) = keyValueStore.put(token, "fcm_token")

    override fun getFcmToken(): String? = getString("fcm_token")

    override fun setUserId(userId: String) = keyValueStore.put(userId, "user_id")

    override fun getUserId(): String? = getString("user_id")

    override fun getUniqueId(): String? = getString("unique_id")

    override fun getSdkVersion(): String? = getString("sdk_version")

    override fun getRegistrationId(): String? = getString("registration_id")

    override fun getAdvertisingId(): String? = getString("advertising_id")

    override fun setBatchLimit(batchLimit: Int) = keyValueStore.put(batchLimit, "batch_limit")

    override fun setDataPointLimit(dataPointLimit: Int) = keyValueStore.put(dataPointLimit, "data_point_limit")

    /**
     * Both limits are stored as numbers, read back as Long and narrowed to Int. If a limit is
     * missing it is 0, and flush treats 0 as no limit.
     */
    override fun getUserConfig(): UserConfig =
        UserConfig(getLong("batch_limit").toInt(), getLong("data_point_limit").toInt())

    override fun setDataEncrypted(isEncrypted: Boolean) = keyValueStore.put(isEncrypted, "data_encrypted")

    /**
     * A missing data_encrypted flag reads as false.
     */
    override fun getSecureState(): SecureState {
        val isDataEncrypted = getString("data_encrypted")?.toBoolean() ?: false
        // Stored data flagged as encrypted, with an empty key on this instance, makes the call
        // throw instead of returning a state.
        if (isDataEncrypted && sdkInstance.encryptionKey.key.isEmpty()) {
            throw InvalidEncryptionKeyException("The stored data is encrypted and this instance has no key")
        }
        return SecureState(isDataEncrypted)
    }

    override fun getEncryptionKey(): EncryptionKey = sdkInstance.encryptionKey

    /**
     * The count and the time are two separate keys. getCampaignState reads each with getLong, so a
     * key that was never set comes back as 0.
     */
    override fun setCampaignState(state: CampaignState) {
        keyValueStore.put(state.showCount, "campaign_show_count")
        keyValueStore.put(state.lastShowTime, "campaign_last_show_time")
    }

    override fun getCampaignState(): CampaignState =
        CampaignState(getLong("campaign_show_count"), getLong("campaign_last_show_time"))

    override fun saveUserIdentity(userIdentity: UserIdentity) {
        val uniqueId = userIdentity.uniqueId
        // A null unique id deletes the stored one instead of keeping the old value, so getUniqueId
        // and isUserRegistered-style checks see it as absent.
        if (uniqueId == null) deleteByKey("unique_id") else keyValueStore.put(uniqueId, "unique_id")
    }

    override fun getUserIdentity(): UserIdentity = UserIdentity(getUniqueId())

    /**
     * The set is stored as the text of a JSON array. getStoredKeys parses that text back; when the
     * key is absent it parses "[]", which gives an empty set.
     */
    override fun saveKeys(keys: Set<String>) = keyValueStore.put(JSONArray(keys), "stored_keys")

    override fun getStoredKeys(): Set<String> {
        val keys = JSONArray(getString("stored_keys") ?: "[]")
        return (0 until keys.length()).map { keys.getString(it) }.toSet()
    }

    /**
     * Each preference gets its own setting key made from its key. For example, key push is stored
     * under device_preference_push.
     */
    override fun saveDevicePreference(preference: DevicePreference) =
        keyValueStore.put(preference.isEnabled, "device_preference_" + preference.key)

    /**
     * Returns null when that preference was never saved. Otherwise the stored text becomes the
     * boolean through toBoolean.
     */
    override fun getDevicePreference(key: String): DevicePreference? =
        getString("device_preference_$key")?.let { DevicePreference(key, it.toBoolean()) }

    /**
     * Depends only on the opt-out flag; isSdkEnabled is a separate setting.
     */
    override fun isTrackingEnabled(): Boolean = !isOptedOut()

    /**
     * An absent opt-out flag means the user has not opted out.
     */
    override fun isOptedOut(): Boolean = getString("opted_out")?.toBoolean() ?: false

    /**
     * The SDK counts as enabled until a stored value says otherwise.
     */
    override fun isSdkEnabled(): Boolean = getString("sdk_enabled")?.toBoolean() ?: true

    override fun isUserRegistered(): Boolean = getUserId() != null

    override fun isDeviceRegistered(): Boolean = getRegistrationId() != null

    /**
     * True as soon as either the data point table or the batch table holds one row or more.
     */
    override fun isSyncRequired(): Boolean = getDataPointCount() > 0 || getBatchCount() > 0

    override fun setSessionListener(listener: SessionListener) {
        sessionListener = listener
    }

    override fun getSessionListener(): SessionListener? = sessionListener

    override fun clearListeners() {
        sessionListener = null
    }

    /**
     * The device id may be null when none was stored. The model and OS level come from the running
     * device.
     */
    override fun getDeviceDetails(): DeviceDetails = DeviceDetails(getDeviceId(), Build.MODEL, Build.VERSION.SDK_INT)

    override fun getTimeZoneInfo(): TimeZoneInfo {
        val timeZone = TimeZone.getDefault()
        // The offset is taken for the current moment, so it includes any daylight saving shift in
        // effect now.
        return TimeZoneInfo(timeZone.id, timeZone.getOffset(System.currentTimeMillis()))
    }

    /**
     * The encrypted field is set from the instance passed in, which need not be this repository's
     * instance. It is true only when that instance's key is not empty.
     */
    override fun getSdkMeta(sdkInstance: SdkInstance): JSONObject = JSONObject()
        .put("app_id", getAppId())
        .put("sdk_version", getSdkVersion())
        .put("encrypted", sdkInstance.encryptionKey.key.isNotEmpty())

    /**
     * Builds on the object from getSdkMeta and adds the device and time zone fields to that same
     * object.
     */
    override fun buildConfigJson(deviceDetails: DeviceDetails, timeZoneInfo: TimeZoneInfo, sdkInstance: SdkInstance): JSONObject =
        getSdkMeta(sdkInstance)
            .put("device_id", deviceDetails.deviceId)
            .put("model", deviceDetails.model)
            .put("os_version", deviceDetails.osVersion)
            .put("timezone", timeZoneInfo.id)
            .put("timezone_offset", timeZoneInfo.offsetMillis)

    // Rows

    override fun saveAttribute(attributeEntity: AttributeEntity) {
        // The attribute name becomes the row key and the last tracked time its timestamp. Because
        // the entry has no id, the database assigns one.
        insert("ATTRIBUTE_CACHE", attributeEntity.name, attributeEntity.value, attributeEntity.lastTrackedTime)
    }

    override fun updateAttribute(attributeEntity: AttributeEntity) {
        // The id -1 keeps _id out of the written values, so the row keeps its id and is found by
        // key instead.
        val entry = KeyValueEntry(-1, attributeEntity.lastTrackedTime, attributeEntity.name, attributeEntity.value)
        // Every row in the cache whose key equals the name is overwritten with the new value and
        // time.
        database.dbAdapter.update("ATTRIBUTE_CACHE", storageAdapter.contentValuesFromKeyValueEntry(entry), byKey(entry.key))
    }

    /**
     * When several rows share the key, the one with the lowest _id is taken. Returns null when no
     * row matches.
     */
    override fun getAttribute(key: String): AttributeEntity? =
        entries("ATTRIBUTE_CACHE", byKey(key)).firstOrNull()?.let { AttributeEntity(it.key, it.value, it.timestamp) }

    override fun removeAttribute(key: String) {
        database.dbAdapter.delete("ATTRIBUTE_CACHE", byKey(key))
    }

    /**
     * Data points have no key: the details are the value and the point's time is the timestamp.
     */
    override fun insertDataPoint(dataPointEntity: DataPointEntity): Long =
        insert("DATAPOINTS", "", dataPointEntity.details, dataPointEntity.time)

    override fun updateDataPoint(dataPointEntity: DataPointEntity): Int {
        val entry = KeyValueEntry(dataPointEntity.id, dataPointEntity.time, "", dataPointEntity.details)
        // Matches on the row id carried by the entity and returns what dbAdapter.update returns.
        return database.dbAdapter.update("DATAPOINTS", storageAdapter.contentValuesFromKeyValueEntry(entry), byId(entry.id))
    }

    override fun deleteDataPoints(dataPointEntity: DataPointEntity): Int =
        database.dbAdapter.delete("DATAPOINTS", byId(dataPointEntity.id))

    override fun getDataPoints(): List<DataPointEntity> {
        try {
            val entries = entries("DATAPOINTS")
            // An empty table is logged and still gives an empty list.
            if (entries.isEmpty()) sdkInstance.logger.log(message = LocalRepoEmptyCursorLog(this))
            return entries.map { DataPointEntity(it.id, it.timestamp, it.value) }
        } catch (t: Throwable) {
            // A failure while reading is logged at level 1 and also gives an empty list, so
            // callers cannot tell it apart from an empty table.
            sdkInstance.logger.log(1, t, message = LocalRepoDataPointsLog(this))
            return emptyList()
        }
    }

    override fun getDataPointCount(): Int = count("DATAPOINTS")

    override fun insertDeviceAttribute(deviceAttributeEntity: DeviceAttributeEntity): Long =
        insert("DEVICE_ATTRIBUTES", deviceAttributeEntity.name, deviceAttributeEntity.value)

    // Returns how many attributes were inserted.
    override fun insertDeviceAttributes(deviceAttributes: List<DeviceAttributeEntity>): Long {
        // Each attribute is inserted on its own with the current time as timestamp; the row ids
        // returned are not kept.
        deviceAttributes.forEach { insertDeviceAttribute(it) }
        return deviceAttributes.size.toLong()
    }

    /**
     * The entity goes straight to the storage adapter. Its id decides whether _id is written (any
     * id but -1) or assigned by the database.
     */
    override fun insertKeyValue(keyStoreEntity: KeyStoreEntity): Long =
        database.dbAdapter.insert("KEY_VALUE_STORE", storageAdapter.contentValuesFromKeyValueEntry(keyStoreEntity))

    override fun deleteByKey(key: String) {
        database.dbAdapter.delete("KEY_VALUE_STORE", byKey(key))
    }

    // Each batch is stored as its text.
    override fun saveBatchedData(batches: ArrayList<*>) {
        // Each element is stored with toString() as its value, an empty key and the current time.
        batches.forEach { insert("BATCH_DATA", "", it.toString()) }
    }

    fun getBatchedData(): List<String> {
        try {
            // Values come back in ascending _id order.
            return entries("BATCH_DATA").map { it.value }
        } catch (t: Throwable) {
            // Read failures are logged at level 1 and give an empty list.
            sdkInstance.logger.log(1, t, message = BatchedDataLogOne(this))
            return emptyList()
        }
    }

    override fun getBatchCount(): Int = count("BATCH_DATA")

    override fun saveSession(sessionData: SessionData) {
        // The session id is the key, the value is empty, and the start time is the timestamp.
        insert("SESSIONS", sessionData.sessionId, "", sessionData.startTime)
    }

    override fun getAllSessions(): List<SessionData> = entries("SESSIONS").map { SessionData(it.key, it.timestamp) }

    /**
     * Takes the row with the highest _id, because entries sorts ascending. Returns null when there
     * are no sessions.
     */
    override fun getSession(): SessionData? = getAllSessions().lastOrNull()

    override fun getSessionCount(): Long = count("SESSIONS").toLong()

    override fun getInAppCampaigns(): List<InAppCampaign> =
        entries("INAPP_CAMPAIGNS").map { InAppCampaign(it.key, it.value) }

    // Clearing

    // Clears every table but the settings in KEY_VALUE_STORE.
    override fun clearAllTables() {
        // Keeps the settings while emptying every other table in LocalDatabase.TABLES.
        LocalDatabase.TABLES.filter { it != "KEY_VALUE_STORE" }.forEach { clear(it) }
    }

    // Clears every table, the settings too.
    override fun resetDatabase() {
        clearAllTables()
        // Runs after the other tables are cleared, and empties the settings table too.
        clearKeyStore()
    }

    override fun clearDataPoints() = clear("DATAPOINTS")

    override fun clearDeviceAttributes() = clear("DEVICE_ATTRIBUTES")

    override fun clearKeyStore() = clear("KEY_VALUE_STORE")

    override fun clearBatchData() = clear("BATCH_DATA")

    override fun clearCache() = clear("ATTRIBUTE_CACHE")

    override fun clearInAppData() = clear("INAPP_CAMPAIGNS")

    override fun clearSession() {
        clear("SESSIONS")
        // Also deletes session_start, so getSessionStart reads 0 afterwards.
        deleteByKey("session_start")
    }

    override fun clearPendingData() {
        clearDataPoints()
        // Pending data is the data points and batches that have not been sent yet.
        clearBatchData()
    }

    override fun clearPushData() {
        deleteByKey("fcm_token")
        // After this, getFcmToken returns null and isDeviceRegistered returns false.
        deleteByKey("registration_id")
    }

    fun removeUserConfigurationOnLogout() {
        try {
            // Without user_id, isUserRegistered becomes false. Without the limits, getUserConfig
            // gives 0, so flush keeps every row.
            listOf("user_id", "unique_id", "batch_limit", "data_point_limit").forEach { deleteByKey(it) }
            clearCache()
        } catch (t: Throwable) {
            // Failures are logged, not thrown. If a delete fails, the keys after it and the cache
            // stay as they were.
            sdkInstance.logger.log(1, t, message = LocalRepoLogoutConfigLog(this))
        }
    }

    // Deletes data points and batches older than DATA_EXPIRY_MILLIS.
    override fun deleteExpiredData() {
        // The cutoff is now minus 30 days. For example, with now at 1,000,000,000,000 ms it is
        // 997,408,000,000, and rows with an earlier timestamp are deleted.
        val before = arrayOf((System.currentTimeMillis() - DATA_EXPIRY_MILLIS).toString())
        listOf("DATAPOINTS", "BATCH_DATA").forEach {
            database.dbAdapter.delete(it, WhereClause("timestamp < ? ", before))
        }
    }

    // Keeps only the newest batches and data points within the user's limits (0 keeps all).
    override fun flush() {
        val config = getUserConfig()
        // Batches are trimmed first, then data points, each against its own limit.
        for ((table, limit) in listOf("BATCH_DATA" to config.batchLimit, "DATAPOINTS" to config.dataPointLimit)) {
            // A limit of 0 or below leaves that table untouched.
            if (limit <= 0) continue
            // Keeps the rows with the highest _id up to the limit. For example, with limit 3 and
            // ids 1 to 5, ids 1 and 2 are deleted.
            database.dbAdapter.helper.writableDatabase.execSQL(
                "DELETE FROM $table WHERE _id NOT IN (SELECT _id FROM $table ORDER BY _id DESC LIMIT ?)", arrayOf(limit)
            )
        }
    }

    /**
     * VACUUM rebuilds the database file, which returns the space freed by deletes to the system.
     */
    override fun compactDatabase() = database.dbAdapter.helper.writableDatabase.execSQL("VACUUM")

    override fun close() = database.dbAdapter.helper.close()

    private fun getString(key: String): String? = keyValueStore.get(key)?.value

    /**
     * For example, stored text "abc" or a missing key both give 0.
     */
    private fun getLong(key: String): Long = getString(key)?.toLongOrNull() ?: 0L

    private fun byKey(key: String) = WhereClause("key = ? ", arrayOf(key))

    private fun byId(id: Long) = WhereClause("_id = ? ", arrayOf(id.toString()))

    /**
     * The timestamp defaults to the time of the call. The id -1 lets the database assign the row
     * id, and the call returns what dbAdapter.insert returns.
     */
    private fun insert(table: String, key: String, value: String, timestamp: Long = System.currentTimeMillis()): Long =
        database.dbAdapter.insert(table, storageAdapter.contentValuesFromKeyValueEntry(KeyValueEntry(-1, timestamp, key, value)))

    private fun entries(table: String, whereClause: WhereClause? = null): List<KeyValueEntry> {
        // The projection puts the columns in the order keyValueEntryFromCursor reads them by
        // index. A null cursor gives an empty list.
        val cursor = database.query(table, QueryParams(KeyValueColumns.projection, whereClause, "_id ASC")) ?: return emptyList()
        // use closes the cursor even when reading throws. The sequence stops at the first
        // moveToNext that returns false.
        return cursor.use { generateSequence { if (it.moveToNext()) storageAdapter.keyValueEntryFromCursor(it) else null }.toList() }
    }

    /**
     * Counts every row of the table through the readable database, with no filter.
     */
    private fun count(table: String): Int =
        DatabaseUtils.queryNumEntries(database.dbAdapter.helper.readableDatabase, table).toInt()

    private fun clear(table: String) {
        // A null where clause deletes every row of the table.
        database.dbAdapter.delete(table, null)
    }

    companion object {
        /**
         * Thirty days in milliseconds: 2,592,000,000.
         */
        const val DATA_EXPIRY_MILLIS = 30L * 24 * 60 * 60 * 1000
    }
}
