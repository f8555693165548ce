package unnamed

/**
 * Only two outcomes exist. Each toString returns its qualified name as a fixed string.
 */
sealed class LocationSettingsResolutionBusEvent : BusEvent() {

    object Resolved : LocationSettingsResolutionBusEvent() {

        override fun toString(): String {
            return "LocationSettingsResolutionBusEvent.Resolved"
        }
    }

    object Rejected : LocationSettingsResolutionBusEvent() {

        override fun toString(): String {
            return "LocationSettingsResolutionBusEvent.Rejected"
        }
    }
}
