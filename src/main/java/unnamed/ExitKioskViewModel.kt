package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import ru.nortezo.mcc.eventbus.EventBus

/** ВьюМодель окна выхода из режима киоска */
class ExitKioskViewModel(
    private val removeKioskScreenLockUseCase: RemoveKioskScreenLockUseCase,
    private val eventBus: EventBus
) {
    companion object {
        private const val ZERO_VALUE = 0
        private const val TAG = "ExitKioskViewModel"
    }

    /**
     * No replay and a suspending buffer: with the eager collector below, emit waits until the
     * event is taken.
     */
    internal val kioskEvents = MutableSharedFlow<ExitKioskViewState.() -> ExitKioskViewState>(
        replay = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    val viewModelScope = CoroutineUtils.createScope(TAG, Dispatchers.Default)

    /**
     * Each event is a reducer applied to the previous state. Eagerly starts collecting at
     * construction.
     */
    val uiState = kioskEvents
        .runningFold(ExitKioskViewState()) { state, event -> event.invoke(state) }
        .onStart { }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ExitKioskViewState())

    fun publishKioskEvent(event: ExitKioskViewState.() -> ExitKioskViewState) {
        // Blocks the calling thread until the event has been handed to the collector.
        runBlocking {
            kioskEvents.emit(event)
        }
    }

    /** The exit password as typed in the form (PasswordStateCollector). */
    fun onExitPasswordChanged(password: String) = publishKioskEvent { copy(password = password) }

    /**
     * The exit confirmed: the kiosk lock is removed with the password typed; a wrong password (or
     * a kiosk that can't be left by password) ends in the error state.
     */
    fun setAckGate() {
        viewModelScope.launch {
            publishKioskEvent(StateReducerFactory.createReducer(UiState2.Loading))
            val result = runCatching { removeKioskScreenLockUseCase.execute(uiState.value.password.orEmpty()) }
            publishKioskEvent(StateReducerFactory.createReducer(result.fold({ UiState2.Done }, { UiState2.Error(it) })))
        }
    }

    fun resetError() = publishKioskEvent(StateReducerFactory.createReducer(UiState2.Initial))

    fun publishMessage(messageText: String) {
        // Posting runs on the Default-dispatcher scope, not on the caller's thread.
        viewModelScope.launch {
            eventBus.post(ChannelEvents.MessageEvent(messageText))
        }
    }
}
