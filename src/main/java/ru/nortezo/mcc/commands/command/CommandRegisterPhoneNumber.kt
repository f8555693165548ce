/*
 * Carries a SIM card's imsi and iccid together with a phone number. The SimCard constructor builds
 * an outgoing command with a fresh header and serializes it at once. The header constructor is for
 * incoming commands: fromStream parses three list items and re-serializes, so the serialized data
 * always reflects the current fields.
 */
package ru.nortezo.mcc.commands.command

import java.io.DataInputStream
import java.io.IOException

import ru.nortezo.mcc.telephony.domain.model.SimCard

import unnamed.Logger2

class CommandRegisterPhoneNumber : Command {
    private lateinit var sim: SimCard
    private lateinit var phoneNumber: String

    constructor(sim: SimCard, phoneNumber: String) {
        header = ru.nortezo.mcc.commands.CommandHeader(48)
        this.sim = sim
        this.phoneNumber = phoneNumber
        Logger2.instance.debug(TAG, "Register phone number '$phoneNumber' for $sim")
        serializeData()
    }

    constructor(header: ru.nortezo.mcc.commands.CommandHeader) : super(header)

    override fun serializeData() {
        // The order imsi, iccid, phoneNumber must match the indexes fromStream reads.
        val data = arrayOf(sim.imsi, sim.iccid, phoneNumber)
        serializeDataFromList(data)
    }

    @Throws(IOException::class)
    override fun fromStream(dis: DataInputStream) {
        val simDataList = readList(dis, header.length)
        try {
            sim = SimCard(simDataList[0], simDataList[1])
            phoneNumber = simDataList[2]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Fewer than three items surface as an IOException instead of an index error.
            throw IOException("Not enough params in list")
        }
        // Re-serializing after parsing keeps the stored data consistent with the parsed fields.
        serializeData()
    }

    companion object {
        private const val TAG = "CommandRegisterSimNumber"
    }
}
