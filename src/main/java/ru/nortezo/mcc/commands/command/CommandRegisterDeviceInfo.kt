package ru.nortezo.mcc.commands.command

import javax.inject.Inject
import ru.nortezo.mcc.commands.CommandFactory
import ru.nortezo.mcc.commands.CommandHeader
import ru.nortezo.mcc.telephony.domain.model.Roaming
import ru.nortezo.mcc.telephony.domain.model.SimCard
import unnamed.CommandInjector
import unnamed.RoamingMapper

/**
 * Reports the device info: OS, model, agent version, IMEI, device id, the SIM's IMSI and ICCID,
 * the phone number and the roaming state as its letter, in that order.
 */
class CommandRegisterDeviceInfo(
    private val os: String,
    private val model: String,
    private val version: String,
    private val imei: String,
    private val deviceId: String,
    private val sim: SimCard,
    private val phoneNumber: String,
    private val roaming: Roaming,
) : Command() {

    @Inject
    lateinit var roamingToSpStringMapper: RoamingMapper

    init {
        header = CommandHeader(CommandFactory.REGISTER_DEVICE_INFO)
        CommandInjector.injectCommand(this)
        serializeData()
    }

    override fun serializeData() {
        serializeDataFromList(
            arrayOf(os, model, version, imei, deviceId, sim.imsi, sim.iccid, phoneNumber, roamingToSpStringMapper.mapTo(roaming))
        )
    }
}
