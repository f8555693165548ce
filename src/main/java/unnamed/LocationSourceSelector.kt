/*
 * Maps a location provider to a data source: only FUSED_GMS gets the Google services source, and
 * every other provider falls back to the vanilla source.
 */
package unnamed

import ru.nortezo.mcc.location.domain.model.LocationProvider

class LocationSourceSelector(
    private val googleServicesLocationDataSource: GoogleServicesLocationDataSource,
    private val vanillaLocationDataSource: VanillaLocationSource,
): LocationSourceProvider {

    override fun select(provider: LocationProvider): LocationSource =
        when(provider) {
            LocationProvider.FUSED_GMS -> googleServicesLocationDataSource
            else -> vanillaLocationDataSource
        }
}
