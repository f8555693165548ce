/*
 * Parses one unit-separator-delimited access point record into an AccessPoint and returns null,
 * rather than throwing, on any malformed input.
 */
package ru.nortezo.mcc.configuration.data.datasource.legacyini

class LegacyAccessPointDeserializer {
    fun deserialize(accessPoint: String): AccessPoint? {
        val map = accessPoint.split(FIELD_SEPARATOR)
        return try {
            // Field 0 is never read, so "x␟AP␟host␟80" gives AccessPoint("AP", "host", 80). Fewer
            // than four fields, an empty host or port, or a non-numeric port all end in the catch
            // and return null.
            require(map[HOST_INDEX].isNotEmpty())
            require(map[PORT_INDEX].isNotEmpty())
            AccessPoint(
                map[NAME_INDEX],
                map[HOST_INDEX],
                map[PORT_INDEX].toInt()
            )
        } catch (e: Throwable) {
            null
        }
    }



    companion object {
        private const val FIELD_SEPARATOR = "\u001F"

        private const val NAME_INDEX = 1
        private const val HOST_INDEX = 2
        private const val PORT_INDEX = 3
    }
}
