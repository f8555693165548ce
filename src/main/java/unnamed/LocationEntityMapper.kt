/*
 * Copies an Android Location into the domain Location and maps the provider string through
 * providerMapper.
 */
package unnamed

import android.location.Location as AndroidLocation

import ru.nortezo.mcc.location.domain.model.Location

internal class LocationEntityMapper(
    private val providerMapper: LocationProviderMapper
) : AndroidLocationMapper {
    /**
     * -1f marks a fix without accuracy: hasAccuracy false makes takeIf yield null, and the elvis
     * supplies -1f.
     */
    override fun map(entity: AndroidLocation) = Location(
        latitude = entity.latitude,
        longitude = entity.longitude,
        horizontalAccuracy = entity.takeIf { it.hasAccuracy() }?.accuracy ?: -1f,
        time = entity.time,
        provider = providerMapper.mapFrom(entity.provider)
    )
}
