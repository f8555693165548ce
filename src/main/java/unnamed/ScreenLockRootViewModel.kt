package unnamed

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.nortezo.mcc.eventbus.EventBus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.runBlocking

class ScreenLockRootViewModel(
  private val screenLockConfigRepository: ScreenLockConfigRepository,
  val router: ScreenLockRouter,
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

  private var observation: Disposable? = null
  private var titles: Disposable? = null
  private var enabledFlags: Disposable? = null

  /**
   * Follows the screen-lock config in force while the screen is shown: each config updates the
   * state (ScreenLockConfigForwarder) and opens its screen (DispatchingListener). Configs are taken
   * off the main thread, since updateState waits for the screen to take each update.
   */
  fun observe() {
    observation?.dispose()
    observation = screenLockConfigRepository.observeCurrentConfig()
      .observeOn(Schedulers.io())
      .subscribe({ config ->
        logger.debug("ScreenLockRootViewModel", "[onStart] config=$config")
        ScreenLockConfigForwarder(this).invoke(config)
        DispatchingListener(this, 2).onEvent(config)
      }, ObserveTopErrorHandler)
    // The title its current screen posts (a MessageEvent) becomes the toolbar's (TitleDialogLambda).
    titles?.dispose()
    titles = eventBus.observe().ofType(ChannelEvents.MessageEvent::class.java)
      .observeOn(Schedulers.io())
      .subscribe(TitleDialogLambda(this), ObserveTopErrorHandler)
    // The enabled flag a kiosk screen posts (an EnabledEvent) sets the fullscreen flag (PolicyChangeListener).
    enabledFlags?.dispose()
    enabledFlags = eventBus.observe().ofType(ChannelEvents.EnabledEvent::class.java)
      .observeOn(Schedulers.io())
      .subscribe(PolicyChangeListener(this), ObserveTopErrorHandler)
  }

  fun stopObserving() {
    observation?.dispose()
    observation = null
    titles?.dispose()
    titles = null
    enabledFlags?.dispose()
    enabledFlags = null
  }

  /** Back: the router leaves the current kiosk screen; the lock itself is left only by its config. */
  fun close() {
    router.back()
  }

  fun updateState(block: (ScreenLockRootViewState) -> ScreenLockRootViewState) {
    // With no replay, emit blocks until every subscriber takes the update; with no subscriber, the
    // update is lost.
    runBlocking { updatesFlow.emit(block) }
    logger.debug("ScreenLockRootViewModel", "[postValue] value posted")
  }
}
