/*
 * Parses a list of corporate SIM cards from the command payload and saves it through the injected
 * SIM card store. fromStream must run before execute. fromStream sets sims only when the payload
 * parses. If sims is still null, execute acknowledges with an invalid-parameter error.
 */
package ru.nortezo.mcc.commands.command

import java.io.DataInputStream
import javax.inject.Inject
import ru.nortezo.mcc.commands.CommandHeader
import ru.nortezo.mcc.events.domain.model.ErrorCodes
import ru.nortezo.mcc.telephony.domain.model.SimCard
import unnamed.CommandInjector
import unnamed.LogDispatcher
import unnamed.SimCardStore

/**
 *  Сохранить список служебных сим-карт
 */
class CommandSetCorporateSims(header: CommandHeader) : Command(header) {

    @Inject
    lateinit var simSettingsRepository: SimCardStore

    private var sims: List<SimCard>? = null

    init {
        CommandInjector.injectCommand(this)
    }

    override fun fromStream(dis: DataInputStream) {
        // Records are separated by U+001E, and trailing empty records are dropped. An empty
        // payload therefore yields an empty list, which execute stores as success.
        val rawList = readUtf8(dis, header.length).split("\u001E").dropLastWhile { it.isEmpty() }
        val parsedList = mutableListOf<SimCard>()
        var isCorrupted = false
        // An empty record in the middle sets the flag. A later non-empty record then aborts
        // parsing with sims left null, so "a␞␞b" fails while "a␞b" gives two cards.
        rawList.forEach {
            if (it.isEmpty()) {
                isCorrupted = true
            } else if (isCorrupted) {
                LogDispatcher.instance.error(TAG, "Empty SIM received")
                return
            } else {
                // Fields are separated by U+001F. With zero or one field, only the first value is
                // passed. Otherwise the first two are passed, and any fields after the second are
                // ignored.
                val info = it.split("\u001F").dropLastWhile { part -> part.isEmpty() }
                if (info.size <= 1) {
                    parsedList.add(SimCard(info.firstOrNull()?.orNull()))
                } else {
                    parsedList.add(SimCard(info[0].orNull(), info[1].orNull()))
                }
            }
        }
        sims = parsedList
    }

    /**
     * Turns an empty field into null, so "␟x" gives a null first value.
     */
    private fun String.orNull() = takeIf { it.isNotEmpty() }

    override fun execute(): CommandAck {
        LogDispatcher.instance.verbose(TAG, "[execute]")

        // toList hands the store a new list rather than the parsed field itself.
        sims?.toList()?.let { corporateSims ->
            LogDispatcher.instance.debug(TAG, "[execute] corporateSims = $corporateSims")
            simSettingsRepository.setCorporateSims(corporateSims)
            return CommandAck(this)
        }

        return CommandAck(this, ErrorCodes.errInvalidParam)
    }

    companion object {
        private const val TAG = "CommandSetCorporateSims"
    }
}
