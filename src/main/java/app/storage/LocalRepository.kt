/*
 * Declares the storage contract the rest of the code works through: stored settings such as device
 * id, tokens, timestamps and limits; rows for data points, device attributes, key-store entries,
 * batches and sessions; and operations that clear, compact, flush or reset the stored data. Only
 * signatures are defined here, so each implementation decides how values are kept, encrypted or
 * removed.
 */
package app.storage

import campaign.CampaignState
import com.moengage.core.exceptions.InvalidEncryptionKeyException
import encryption.EncryptionKey
import entity.AttributeEntity
import entity.DataPointEntity
import entity.DeviceAttributeEntity
import entity.KeyStoreEntity
import inapp.InAppCampaign
import inapp.SecureState
import listener.SessionListener
import model.DeviceDetails
import model.SdkInstance
import model.UserConfig
import model.UserIdentity
import org.json.JSONException
import org.json.JSONObject
import preference.DevicePreference
import session.SessionData
import timezone.TimeZoneInfo

/**
 * Getters with nullable returns, such as getDeviceId, getAppId or getFcmToken, let an
 * implementation report an absent value, so callers must check for null before use.
 */
interface LocalRepository {
    fun setLastBatchTime(time: Long)

    fun clearAllTables()

    fun setSessionStart(time: Long)

    fun setFirstLaunch(isFirstLaunch: Boolean)

    @Throws(JSONException::class)
    fun getUserConfig(): UserConfig

    /**
     * getSecureState may fail on either an invalid encryption key or malformed JSON, and this
     * annotation exposes both to Java callers.
     */
    @Throws(InvalidEncryptionKeyException::class, JSONException::class)
    fun getSecureState(): SecureState

    fun saveAttribute(attributeEntity: AttributeEntity)

    fun getAttribute(key: String): AttributeEntity?

    fun getLastSyncTime(): Long

    fun isFirstLaunch(): Boolean

    fun isTrackingEnabled(): Boolean

    fun saveSession(sessionData: SessionData)

    /**
     * Insert methods return a Long and delete or update methods return an Int, so callers get a
     * numeric result from each write.
     */
    fun insertDataPoint(dataPointEntity: DataPointEntity): Long

    fun isSyncRequired(): Boolean

    fun insertDeviceAttribute(deviceAttributeEntity: DeviceAttributeEntity): Long

    /**
     * The batches list is star-typed, so the contract does not fix the element type;
     * implementations and callers must agree on it.
     */
    fun saveBatchedData(batches: ArrayList<*>)

    fun getDeviceId(): String?

    fun setDeviceId(deviceId: String)

    fun setLastSyncTime(time: Long)

    fun resetDatabase()

    fun getDeviceDetails(): DeviceDetails

    fun getTimeZoneInfo(): TimeZoneInfo

    fun getUniqueId(): String?

    fun setCampaignState(state: CampaignState)

    fun getSdkVersion(): String?

    fun getStoredKeys(): Set<String>

    fun deleteByKey(key: String)

    fun close()

    fun getAllSessions(): List<*>

    fun isUserRegistered(): Boolean

    fun saveUserIdentity(userIdentity: UserIdentity)

    fun compactDatabase()

    fun deleteExpiredData()

    /**
     * getSdkMeta takes its own SdkInstance argument and may throw JSONException while building the
     * returned object.
     */
    @Throws(JSONException::class)
    fun getSdkMeta(sdkInstance: SdkInstance): JSONObject

    fun clearDataPoints()

    fun clearDeviceAttributes()

    fun getSessionStart(): Long

    fun getUserIdentity(): UserIdentity

    fun getAppId(): String?

    fun isSdkEnabled(): Boolean

    fun getCampaignState(): CampaignState

    fun removeAttribute(key: String)

    fun deleteDataPoints(dataPointEntity: DataPointEntity): Int

    fun getDataPoints(): List<*>

    fun getInAppCampaigns(): List<InAppCampaign>

    fun isOptedOut(): Boolean

    fun setDataEncrypted(isEncrypted: Boolean)

    fun getRegistrationId(): String?

    @Throws(JSONException::class)
    fun buildConfigJson(deviceDetails: DeviceDetails, timeZoneInfo: TimeZoneInfo, sdkInstance: SdkInstance): JSONObject

    fun setSessionListener(listener: SessionListener)

    fun setAppId(appId: String)

    fun getFcmToken(): String?

    fun getDataPointCount(): Int

    fun clearKeyStore()

    fun updateAttribute(attributeEntity: AttributeEntity)

    fun setUserId(userId: String)

    /**
     * The bulk insert returns a single Long for the whole list, unlike insertDeviceAttribute,
     * which takes one entity.
     */
    fun insertDeviceAttributes(deviceAttributes: List<DeviceAttributeEntity>): Long

    fun getSessionListener(): SessionListener?

    fun clearPendingData()

    fun setLastDataPointTime(time: Long)

    fun saveKeys(keys: Set<String>)

    fun setBatchLimit(batchLimit: Int)

    fun getLastBatchTime(): Long

    fun insertKeyValue(keyStoreEntity: KeyStoreEntity): Long

    fun getInstallTime(): Long

    fun getDevicePreference(key: String): DevicePreference?

    fun getLastDataPointTime(): Long

    fun getSessionCount(): Long

    fun getSession(): SessionData?

    fun saveDevicePreference(preference: DevicePreference)

    fun clearPushData()

    fun setInstallTime(time: Long)

    fun setDataPointLimit(dataPointLimit: Int)

    fun isDeviceRegistered(): Boolean

    fun clearSession()

    fun setFcmToken(token: String)

    fun flush()

    fun updateDataPoint(dataPointEntity: DataPointEntity): Int

    fun getBatchCount(): Int

    fun clearCache()

    fun clearInAppData()

    fun getUserId(): String?

    fun clearListeners()

    fun getEncryptionKey(): EncryptionKey

    fun clearBatchData()

    fun getAdvertisingId(): String?
}
