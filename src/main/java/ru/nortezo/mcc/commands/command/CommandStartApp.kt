/*
 * Launches an application by uid, optionally in a container, using payload data that the
 * JsonCommand base parses into AppOperationData. The launcher comes from the injected factory, and
 * execute maps the outcome of the launch to a numeric code for the acknowledgement.
 */
package ru.nortezo.mcc.commands.command

import javax.inject.Inject
import ru.nortezo.mcc.commands.CommandHeader
import ru.nortezo.mcc.common.ContainerNotSupportedException
import ru.nortezo.mcc.events.domain.model.ErrorCodes
import ru.nortezo.mcc.events.domain.model.data.AppOperationData
import unnamed.AppLauncher
import unnamed.AppLauncherFactory
import unnamed.CommandInjector

/**
 * Запустить приложение с заданным uid
 */
class CommandStartApp(header: CommandHeader) : JsonCommand<AppOperationData>(header, AppOperationData::class.java) {

    @Inject
    lateinit var appLauncherFactory: AppLauncherFactory

    /**
     * The getter calls the factory on every access instead of caching a launcher.
     */
    private val appLauncher: AppLauncher
        get() = appLauncherFactory.get()

    init {
        CommandInjector.injectCommand(this)
    }

    override fun execute(): CommandAck {
        val appData = getData()
        // A successful launch maps to code 0. A null payload makes the !! throw
        // NullPointerException, which falls to the permission-denied branch.
        val errorCode = runCatching {
                appLauncher.launch(
                    appData!!.app_uid,
                    appData.container,
                )
            }
            .map { 0 }
            .recover {
                // Exception types are mapped to error codes. getOrDefault supplies permission
                // denied only if this recover lambda itself throws.
                when (it) {
                    is IllegalStateException -> ErrorCodes.errExecutionImpossible
                    is IllegalArgumentException -> ErrorCodes.errInvalidParam
                    is ContainerNotSupportedException -> -1000000778
                    else -> ErrorCodes.errPermissionDenied
                }
            }
            .getOrDefault(ErrorCodes.errPermissionDenied)

        return CommandAck(this, errorCode)
    }
}
