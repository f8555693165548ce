package unnamed

import android.content.Context
import ru.nortezo.mcc.location.domain.model.Location
import ru.nortezo.mcc.location.domain.model.LocationProvider
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

class GmsLocationProvider(
    val context: Context,
    val androidLocationMapper: AndroidLocationMapper,
    val gmsLocationSettingsMapper: GmsLocationSettingsMapper,
) : GoogleServicesLocationDataSource {

    /**
     * The provider argument is not read here. Each call maps settings to a new request and hands
     * it, with this instance, to ChainedCallback.
     */
    override fun observeLocation(provider: LocationProvider, settings: LocationUpdateSettings): Observable3<Location> {
        val request = gmsLocationSettingsMapper.map(settings = settings)
        return Observable3.create(ChainedCallback(this, request, 3))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
