/*
 * Drives the settings menu screen: view-state changes are functions pushed into a shared flow and
 * folded onto a default state. Collecting the state flow starts a debounced Rx subscription to the
 * settings UI config, which pushes one such change per config. viewStates maps each folded state
 * to a loading or main view. Menu choices route to screens, and event qualifiers are posted to the
 * event bus off the caller's thread.
 */
package unnamed

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import io.reactivex.rxjava3.kotlin.subscribeBy
import ru.nortezo.mcc.eventbus.EventBus

class SettingsMenuViewModel(
    private val settingsUiConfigRepository: SettingsUiConfigRepository,
    private val router: ScreenLockRouter,
    private val eventBus: EventBus,
) {
    companion object {
        private const val TAG = "SettingsMenuViewModel"
    }

    /**
     * With no replay or extra buffer, emit suspends until collectors take the update, so the
     * runBlocking below holds the Rx thread meanwhile.
     */
    internal val events = MutableSharedFlow<(SettingsMenuViewState) -> SettingsMenuViewState>(
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    val configFlow: Flow<SettingsMenuViewState> = events
        .runningFold(SettingsMenuViewState()) { viewState, update -> update(viewState) }
        .onStart {
            // Config changes are debounced by 100 ms on the IO scheduler; each replaces the
            // config, rebuilds authorizedItems from the config's items, and clears
            // loading.
            disposables.add(
                settingsUiConfigRepository
                    .observeConfig()
                    .subscribeOn(Schedulers.io())
                    .debounce(100, TimeUnit.MILLISECONDS)
                    .doOnNext(LoggingConsumer.appSettingsConfigLogger)
                    .subscribeBy(onNext = { config ->
                        runBlocking { events.emit { oldViewState ->
                            oldViewState.copy(
                                config = config,
                                authorizedItems = config.availableSettings.toSet(),
                                authorized = oldViewState.authorized.takeIf {
                                    // Previously authorized items survive only if they equal the
                                    // old authorizedItems; for example, old items {WIFI, EXIT}
                                    // with authorized {WIFI} yield an empty set.
                                    oldViewState.authorizedItems == it
                                }.orEmpty(),
                                loading = false,
                            )
                        } }
                    })
            )
        }

    /** The menu as the screen shows it: loading until the first config arrives, then its items. */
    val viewStates: Flow<Any> = configFlow.map { state ->
        if (state.loading) ViewState.Loading(state.items) else ViewState.Main(state.items)
    }

    /**
     * Declared after configFlow, but it is read only inside onStart at collection time, so it is
     * initialized by then; each collection adds one subscription here.
     */
    val disposables = mutableListOf<Disposable>()

    val coroutineScope = CoroutineUtils.createScope(TAG, Dispatchers.IO)

    /** Opens the screen of the chosen menu item over the menu. */
    fun open(item: SettingsMenuItem) = when (item) {
        SettingsMenuItem.BRIGHTNESS -> router.openDisplaySettings()
        SettingsMenuItem.DEVICE_INFO -> router.openDeviceInfo()
        SettingsMenuItem.EXIT -> router.openExitKiosk()
        SettingsMenuItem.WIFI -> router.openWifiSettings()
    }

    fun publishEvent(eventQualifier: String) {
        // Returns at once; the post runs on the IO scope, so callers get no ordering or completion
        // signal.
        coroutineScope.launch {
            eventBus.post(ChannelEvents.MessageEvent(eventQualifier))
        }
    }
}
