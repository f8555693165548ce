package unnamed

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.launch
import ru.nortezo.mcc.eventbus.EventBus

internal class SettingsMenuViewModel(
    private val settingsUiConfigRepository: SettingsUiConfigRepository,
    private val router: ScreenCallbacks,
    private val eventBus: EventBus,
) {
    companion object {
        private const val TAG = "SettingsMenuViewModel"
    }

    /**
     * Events are state-update functions; with no replay, updates emitted before collection are not
     * seen later.
     */
    private val events = MutableSharedFlow<(SettingsMenuViewState) -> SettingsMenuViewState>(
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    /**
     * Each update is applied in order to the previous view state; every new collection also adds
     * another config subscription.
     */
    val configFlow: Flow<SettingsMenuViewState> = events
        .runningFold(SettingsMenuViewState()) { viewState, update -> update(viewState) }
        .onStart {
            // Config changes are debounced by 100 ms on the IO scheduler; each replaces the
            // config, rebuilds authorizedItems from every category's item keys, and clears
            // loading.
            subscriptions.add(
                settingsUiConfigRepository
                    .observeConfig()
                    .subscribeOn(Schedulers.io())
                    .debounce(100, TimeUnit.MILLISECONDS)
                    .doOnError(LoggingConsumer.errorConsumer)
                    .subscribeBy(onNext = { config ->
                        events.tryEmit { oldViewState ->
                            oldViewState.copy(
                                config = config,
                                authorizedItems = config.categories
                                    .flatMap { it.itemConfigs.keys }
                                    .toSet(),
                                authorized = oldViewState.authorized.takeIf {
                                    // Authorized is kept only when it equals the previous
                                    // authorizedItems; otherwise it becomes empty.
                                    oldViewState.authorizedItems == it
                                }.orEmpty(),
                                loading = false,
                            )
                        }
                    })
            )
        }

    private val subscriptions = mutableListOf<Disposable>()

    private val scope = CoroutineUtils.createScope(TAG, Dispatchers.IO)

    /**
     * Returns at once; the event is posted later on the IO scope.
     */
    fun publishEvent(eventQualifier: String) {
        scope.launch {
            eventBus.post(ChannelEvents.MessageEvent(eventQualifier = eventQualifier))
        }
    }
}
