/*
 * Drives the Wi-Fi settings screen: each change to the screen state is a function pushed into a
 * shared flow and folded into stateFlow, starting from the default state. Collecting stateFlow
 * starts three things, in this order: a repeating network scan, a job that observes Wi-Fi state
 * and connects each network selected in the repository, and a check of whether the on/off switch
 * can be used. Scan results and errors become state changes, and errors are mapped to an Outcome
 * by Wi-Fi state, permissions and exception type. Connection-change events from the event bus
 * record a time, so that some scan errors are hidden just after a connection change.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.launch
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.location.domain.model.exception.LocationSettingsStateChangeException
import ru.nortezo.mcc.wifi.domain.model.WifiConnectionStatus
import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

/**
 * A state change takes the current view state and returns the next one; stateFlow applies these in
 * the order they are emitted.
 */
private typealias UpdateStateBlock = (WifiNetworksSettingsViewState) -> WifiNetworksSettingsViewState

@SuppressLint("StaticFieldLeak")
class WifiSettingsViewModel(
    private val context: Context,
    private val getWifiConnectedNetworkInfoUseCase: GetWifiConnectedNetworkInfoUseCase,
    private val scanWifiNetworksUseCase: ScanWifiNetworksUseCase,
    private val router: ServiceBundle,
    private val wifiNetworkConfigurationUiRepository: WifiNetworkConfigurationUiRepository,
    val wifiStateSupervisorFactory: WifiStateSupervisorFactory,
    val eventBus: EventBus,
    private val getSavedWifiNetworksUseCase: GetSavedWifiNetworksUseCase,
    private val connectWifiNetworkByIdUseCase: IntListener,
    private val checkWifiStateManagementAvailableUseCase: CheckWifiStateManagementAvailableUseCase,
    internal val wiFiStateRepository: WiFiStateRepository,
) : BaseViewModel() {

    /**
     * This subscription records lastConnectionChangeTime, and each startNetworkScan disposes it
     * and creates a new one.
     */
    var refreshSubscription: Disposable? = null
    /**
     * This job is cancelled and launched again each time stateFlow collection starts, so earlier
     * collections do not leave a second observer and connector running.
     */
    private var stateJob: Job? = null
    /**
     * startNetworkScan cancels this job before launching another, so this field holds at most one
     * live scan loop.
     */
    internal var scanJob: Job? = null
    /**
     * This starts at construction time, so an IllegalStateException in a scan within 10 s of
     * construction is only logged.
     */
    private var lastConnectionChangeTime: Long =  System.currentTimeMillis()

    /**
     * The flow has no replay buffer, so an update reaches only the collectors that are subscribed
     * when it is emitted.
     */
    private val stateUpdates = MutableSharedFlow<UpdateStateBlock>()
    val pendingActions = mutableListOf<Disposable>()
    val scope = createScope("WifiSettingsViewModel", Dispatchers.IO)

    /**
     * Each collector gets its own fold, which starts from a fresh default state.
     */
    val stateFlow: Flow<WifiNetworksSettingsViewState> = stateUpdates
        .runningFold(WifiNetworksSettingsViewState()) { state, block -> block(state) }
        .onStart {
            val available = checkWifiStateManagementAvailableUseCase.isAvailable()
            Logger.d("WifiSettingsViewModel", "[setSwitcherAvailableState] available=$available")
            updateState(WifiSettingsStateChanges.switcherAvailable(available))
        }
        .onStart {
            // Cancelling the job from an earlier collection keeps only one observer and connector
            // running.
            stateJob?.cancel()
            stateJob = scope.launch {
                // The observer runs in a child coroutine because the collect on the next line
                // suspends for as long as selectedNetworks keeps emitting.
                launch { WifiStateObserverLambda(this@WifiSettingsViewModel)() }
                wiFiStateRepository.selectedNetworks.collect { WifiNetworkConnector(this@WifiSettingsViewModel, it).connect() }
            }
        }
        .onStart { startNetworkScan() }

    /** A network chosen on the screen goes through the repository to the connecting collector. */
    suspend fun setActiveNetwork(network: WifiNetworkInfo) = wiFiStateRepository.selectNetwork(network)

    /**
     * A connected network is skipped. A saved network, found by SSID, is connected by its id; any
     * other network goes to the configuration repository and then to the router.
     */
    suspend fun connectNetwork(networkInfo: WifiNetworkInfo) {
        if (networkInfo.connectionStatus == WifiConnectionStatus.CONNECTED) return

        val savedNetworks = getSavedWifiNetworksUseCase()
        val networkId = savedNetworks[networkInfo.ssid]
        if (networkId != null) {
            // The exception is created before the call, so its stack trace points here; a failure
            // from the connect call becomes its cause and is thrown, and the scan restart below is
            // skipped.
            val superException = lazy { Exception() }.value
            runCatching { connectWifiNetworkByIdUseCase.onChanged(networkId) }
                .onFailure { throw superException.initCause(it) }
            startNetworkScan()
        } else {
            wifiNetworkConfigurationUiRepository.enabled(networkInfo)
            router.onStart()
        }
    }

    /** The add button: the configuration screen opens for a network the user names. */
    fun addNetwork() = router.onStart()

    fun openSavedNetworks() = router.openWifiSavedNetworks()

    /** The on/off switch: the screen shows the switched state, and the scan restarts (Wi-Fi off ends it as Idle). */
    fun dispatch(change: WifiEnabledChanged) {
        updateState { it.copy(wifiEnabled = change.enabled) }
        startNetworkScan()
    }

    /** The retry button: one scan whose state goes straight to the screen; the scan loop (an error ends it) restarts. */
    suspend fun refreshConfiguredNetworks(): WifiNetworksSettingsViewState {
        // The state is built from a fresh default state rather than the folded one, and only the
        // switcher availability is carried over.
        val state = WifiNetworksSettingsViewState(wifiSwitcherAvailable = checkWifiStateManagementAvailableUseCase.isAvailable())
        val refreshed = runCatching {
            WifiSettingsStateChanges.networksScanned(scanWifiNetworksUseCase.getAvailableNetworks(), getWifiConnectedNetworkInfoUseCase())(state)
        }.getOrElse { WifiSettingsStateChanges.error(errorOutcome(it))(state) }
        // The loop restarts after the one-off scan, whether that scan succeeded or failed.
        startNetworkScan()
        return refreshed
    }

    internal fun postErrorState(error: Throwable) = updateState(WifiSettingsStateChanges.error(errorOutcome(error)))

    private fun errorOutcome(error: Throwable): Outcome {
        // The checks run in priority order. A WifiScanException while Wi-Fi is off gives Idle, not
        // Failed, and missing location permissions give Pending before the exception type is
        // looked at.
        val outcome = if (!wifiStateSupervisorFactory.resolveApi(FrameworkApiResolutionStrategy.MOST_SUITABLE).isWifiEnabled) {
            Outcome.Idle
        } else if (!arePermissionsGranted()) {
            Outcome.Pending
        } else if (error is LocationSettingsStateChangeException) {
            Outcome.LocationDisabled
        } else if (error is WifiScanException) {
            Outcome.Failed
        } else {
            // Any other error keeps its message, or a fixed text when it has none.
            Outcome.Unknown(error.message ?: "No details found")
        }
        return outcome
    }

    // Treated as granted when the permission check itself fails
    private fun arePermissionsGranted(): Boolean = runCatching {
        val fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // Background location counts as granted below API level 29, where it is not a separate
        // permission.
        val background = Build.VERSION.SDK_INT < 29 || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
        fine && coarse && background
    }.getOrDefault(true)

    /**
     * Exceptions from either use case propagate to the scan loop, which decides whether to show
     * them.
     */
    private suspend fun loadNetworks() {
        val networks = scanWifiNetworksUseCase.getAvailableNetworks()
        val connected = getWifiConnectedNetworkInfoUseCase.invoke()
        Logger.i("WifiSettingsViewModel", "Scanned wifi networks: $networks, connected=$connected")
        updateState(WifiSettingsStateChanges.networksScanned(networks, connected))
    }

    /**
     * Each update is emitted from its own coroutine in viewModelScope, so callers never suspend.
     */
    internal fun updateState(block: UpdateStateBlock) {
        val emitUpdate: suspend CoroutineScope.() -> Unit = { stateUpdates.emit(block) }
        viewModelScope.launch(launchContext) { emitUpdate() }
    }

    fun startNetworkScan() {
        scanJob?.cancel()
        // Each tick at the scanTimeout interval posts scanStarted, waits 300 ms and then loads the
        // networks.
        scanJob = scope.launchTimer(initialDelay = 0.milliseconds, interval = scanTimeout) {
            updateState(WifiSettingsStateChanges.scanStarted())
            delay(300L)
            runCatching { loadNetworks() }.onFailure { error ->
                if (error !is CancellationException) {
                    Logger.e("WifiSettingsViewModel", "Networks scan finished with error: $error")
                    // An IllegalStateException is hidden when a connection change came within the
                    // last 10 s. With a change at t=100000 ms and the error at t=105000 ms, 100000
                    // > 95000, so the error is only logged; at t=111000 ms, 100000 <= 101000, so
                    // it is shown. Any other error type is always shown.
                    if (error !is IllegalStateException || lastConnectionChangeTime <= System.currentTimeMillis() - recentChangeWindowMillis) {
                        postErrorState(error)
                        throw error
                    }
                    Logger.d("WifiSettingsViewModel", "Connection changed recently, skip show error")
                }
            }
        }
        // The subscription is replaced on every call, so only one listener updates the timestamp.
        refreshSubscription?.dispose()
        // Each WifiConnectionChangedEvent from the bus is observed on the IO scheduler and records
        // the time that the check above reads.
        refreshSubscription = launch(
            eventBus.observe().ofType(WifiConnectionChangedEvent::class.java).observeOn(Schedulers.io())
        ) {
            lastConnectionChangeTime = System.currentTimeMillis()
        }
    }

    // Companion object for constants
    companion object {
        /**
         * This is the interval between scan ticks.
         */
        private val scanTimeout = 30.seconds
        /**
         * IllegalStateException scan errors are only logged for 10 000 ms after a connection
         * change.
         */
        private val recentChangeWindowMillis = TimeUnit.SECONDS.toMillis(10L)
    }
}
