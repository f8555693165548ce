/*
 * Turns a legacy string of "<!>"-separated records into WorkIntervalNorm objects by passing each
 * record's unit-separated fields to WorkIntervalNorm.deserialize. Records that are empty, lack the
 * separator, have two empty leading fields or fail to parse are dropped, and parse failures are
 * logged. Any other error while splitting or mapping is logged and yields an empty list.
 */
package ru.nortezo.mcc.configuration.data.datasource.legacyini

import ru.nortezo.mcc.workschedule.domain.model.WorkIntervalNorm

import unnamed.Logger

class WorkIntervalNormsDeserializer {
    companion object {
        private const val TAG = "WorkIntervalNormsDeserializer"

        private const val OBJECT_SEPARATOR = "<!>"
        private const val FIELD_SEPARATOR = "\u001F"
    }



    fun deserialize(workIntervals: String): List<WorkIntervalNorm> {
        return runCatching {
            workIntervals
                .split(OBJECT_SEPARATOR)
                .mapNotNull { deserializeSingle(it) }
        }
            .getOrElse {
                Logger.warning(TAG, "error deserializing workIntervals=$workIntervals, error=$it")
                emptyList()
            }
    }



    private fun deserializeSingle(s: String): WorkIntervalNorm? {
        if (s.isNotEmpty() && s.contains(FIELD_SEPARATOR)) {
            val fields = s.split(FIELD_SEPARATOR)
            if (fields[0].isNotEmpty() || fields[1].isNotEmpty()) {
                // The return inside runCatching exits the function with the parsed value. Only a
                // failure falls through to the warning and then to null.
                runCatching {
                    return WorkIntervalNorm
                        .deserialize(fields.toTypedArray())
                        .also {
                            Logger.debug(TAG, "deserialized workInterval:$it")
                        }
                }
                    .onFailure {
                        Logger.warning(TAG, "error deserializing workInterval=$s, error=$it")
                    }
            }
        }

        return null
    }
}
