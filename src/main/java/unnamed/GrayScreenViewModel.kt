/*
 * Builds gray-screen state from commands that arrive on an RxJava stream from
 * GrayScreenCommandChannel, and sends command results back through the same channel. Each incoming
 * command becomes a reducer in commandResults, which is folded into a GrayScreenViewState,
 * debounced and held as an eagerly started StateFlow. Posting a result also sends None to the
 * channel when the posted command is the current one.
 */
package unnamed

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommandResult
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommandResultData

@OptIn(ExperimentalCoroutinesApi::class)
class GrayScreenViewModel(private val grayScreenCommandRepository: GrayScreenCommandChannel) {
    private val scope = "GrayScreenViewModel".createScope(Dispatchers.Default)

    // Каждый элемент потока - функция перехода к новому состоянию экрана
    internal val commandResults =
        MutableSharedFlow<(GrayScreenViewState) -> GrayScreenViewState>(
            onBufferOverflow = BufferOverflow.SUSPEND,
        )

    private var commandSubscription: Disposable? = null

    /**
     * onStart runs once, when stateIn begins collecting at construction, and that is when the Rx
     * subscription is made. Each reducer ignores the previous state and replaces it with a fresh
     * state that holds only the new command. With the 200 ms debounce, a burst of commands inside
     * that window leaves only the last one in state.value.
     */
    val state: StateFlow<GrayScreenViewState> =
        commandResults
            .runningFold(GrayScreenViewState()) { viewState, reducer -> reducer(viewState) }
            .debounce(DEBOUNCE_MILLIS)
            .onStart {
                commandSubscription =
                    grayScreenCommandRepository
                        .commandFlow
                        .ofType(GrayScreenCommand::class.java)
                        .observeOn(Schedulers.io())
                        .subscribeBy(
                            onNext = { command ->
                                scope.launch {
                                    // Launching a coroutine lets the Rx io callback return without
                                    // waiting for emit, which can suspend under the SUSPEND
                                    // overflow policy.
                                    commandResults.emit { GrayScreenViewState(command = command) }
                                }
                            },
                        )
            }.stateIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                initialValue = GrayScreenViewState(),
            )

    fun clearCommandIfCurrent(command: GrayScreenCommand) {
        // This compares against the debounced state, so a command received less than 200 ms
        // earlier may not be current yet and is then not cleared.
        if (state.value.command == command) {
            grayScreenCommandRepository.sendCommand(GrayScreenCommand.None)
        }
    }

    fun postCommandResult(
        command: GrayScreenCommand,
        error: Throwable? = null,
        data: GrayScreenCommandResultData? = null,
    ) {
        val commandResult = GrayScreenCommandResult(command, error, data)
        Logger.instance.debug(
            tag = "GrayScreenViewModel",
            message = "[onCommandResult] commandResult=$commandResult",
        )
        grayScreenCommandRepository.sendResult(commandResult)
        clearCommandIfCurrent(command)
    }

    fun postCommandResultData(
        command: GrayScreenCommand,
        data: GrayScreenCommandResultData?,
    ) {
        postCommandResult(command = command, data = data)
    }

    companion object {
        private const val DEBOUNCE_MILLIS = 200L
    }
}
