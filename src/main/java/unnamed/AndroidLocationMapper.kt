package unnamed

import android.location.Location as AndroidLocation
import ru.nortezo.mcc.location.domain.model.Location

/** A platform location as the agent's Location (LocationEntityMapper). */
interface AndroidLocationMapper : Mapper<AndroidLocation, Location>
