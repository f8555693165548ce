package unnamed

import android.location.LocationRequest
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

/** The agent's location update settings as a platform LocationRequest (LocationSettingsMapper). */
interface LocationRequestMapper : Mapper<LocationUpdateSettings, LocationRequest>
