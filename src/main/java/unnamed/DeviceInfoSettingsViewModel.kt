/*
 * Publishes device info settings as a stream of states. Reducers from state to state are emitted
 * into settingsFlow, and viewState folds them into successive states, starting from a default
 * DeviceInfoSettingsViewState. Subscribing starts a StartItemsLoader on the IO-backed scope.
 * postMessage sends an event through the bus on that same scope, without waiting.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.launch
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.info.domain.DeviceInfo

class DeviceInfoSettingsViewModel(
  internal val deviceInfo: DeviceInfo,
  internal val eventBus: EventBus,
  internal val advancedDeviceInfo: AdvancedDeviceInfo
) {

  /**
   * There is no replay, so a reducer emitted while nobody collects is lost. With SUSPEND, emit
   * waits until every active collector has room for the reducer.
   */
  internal val settingsFlow = MutableSharedFlow<DeviceInfoSettingsViewState.() -> DeviceInfoSettingsViewState>(
    onBufferOverflow = BufferOverflow.SUSPEND
  )

  internal val scope = CoroutineUtils.createScope("DeviceInfoSettingsViewModel", Dispatchers.IO)

  val viewState = settingsFlow.onSubscription {
    // Runs on every new collection, once it is subscribed (so the loader's reducers reach it), so
    // each collector starts the loader again.
    scope.launch {
      StartItemsLoader(this@DeviceInfoSettingsViewModel).load()
    }
  }.runningFold(DeviceInfoSettingsViewState()) { state, value ->
    value(state)
  }

  fun postMessage(message: String) {
    scope.launch {
      eventBus.post(ChannelEvents.MessageEvent(message))
    }
  }

  companion object

}
