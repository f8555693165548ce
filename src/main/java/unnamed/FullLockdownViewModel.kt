package unnamed

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

class FullLockdownViewModel(
    private val emergencyDialerPolicy: EmergencyDialerPolicy,
    private val screenLockConfigRepository: ScreenLockConfigRepository
) {
    /**
     * Events are reducers, and runningFold applies them in order. No replay or extra buffer
     * capacity is set here, so events are queued through emitFlowLambda, which suspends.
     */
    internal val eventFlow = MutableSharedFlow<(FullLockdownViewState) -> FullLockdownViewState>(
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    val disposables = ArrayList<Disposable>()
    private val scope = CoroutineUtils.createScope("FullLockdownViewModel", Dispatchers.IO)

    /**
     * States and screen_lock observer
     */
    val state: StateFlow<FullLockdownViewState> = eventFlow
        // Accumulate events to the state
        .runningFold(
            initial = FullLockdownViewState(),
            operation = { state, event -> event(state) }
        )
        .onStart {
            // onStart runs when stateIn begins collecting, which under SharingStarted.Lazily is
            // the first subscriber. Emissions are debounced by 100 ms. The same config
            // again is filtered out.
            disposables += screenLockConfigRepository.observeCurrentConfig()
                .observeOn(Schedulers.io())
                .debounce(100, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribe(ScreenLockConfigHandler(this@FullLockdownViewModel)::invoke)
            // The policy is read on the io scheduler after a 200 ms delay.
            disposables +=
                Single.fromCallable<Boolean> { emergencyDialerPolicy.isEmergencyDialerAvailable() }
                    .subscribeOn(Schedulers.io())
                    .delaySubscription(200, TimeUnit.MILLISECONDS)
                    .subscribe {
                        scope.launch { emitFlowLambda {
                            it.copy(emergencyButtonEnabled = emergencyDialerPolicy.isEmergencyDialerAvailable())
                        } }
                    }
        }
        .stateIn(scope, started = SharingStarted.Lazily, initialValue = FullLockdownViewState())

    /** The full-lockdown screen's emergency button opens the platform's emergency dialer. */
    fun launchEmergencyDialer() = emergencyDialerPolicy.launchEmergencyDialer()

    companion object {
        private const val INITIAL_VERSION = 0
    }
}
