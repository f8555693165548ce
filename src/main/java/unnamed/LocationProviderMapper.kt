package unnamed

import ru.nortezo.mcc.location.domain.model.LocationProvider

/** Location providers to and from the platform's provider names (LocationProviderMapperImpl). */
interface LocationProviderMapper {
    fun mapTo(source: LocationProvider): String?
    fun mapFrom(source: String?): LocationProvider?
}
