/*
 * Command that decodes a JSON payload naming a container, loads the installed apps for that
 * container, and returns them in a dedicated ack. Any failure becomes an error ack instead.
 */
package ru.nortezo.mcc.commands.command

import kotlinx.coroutines.runBlocking

import ru.nortezo.mcc.commands.CommandHeader
import ru.nortezo.mcc.events.domain.model.data.GetInstalledAppsData

import unnamed.CommandInjector
import unnamed.toErrorCode
import unnamed.InstalledAppsProvider

class CommandGetInstalledApps(header: CommandHeader) :
  JsonCommand<GetInstalledAppsData>(header, GetInstalledAppsData::class.java) {

  init {
    CommandInjector.injectCommand(this)
  }

  lateinit var getInstalledAppsUseCase: InstalledAppsProvider

  override fun execute(): CommandAck {
    return runCatching {
      // Blocks the executing thread until the suspending load returns; any exception it throws is
      // turned into the error ack.
      runBlocking {
        getInstalledAppsUseCase.loadInstalledApps(getData().container)
      }
    }.fold(
      onSuccess = { result ->
        CommandGetInstalledAppsAck(this, getData().container, result)
      },
      onFailure = {
        CommandAck(this, it.toErrorCode())
      }
    )
  }
}
