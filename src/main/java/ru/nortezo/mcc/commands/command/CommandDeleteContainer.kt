/*
 * Server command that removes the container and then refreshes the app info cache. It acknowledges
 * with code 0 on success, or with errExecutionImpossible if either step throws.
 */
package ru.nortezo.mcc.commands.command

import kotlinx.coroutines.runBlocking

import ru.nortezo.mcc.commands.CommandHeader
import ru.nortezo.mcc.events.domain.model.ErrorCodes

import unnamed.AsyncFlagChecker
import unnamed.CommandInjector
import unnamed.DestroyContainerUseCase
import unnamed.Logger2

class CommandDeleteContainer(
  header: CommandHeader,
) : Command(header) {

  /**
   * Injection fills the lateinit use cases here, so execute must not run before this init block
   * has completed.
   */
  init {
    CommandInjector.injectCommand(this)
  }

  lateinit var destroyContainerUseCase: DestroyContainerUseCase
  lateinit var updateAppInfoCacheUseCase: AsyncFlagChecker

  override fun execute(): CommandAck =
    Logger2.instance.debug(TAG, "execute")
      .runCatching {
        destroyContainerUseCase.blockingRemove()
        // Blocks the calling thread until the suspending check finishes; its returned value is
        // discarded by the success branch.
        runBlocking {
          updateAppInfoCacheUseCase.isEnabled(null, true)
        }
      }.fold(
        onSuccess = {
          CommandAck(this, 0)
        },
        onFailure = {
          CommandAck(this, ErrorCodes.errExecutionImpossible)
        }
      )

  private companion object {
    val TAG = CommandDeleteContainer::class.java.simpleName
  }
}
