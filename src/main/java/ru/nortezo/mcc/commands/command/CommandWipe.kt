/*
 * Wipes the device on command, unless monitorInfo.isAvailable and allowErrorsOnWipe are both true,
 * in which case it replies errExecutionImpossible without wiping.
 */
package ru.nortezo.mcc.commands.command

import javax.inject.Inject
import ru.nortezo.mcc.commands.CommandHeader
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.events.domain.model.ErrorCodes
import ru.nortezo.mcc.info.domain.MonitorInfo
import unnamed.CommandInjector
import unnamed.LogDispatcher
import unnamed.WipeDeviceInteractor

class CommandWipe(
    header: CommandHeader
) : Command(header) {

    @Inject
    lateinit var monitorSettingsRepository: MonitorSettingsRepository

    @Inject
    lateinit var monitorInfo: MonitorInfo

    @Inject
    lateinit var wipeDeviceInteractor: WipeDeviceInteractor

    init {
        CommandInjector.injectCommand(this)
    }

    companion object {
        private const val TAG = "CommandWipe"
    }

    /**
     * this@CommandWipe is needed because the receiver inside run is the logging call's result.
     */
    override fun execute(): CommandAck = LogDispatcher.info(TAG, "[execute]").run {
        if (monitorInfo.isAvailable && monitorSettingsRepository.allowErrorsOnWipe) {
            LogDispatcher.error(TAG, "[execute] Cannot wipe device on personal profile owner")
            CommandAck(this@CommandWipe, ErrorCodes.errExecutionImpossible)
        } else {
            // A throw from startWipe is rethrown only when allowErrorsOnWipe is true, which in
            // this branch means isAvailable is false; otherwise it is logged and a success ack is
            // still returned.
            try {
                wipeDeviceInteractor.startWipe(monitorInfo.isConnected)
            } catch (t: Throwable) {
                LogDispatcher.error(TAG, "[execute] Wipe failed", t)
                if (monitorSettingsRepository.allowErrorsOnWipe) {
                    throw t
                }
            }
            CommandAck(this@CommandWipe)
        }
    }
}
