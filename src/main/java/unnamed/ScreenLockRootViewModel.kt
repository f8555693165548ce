package unnamed

import ru.nortezo.mcc.eventbus.EventBus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.runBlocking

class ScreenLockRootViewModel(
  private val screenLockConfigRepository: ScreenLockConfigRepository,
  private val router: ScreenLockRouter,
  private val eventBus: EventBus
) {

  companion object {
    const val defaultMode = 0
  }

  private val updatesFlow = MutableSharedFlow<(ScreenLockRootViewState) -> ScreenLockRootViewState>()

  private val pendingUpdates = ArrayList<Any>()
  /**
   * Each collector folds the transforms from a default state of its own, and the default is
   * emitted first.
   */
  val state: Flow<ScreenLockRootViewState> =
    updatesFlow.runningFold(ScreenLockRootViewState()) { state, transform -> transform(state) }

  fun updateState(block: (ScreenLockRootViewState) -> ScreenLockRootViewState) {
    // With no replay, emit blocks until every subscriber takes the update; with no subscriber, the
    // update is lost.
    runBlocking { updatesFlow.emit(block) }
    logger.debug("ScreenLockRootViewModel", "[postValue] value posted")
  }
}
