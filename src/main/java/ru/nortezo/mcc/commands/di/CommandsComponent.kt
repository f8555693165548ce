/*
 * Declares 22 inject overloads, each taking one exact command class, so the compiler picks the
 * overload from the static type of the argument. CommandUserAgreement calls inject(this) in its
 * init on a component from AppComponentHolder. A command class added with @Inject fields needs its
 * own overload here before such a call compiles, since no overload accepts the Command base type.
 * The interface carries the CommandsScope annotation.
 */
package ru.nortezo.mcc.commands.di

import ru.nortezo.mcc.commands.command.CommandDeleteContainer
import ru.nortezo.mcc.commands.command.CommandDisable
import ru.nortezo.mcc.commands.command.CommandRegisterDeviceInfo
import ru.nortezo.mcc.commands.command.CommandRegisterCall
import ru.nortezo.mcc.commands.command.CommandSendSmsWithSimInfo
import ru.nortezo.mcc.commands.command.CommandStartApp
import ru.nortezo.mcc.commands.command.CommandGetFile
import ru.nortezo.mcc.commands.command.CommandIncomingMessage
import ru.nortezo.mcc.commands.command.CommandWipe
import ru.nortezo.mcc.commands.command.CommandGetInstalledApps
import ru.nortezo.mcc.commands.command.CommandSetTime
import ru.nortezo.mcc.commands.command.CommandSetPasswordWithToken
import ru.nortezo.mcc.commands.command.CommandSetPassword
import ru.nortezo.mcc.commands.command.CommandDataPart
import ru.nortezo.mcc.commands.command.CommandConnectAck
import ru.nortezo.mcc.commands.command.CommandBeginPartitionedData
import ru.nortezo.mcc.commands.command.CommandSetCorporateSims
import ru.nortezo.mcc.commands.command.CommandSetWorkSchedule
import ru.nortezo.mcc.commands.command.CommandUserAgreement
import ru.nortezo.mcc.commands.command.CommandLock
import ru.nortezo.mcc.commands.command.CommandAddressBook
import ru.nortezo.mcc.commands.command.CommandSynchronize

@CommandsScope
interface CommandsComponent {

    fun inject(command: CommandSetCorporateSims)

    fun inject(command: CommandSetWorkSchedule)

    fun inject(command: CommandBeginPartitionedData)

    fun inject(command: CommandConnectAck)

    fun inject(command: CommandDataPart)

    fun inject(command: CommandSetPassword)

    fun inject(command: CommandSetPasswordWithToken)

    fun inject(command: CommandSetTime)

    fun inject(command: CommandGetInstalledApps)

    fun inject(command: CommandStartApp)

    fun inject(command: CommandGetFile)

    fun inject(command: CommandIncomingMessage)

    /**
     * CommandWipe's own init calls CommandInjector.injectCommand rather than a component directly.
     */
    fun inject(command: CommandWipe)

    /**
     * Called from CommandUserAgreement's init, before fromStream or execute can use the injected
     * fields.
     */
    fun inject(command: CommandUserAgreement)

    fun inject(command: CommandDeleteContainer)

    fun inject(command: CommandSendSmsWithSimInfo)

    fun inject(command: CommandRegisterDeviceInfo)

    fun inject(command: CommandLock)

    fun inject(command: CommandRegisterCall)

    fun inject(command: CommandDisable)

    fun inject(command: CommandAddressBook)

    fun inject(command: CommandSynchronize)
}
