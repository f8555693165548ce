package unnamed

/** The monitor service's start-up step: device-encrypted holders applied in direct boot are applied again (DirectBootAssignablesResetter). */
interface ResetDirectBootAssignablesStatusTask {
    fun resetAssignableStatuses()
}
