package unnamed

import ru.nortezo.mcc.commands.command.CommandGetFile
import ru.nortezo.mcc.commands.command.CommandSendSmsWithSimInfo
import ru.nortezo.mcc.commands.command.CommandSynchronize

/** The rest of [CommandInjector.injectCommand]: the commands whose components are not in the build yet. */
class CommandInjector {
    companion object {
        @JvmStatic
        fun injectCommand(command: Command) {
            val commandsComponent = AppComponentHolder.instance.buildCommandsComponent()
            when (command) {
                is CommandGetFile -> commandsComponent.inject(command)
                is CommandSendSmsWithSimInfo -> commandsComponent.inject(command)
                is CommandSynchronize -> commandsComponent.inject(command)
            }
        }
    }
}
