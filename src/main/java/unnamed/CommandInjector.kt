/*
 * Injects dependencies into command objects. Each call builds a fresh commands component from the
 * app component holder and dispatches on the command's runtime type. The when branches look alike,
 * but each smart cast selects a different inject overload at compile time. A command of any other
 * type matches no branch and is left uninjected without error. The class also serves MapProvider
 * with empty insertion-ordered maps.
 */
package unnamed

import ru.nortezo.mcc.commands.command.Command
import ru.nortezo.mcc.commands.command.CommandDeleteContainer
import ru.nortezo.mcc.commands.command.CommandDisable
import ru.nortezo.mcc.commands.command.CommandSendSmsWithSimInfo
import ru.nortezo.mcc.commands.command.CommandStartApp
import ru.nortezo.mcc.commands.command.CommandGetFile
import ru.nortezo.mcc.commands.command.CommandIncomingMessage
import ru.nortezo.mcc.commands.command.CommandWipe
import ru.nortezo.mcc.commands.command.CommandGetInstalledApps
import ru.nortezo.mcc.commands.command.CommandRegisterDeviceInfo
import ru.nortezo.mcc.commands.command.CommandRegisterCall
import ru.nortezo.mcc.commands.command.CommandSetCorporateSims
import ru.nortezo.mcc.commands.command.CommandSetPassword
import ru.nortezo.mcc.commands.command.CommandSetPasswordWithToken
import ru.nortezo.mcc.commands.command.CommandSetTime
import ru.nortezo.mcc.commands.command.CommandSetWorkSchedule
import ru.nortezo.mcc.commands.command.CommandLock
import ru.nortezo.mcc.commands.command.CommandSynchronize

class CommandInjector : MapProvider {

    companion object {
        @JvmStatic
        fun injectCommand(command: Command) {
            // A new component is built on every call; nothing here caches it.
            val commandsComponent = AppComponentHolder.instance.buildCommandsComponent()
            // The first matching type check wins, so branch order matters only if one listed
            // command class extends another.
            when (command) {
                is CommandSetCorporateSims -> commandsComponent.inject(command)
                is CommandSetWorkSchedule -> commandsComponent.inject(command)
                is CommandSetPassword -> commandsComponent.inject(command)
                is CommandSetPasswordWithToken -> commandsComponent.inject(command)
                is CommandSetTime -> commandsComponent.inject(command)
                is CommandGetInstalledApps -> commandsComponent.inject(command)
                is CommandStartApp -> commandsComponent.inject(command)
                is CommandGetFile -> commandsComponent.inject(command)
                is CommandSendSmsWithSimInfo -> commandsComponent.inject(command)
                is CommandRegisterDeviceInfo -> commandsComponent.inject(command)
                is CommandRegisterCall -> commandsComponent.inject(command)
                is CommandIncomingMessage -> commandsComponent.inject(command)
                is CommandDeleteContainer -> commandsComponent.inject(command)
                is CommandWipe -> commandsComponent.inject(command)
                is CommandLock -> commandsComponent.inject(command)
                is CommandDisable -> commandsComponent.inject(command)
                is CommandSynchronize -> commandsComponent.inject(command)
            }
        }
    }

    /**
     * LinkedHashMap keeps keys in insertion order and accepts null keys and values.
     */
    override fun createMap(): Any {
        return LinkedHashMap<Any?, Any?>()
    }

}
