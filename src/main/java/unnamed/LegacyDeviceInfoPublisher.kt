/*
 * Queues device registration commands: a device info command every time, then a serial command
 * only when the serial is non-empty and not all zeros.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.commands.CommandQueue
import ru.nortezo.mcc.commands.command.CommandRegisterDeviceInfo
import ru.nortezo.mcc.commands.command.CommandRegisterDeviceSerial
import ru.nortezo.mcc.events.domain.model.data.LegacyDeviceInfoData

class LegacyDeviceInfoPublisher(
    val context: Context,
) : DeviceInfoPublisher {

    override fun publishDeviceInfo(data: LegacyDeviceInfoData) {
        val os = data.os
        val model = data.model
        val ver = data.version
        val imei = data.imei
        val deviceId = data.deviceId
        val sim = data.sim
        val phoneNumber = data.phoneNumber
        val isRoaming = data.roaming
        // Pushed before any serial check, so the device info command is queued even when the
        // serial is later skipped.
        CommandQueue.push(
            context,
            CommandRegisterDeviceInfo(
                os, model, ver, imei, deviceId, sim, phoneNumber, isRoaming,
            ),
        )
        val serialValue = data.serial
        if (serialValue.length <= 0) return
        // A serial made of zeros only is not registered
        var isZeros = true
        // Example: "000" leaves isZeros true and nothing more is pushed, while "0A1" clears it at
        // index 1 and the serial is registered.
        loop@ for (i in 0 until serialValue.length) {
            if (serialValue[i] != '0') {
                isZeros = false
                break@loop
            }
        }
        if (!isZeros) {
            val registeredSerial = data.serial
            CommandQueue.push(
                context,
                CommandRegisterDeviceSerial(registeredSerial),
            )
        }
    }
}
