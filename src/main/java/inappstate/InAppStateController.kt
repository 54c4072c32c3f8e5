/*
 * The in-app state of one SDK instance as the debugger shows it: the state and visibility it publishes,
 * and the repository that disabling in-app messages (EventRunnable kind 15) resets and clears.
 */
package inappstate

import inappcore.ActivityTracker
import inappcore.InAppCacheManager
import inappcore.InAppModuleFactory
import inappmodel.InAppMessageVisibilityType
import lokal.libraries.common.utils.UpdatableLiveData
import model.SdkInstance
import registry.InAppRegistry
import sdkstate.InAppState

class InAppStateController(val sdkInstance: SdkInstance, val repository: InAppRepository = InAppRepository(sdkInstance)) {

    val state = UpdatableLiveData<InAppState>()

    val visibility = UpdatableLiveData<InAppMessageVisibilityType>()
}

/** The in-app messages of an instance: those on show, their nudges and their registered campaigns. */
open class InAppRepository(private val sdkInstance: SdkInstance) {

    open fun resetState() {
        InAppModuleFactory.getInAppInstance(sdkInstance).viewManager.reset()
        InAppCacheManager.instance?.clearCache()
        ActivityTracker.isInAppVisible = false
    }

    fun clearStoredMessages() = InAppRegistry.getCampaigns(sdkInstance).clear()
}

class DisableStartMessage(private val controller: InAppStateController) : () -> Any {
    override fun invoke(): Any = "InApp_8.5.0_InAppStateController disableInApps() : ${controller.sdkInstance.instanceMeta.instanceId}"
}

class DisableFailedMessage(private val controller: InAppStateController) : () -> Any {
    override fun invoke(): Any = "InApp_8.5.0_InAppStateController disableInApps() : failed for ${controller.sdkInstance.instanceMeta.instanceId}"
}
