package unnamed

import com.google.android.gms.location.LocationRequest
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

interface GmsLocationSettingsMapper : Mapper<LocationUpdateSettings, LocationRequest> {
    override fun map(settings: LocationUpdateSettings): LocationRequest
}
