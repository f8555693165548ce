/*
 * Switches the device screen lock on or off. fromStream reads a "T" or "F" flag. execute refuses
 * while the monitor is paused or the flag is unset, then starts permission polling with no delay.
 * It then calls either the lock or the unlock use case with ScreenLockConfig.Command, and any
 * exception is reported as errOSProtectionBroken.
 */
package ru.nortezo.mcc.commands.command

import android.content.Context

import java.io.DataInputStream
import java.io.IOException

import javax.inject.Inject

import ru.nortezo.mcc.commands.CommandHeader
import ru.nortezo.mcc.events.domain.model.ErrorCodes
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

import unnamed.CommandInjector
import unnamed.LockScreenUseCase
import unnamed.LogDispatcher
import unnamed.StartUserDependedPermissionsPollingUseCase
import unnamed.UnlockScreenUseCase

class CommandLock(header: CommandHeader) : Command(header) {
    /**
     * true means lock and false means unlock. null means the flag was missing or was neither "T"
     * nor "F".
     */
    private var lock: Boolean? = null
    @Inject
    lateinit var context: Context

    @Inject
    lateinit var monitorInfo: MonitorInfo

    @Inject
    lateinit var startUserDependedPermissionsPollingUseCase: StartUserDependedPermissionsPollingUseCase

    @Inject
    lateinit var lockScreenUseCase: LockScreenUseCase

    @Inject
    lateinit var unlockScreenUseCase: UnlockScreenUseCase

    init {
        CommandInjector.injectCommand(this)
    }

    override fun execute(): CommandAck {
        // The paused state is checked before the parameter, so a paused monitor reports
        // errExecutionImpossible even for a bad flag.
        if (monitorInfo.isPaused) return CommandAck(this, ErrorCodes.errExecutionImpossible)
        if (lock == null) return CommandAck(this, ErrorCodes.errInvalidParam)

        // A failure here is only logged and does not change the ack.
        runCatching { startUserDependedPermissionsPollingUseCase.applyPermissionsDelay(0) }
            .onSuccess { LogDispatcher.instance.debug(TAG, "User depended permissions polling started") }
            .onFailure { LogDispatcher.instance.debug(TAG, "Failed to start user depended permissions polling", it) }

        // Both use cases share the same (ScreenLockConfig) -> Unit shape, so one call site serves
        // both directions.
        val block: (ScreenLockConfig) -> Unit =
            if (lock == true) lockScreenUseCase::execute else unlockScreenUseCase::execute
        val isSuccess = runCatching {
            block(ScreenLockConfig.Command)
        }.onFailure {
            LogDispatcher.instance.error(TAG, "[execute] Failed to change screen lock state", it)
        }.isSuccess

        return if (isSuccess) CommandAck(this) else CommandAck(this, ErrorCodes.errOSProtectionBroken)
    }

    @Throws(IOException::class)
    override fun fromStream(dis: DataInputStream) {
        val strings = readList(dis, header.length)
        // Any other first item yields null, which execute turns into errInvalidParam.
        lock = try {
            when(strings[0]) {
                "T" -> true
                "F" -> false
                else -> null
            }
        } catch (e: ArrayIndexOutOfBoundsException) {
            LogDispatcher.instance.debug(TAG, e.javaClass.toString() + ": " + e.message)
            null
        }
    }

    companion object {
        private const val TAG = "CommandLock"
    }
}
