/*
 * Command that waits until no auto update is in progress, then posts a phase change to Disable on
 * the event bus taken from the app component, and acknowledges. The app component must implement
 * EventBusHolder, or the cast throws.
 */
package ru.nortezo.mcc.commands.command

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

import ru.nortezo.mcc.commands.CommandHeader
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase

import unnamed.EventBusHolder
import unnamed.AppComponentHolder
import unnamed.AutoUpdateRepository
import unnamed.CommandInjector
import unnamed.LogDispatcher
import unnamed.MonitorEvent

class CommandDisable(header: CommandHeader) :
  Command(header) {

  init {
    CommandInjector.injectCommand(this)
  }

  lateinit var autoUpdateRepository: AutoUpdateRepository

  override fun execute(): CommandAck {
    LogDispatcher.instance.info(TAG, "[execute]")

    // Polls every DELAY with no upper bound, so the method returns only after isUpdating reports
    // false; a long update keeps this thread blocked the whole time.
    run breaking@ {
      while (true) {
        if (autoUpdateRepository.isUpdating()) {
          LogDispatcher.instance.info(
            TAG,
            "Wait for auto update to complete",
          )
          runBlocking {
            delay(DELAY)
          }
        } else {
          return@breaking
        }
      }
    }

    (AppComponentHolder.instance.appComponent as EventBusHolder)
      .eventBus
      .post(MonitorEvent.PhaseChanged(MonitorLifecyclePhase.Disable(false)))

    return CommandAck(this)
  }

  private companion object {
    /**
     * Pause between isUpdating checks, in milliseconds.
     */
    const val DELAY = 1000L
    private val TAG = CommandDisable::class.java.simpleName
  }
}
