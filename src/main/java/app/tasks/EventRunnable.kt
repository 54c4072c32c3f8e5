/*
 * Runs one action on a target object, chosen by the integer kind given at construction. run()
 * casts target to the type that branch needs, so a kind paired with the wrong target fails with
 * ClassCastException. The larger branches do four things: fold queued text-input commands into one
 * keyboard update, disable in-app messaging, run application start-up setup, and apply remote
 * config values before announcing success. Every call to run() repeats its branch's work. Apart
 * from the target, the only state involved is process-wide: preferences, loggers, the event bus
 * and static holders.
 */
package app.tasks

import analytics.PlaybackAnalyticsCollector

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.preference.PreferenceManager
import android.text.TextUtils
import android.webkit.WebView

import androidx.appcompat.widget.Toolbar

import appevents.AppEvent
import appinfo.AppVersion
import background.ContextTask
import callbacks.CallbackOwner

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.core.TransactionRunner
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import dates.DateUtils
import errors.ErrorReporter
import eventbus.AppEventBus
import feedback.FeedbackController

import get.lokal.matrimony.application.MatrimonyApplication

import inappmodel.InAppMessageVisibilityType
import inappstate.DisableFailedMessage
import inappstate.DisableStartMessage
import inappstate.InAppStateController
import inflation.InflationPump

import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor

import java.io.InputStream
import java.util.Date
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import loader.TaskLoader
import logging.AppLogger
import netutil.NetworkUtils
import playbackevents.ListenerEvent
import remoteconfig.*
import screens.ScreenOwner
import sdkstate.InAppState
import streams.StreamHandler
import textinput.TextInputDispatcher
import toggles.ToggleController
import tracking.TrackingEvent
import trackingparams.EventParams
import worker.WorkerHost

class EventRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as Toolbar).collapseActionView()
            1 -> {
                // Fold the queued commands into the final input and keyboard state.
                (target as TextInputDispatcher).pendingDispatch = null
                // Both refs are tri-state. Null means no command of that kind was seen, so nothing
                // is done for it. Example: an empty queue leaves both null, and the branch only
                // clears the queue.
                val startInput = Ref.ObjectRef<Boolean>()
                val keyboardShown = Ref.ObjectRef<Boolean>()
                val commands = target.commands
                val count = commands.size
                if (count > 0) {
                    val values = commands.content
                    for (i in 0 until count) {
                        // Later commands override earlier ones. StartInput and StopInput set both
                        // values, while Show and HideKeyboard change visibility only if input has
                        // not been stopped. Example: [StopInput, ShowKeyboard] leaves
                        // keyboardShown false, so the keyboard is hidden.
                        when (values[i] as TextInputDispatcher.Command) {
                            TextInputDispatcher.Command.StartInput -> {
                                startInput.element = true
                                keyboardShown.element = true
                            }
                            TextInputDispatcher.Command.StopInput -> {
                                startInput.element = false
                                keyboardShown.element = false
                            }
                            TextInputDispatcher.Command.ShowKeyboard, TextInputDispatcher.Command.HideKeyboard -> {
                                if (startInput.element != false) {
                                    // A single branch serves both commands, so the visibility
                                    // value is taken from which command this entry is.
                                    keyboardShown.element = values[i] == TextInputDispatcher.Command.ShowKeyboard
                                }
                            }
                            else -> {}
                        }
                    }
                }
                // The queue is cleared before the input-method calls, so anything queued during
                // them is kept for a later dispatch.
                commands.clear()
                // When input was started, the restart runs before the keyboard is shown. When
                // input was stopped, the restart runs after hiding, further down. Example:
                // [StartInput] gives restartInput then showSoftInput; [StopInput] gives
                // hideSoftInput then restartInput.
                if (startInput.element == true) {
                    target.inputMethod.restartInput()
                }
                if (keyboardShown.element != null) {
                    if (keyboardShown.element == true) {
                        target.inputMethod.showSoftInput()
                    } else {
                        target.inputMethod.hideSoftInput()
                    }
                }
                if (startInput.element == false) {
                    target.inputMethod.restartInput()
                }
            }
            2 -> {
                // A null element makes this a no-op, so clearing the ref stops a posted callback
                // from running.
                val callbackRef = target as Ref.ObjectRef<(() -> Unit)?>
                callbackRef.element?.invoke()
            }
            3 -> {
                val collector = target as PlaybackAnalyticsCollector
                // One timestamp is read and used both for sending and inside the ListenerEvent, so
                // the two agree.
                val eventTime = collector.currentEventTime()
                collector.sendEvent(eventTime, 1028, ListenerEvent(eventTime, 4))
                // Listeners are released only after the event has been sent.
                collector.listeners.release()
            }
            4 -> (target as androidx.media3.ui.c_2).p()
            5 -> (target as WorkerHost).worker.start()
            6 -> {
                val context = target as Context
                // Core size 0, max 1 and zero keep-alive give a single worker thread that ends as
                // soon as the queue is empty. Tasks queue without limit.
                val threadPoolExecutor = ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
                threadPoolExecutor.execute(ContextTask(context, 4))
            }
            7 -> {
                target as CallbackOwner
                throw NullPointerException()
            }
            8 -> StreamHandler.process(target as InputStream)
            9 -> (target as TaskLoader).load()
            10 -> (target as ToggleController).setEnabled(true)
            11 -> (target as com.google.android.material.timepicker.c_2).g()
            12 -> TransactionRunner.b(target as TransactionRunner)
            13 -> AppStartTrace.c(target as AppStartTrace)
            14 -> target as ScreenOwner
            15 -> {
                val controller = target as InAppStateController
                val repository = controller.repository
                val sdkInstance = controller.sdkInstance
                // Any failure is logged at level 1 and not rethrown. Steps after the failing one
                // are skipped, which can leave storage cleared while the old state is still
                // published.
                try {
                    sdkInstance.logger.log(message = DisableStartMessage(controller))
                    val inAppState = InAppState(-1L, 3, false)
                    // Storage is emptied before the new state and DISABLED visibility are
                    // published.
                    repository.resetState()
                    repository.clearStoredMessages()
                    controller.state.update(inAppState)
                    controller.visibility.update(InAppMessageVisibilityType.DISABLED)
                } catch (throwable: Throwable) {
                    sdkInstance.logger.log(1, throwable, message = DisableFailedMessage(controller))
                }
            }
            16 -> (target as FeedbackController).setActive(true)
            17 -> {
                val application = target as MatrimonyApplication
                val viewPumpBuilder = InflationPump.Builder()
                val config = CalligraphyConfig.Builder().build()
                viewPumpBuilder.interceptors.add(CalligraphyInterceptor(config))
                // toList copies the interceptors, so later changes to the builder do not reach the
                // installed instance.
                InflationPump.instance = InflationPump(
                    viewPumpBuilder.interceptors.toList(),
                    viewPumpBuilder.reflectiveInjection,
                    viewPumpBuilder.customViewInflation,
                )
                AppLogger.root.log("NetworkConnectionObserver4 init")
                try {
                    // The observer's state is seeded from a one-off check before the callback is
                    // registered, so it holds a value before any callback arrives.
                    val connectionState = if (NetworkUtils.isConnected(application)) {
                        lokal.libraries.common.utils.ConnectionState.CONNECTED
                    } else {
                        lokal.libraries.common.utils.ConnectionState.DISCONNECTED
                    }
                    lokal.libraries.common.utils.NetworkConnectionObserver.connectionState.update(connectionState)
                    lokal.libraries.common.utils.NetworkConnectionObserver.connectivityManager =
                        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    lokal.libraries.common.utils.NetworkConnectionObserver.networkCallback =
                        lokal.libraries.common.utils.ConnectivityCallback()
                    // Only networks that report the internet capability trigger the callback.
                    val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
                    lokal.libraries.common.utils.NetworkConnectionObserver.connectivityManager?.registerNetworkCallback(
                        request,
                        lokal.libraries.common.utils.NetworkConnectionObserver.networkCallback,
                    )
                } catch (e: Exception) {
                    // Failures here are logged and start-up continues without a registered
                    // callback.
                    AppLogger.root.log("Exception while initializing connectivityManager")
                    e.printStackTrace()
                }
                // Application.getProcessName needs API 28, the same level that
                // setDataDirectorySuffix needs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        val processName = Application.getProcessName()
                        val packageName = application.packageName
                        // Only processes whose name differs from the package get a suffix. WebView
                        // does not allow one data directory to be shared by several processes of
                        // an app.
                        if (packageName != processName) {
                            WebView.setDataDirectorySuffix(processName)
                        }
                    } catch (e: Exception) {
                        // Errors here are recorded to Crashlytics as non-fatal and start-up
                        // continues.
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                // A missing first_launch key counts as a first launch and skips day counting. This
                // code never writes that key.
                if (!lokal.libraries.common.utils.PreferenceUtils.getBoolean(application, "first_launch", true)) {
                    // The default 0 gives the epoch date, so a missing timestamp is compared
                    // against a date far in the past.
                    val lastAppLaunchTime = lokal.libraries.common.utils.PreferenceUtils.getLong(
                        application,
                        "prev_app_launch_time",
                        0,
                    )
                    val previousDateForLaunchTime = Date(lastAppLaunchTime)
                    val currentDateForApplicationLaunch = Date(System.currentTimeMillis())
                    val isSameAppLaunchDay = DateUtils.isSameDay(
                        previousDateForLaunchTime,
                        currentDateForApplicationLaunch,
                    )
                    // The timestamp is overwritten on every non-first launch, after the comparison
                    // has used the old value.
                    lokal.libraries.common.utils.PreferenceUtils.putLong(
                        application,
                        "prev_app_launch_time",
                        System.currentTimeMillis(),
                    )
                    // launch_day_count grows by at most one per launch. Consecutive launches that
                    // isSameDay judges to fall on the same day add nothing.
                    if (!isSameAppLaunchDay) {
                        lokal.libraries.common.utils.CountUtils.increment(application, "launch_day_count")
                    }
                }
                val prefs = PreferenceManager.getDefaultSharedPreferences(application)
                // Update the Firebase token when a token is stored and the update was not recorded yet.
                val lokalUserToken = prefs?.getString("lokal_token", null)
                if (!TextUtils.isEmpty(lokalUserToken)) {
                    // A null application context is logged and treated as "flag unset", so the
                    // token update still runs.
                    val applicationContext: Context? = application.applicationContext
                    val preferences: SharedPreferences?
                    if (applicationContext == null) {
                        FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                        preferences = null
                    } else {
                        preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                    }
                    if (preferences == null || !preferences.getBoolean("is_firebase_token_updated", false)) {
                        val loginManager = application.commonLokalRetrofitClient
                        loginManager.updateFirebaseToken("application")
                    }
                }
                // This helper takes the default before the key. A result of -1 means no version
                // has been stored.
                val previousVersion = lokal.libraries.common.utils.PreferenceUtils.getInt(
                    application,
                    -1,
                    "current_version",
                )
                val currentVersion = AppVersion.versionCode.value
                // The branch runs only when the current version is known and the stored one is
                // missing or different. Example: stored 41, current 42 stores 41 under
                // previous_version and calls onAppUpdated. Stored -1 calls onFreshInstall. Equal
                // versions do nothing. current_version is not written here.
                if (currentVersion != -1 && (
                    previousVersion == -1 || previousVersion != currentVersion
                    )
                ) {
                    if (previousVersion == -1) {
                        application.versionTracker().onFreshInstall()
                    } else {
                        lokal.libraries.common.utils.PreferenceUtils.putInt(
                            application,
                            previousVersion,
                            "previous_version",
                        )
                        application.versionTracker().onAppUpdated()
                    }
                }
            }
            18 -> {
                ErrorReporter.report(target)
                throw NullPointerException()
            }
            else -> { // Remote Config Integration
                // The cast shadows the property, so every binding below receives the
                // RemoteConfigBinder.
                val target = target as RemoteConfigBinder
                val gson = Gson()
                // One Gson instance and one List<String> type are shared by the bindings that
                // parse string-list values.
                val stringListType = object : TypeToken<List<String>>() {}.type

                // Execute all configs
                RemoteConfigBinder.bind(ContactUsNumberBinding(target))
                RemoteConfigBinder.bind(ContactUsEmailBinding(target))
                RemoteConfigBinder.bind(ShowPaymentCancelVideoVariantBinding(target))
                RemoteConfigBinder.bind(HelpWhatsappNumberBinding(target))
                RemoteConfigBinder.bind(MinSupportedVersionBinding(target))
                RemoteConfigBinder.bind(ForceUpdateEnabledBinding(target))
                RemoteConfigBinder.bind(VerificationDocumentTypesBinding(target, gson, stringListType))
                RemoteConfigBinder.bind(ProfilePhotoMandatoryBinding(target))
                RemoteConfigBinder.bind(MaxProfilePhotosBinding(target))
                RemoteConfigBinder.bind(FeedPageSizeBinding(target))
                RemoteConfigBinder.bind(ShowRatingPromptBinding(target))
                RemoteConfigBinder.bind(SupportedDistrictsBinding(target, gson, stringListType))
                RemoteConfigBinder.bind(PaymentOfferDurationBinding(target))
                RemoteConfigBinder.bind(RazorpayEnabledBinding(target))
                RemoteConfigBinder.bind(PaymentPackagesConfigBinding(gson, target))
                RemoteConfigBinder.bind(TermsUrlBinding(target))
                RemoteConfigBinder.bind(OnboardingConfigBinding(gson, target))
                RemoteConfigBinder.bind(PrivacyPolicyUrlBinding(target))
                RemoteConfigBinder.bind(ReferralEnabledBinding(target))
                RemoteConfigBinder.bind(InterestsStepEnabledBinding(target))
                RemoteConfigBinder.bind(ShareMessageBinding(target))
                RemoteConfigBinder.bind(DailyUnlockLimitBinding(target))
                RemoteConfigBinder.bind(InAppUpdatePriorityBinding(target))
                RemoteConfigBinder.bind(BlockedWordsBinding(target, gson, stringListType))
                RemoteConfigBinder.bind(NudgeIntervalHoursBinding(target))
                RemoteConfigBinder.bind(TruecallerLoginEnabledBinding(target))
                RemoteConfigBinder.bind(ConfigCacheExpiryBinding(target))

                val refreshTime = System.currentTimeMillis()
                // The sync time is written only after every binding has returned.
                lokal.libraries.common.utils.PreferenceUtils.putLong(target.context, "remote_config_sync_time", refreshTime)

                val eventBus = AppEventBus.getDefault()
                val successEventType = AppEvent.Type.REMOTE_CONFIG_SUCCESS
                val remoteConfigEvent = AppEvent()
                remoteConfigEvent.type = successEventType
                // Success is reported twice: once on the in-app event bus, then as a tracking
                // event below.
                eventBus.post(remoteConfigEvent)
                val successEvent = TrackingEvent()
                successEvent.owner = "remote_config_worker"
                val params = EventParams()
                params.setStatus("success")
                // The tracking event goes out under the name "conversion" with owner
                // remote_config_worker and status success.
                successEvent.send("conversion", successEvent.owner, params.values)
            }
        }
    }
}
