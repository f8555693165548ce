package ru.nortezo.mcc.commands.di

import ru.nortezo.mcc.commands.command.CommandReconnectLaterAck
import ru.nortezo.mcc.commands.command.CommandRegisterRoamingStatus
import ru.nortezo.mcc.commands.command.CommandRegisterSms
import ru.nortezo.mcc.commands.command.CommandSaveFileInAsyncCache
import ru.nortezo.mcc.commands.command.CommandSaveFileInAsyncCacheAck

/** The rest of [CommandsComponent]: the commands whose parent types are not in the build yet. */
@CommandsScope
interface CommandsComponent {


    fun inject(command: CommandReconnectLaterAck)

    fun inject(command: CommandSaveFileInAsyncCache)

    fun inject(command: CommandRegisterSms)

    fun inject(command: CommandSaveFileInAsyncCacheAck)

    fun inject(command: CommandRegisterRoamingStatus)
}
