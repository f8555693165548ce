package ru.nortezo.mcc.commands.command

import ru.nortezo.mcc.commands.CommandFactory
import ru.nortezo.mcc.commands.CommandHeader

/** Reports the device's serial number (sent after the device info when the serial is known). */
class CommandRegisterDeviceSerial(private val serial: String) : Command() {

    init {
        header = CommandHeader(CommandFactory.REGISTER_DEVICE_SERIAL)
        serializeData()
    }

    override fun serializeData() {
        serializeDataFromList(arrayOf(serial))
    }
}
