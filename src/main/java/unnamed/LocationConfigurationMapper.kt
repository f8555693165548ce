/*
 * Reads the current location configuration from the repository on each call, in one of two modes
 * chosen by id.
 */
package unnamed

import ru.nortezo.mcc.location.domain.model.LocationConfiguration

class LocationConfigurationMapper(
    private val locationHandler: MonitorLocationHandler,
    private val id: Int
) : Mapper<Any?, Any?> {
    override fun map(unit: Any?): Any? =
        when (id) {
            0 -> locationHandler.locationConfigurationRepository.getConfiguration()
            else -> {
                // Any nonzero id needs a Boolean input, or this cast throws; the flag is paired
                // with the configuration.
                val value = unit as Boolean
                val configuration: LocationConfiguration =
                    locationHandler.locationConfigurationRepository.getConfiguration()
                Pair(configuration, value)
            }
        }
}
