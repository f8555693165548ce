/*
 * Splits a legacy string on "<!>" into records, and each record on the unit separator into the
 * first two fields of a SimCard. Records that don't parse are dropped.
 */
package ru.nortezo.mcc.configuration.data.datasource.legacyini

import ru.nortezo.mcc.telephony.domain.model.SimCard

class LegacySimCardDeserializer {
    fun deserializeList(sims: String): List<SimCard> {
        return sims
            .split(OBJECT_SEPARATOR)
            .mapNotNull { deserializeSingle(it) }
    }



    fun deserializeSingle(sim: String): SimCard? {
        var simCard: SimCard? = null
        // Records without the separator are skipped, so split yields at least two fields and
        // fields[1] is always in range.
        if (sim.isNotEmpty() && sim.contains(FIELD_SEPARATOR)) {
            val fields = sim.split(FIELD_SEPARATOR)
            // A record is dropped only when both fields are empty; any fields after the second are
            // ignored.
            if (fields[0].isNotEmpty() || fields[1].isNotEmpty()) {
                simCard = SimCard(
                    fields[0],
                    fields[1]
                )
            }
        }

        return simCard
    }



    companion object {
        private const val OBJECT_SEPARATOR = "<!>"
        private const val FIELD_SEPARATOR = "\u001F"
    }
}
