package unnamed

/**
 * The cross-profile signal between the work profile and its parent: the intent filter, the two
 * intent activities, and the "work profile exists" intent.
 */
interface WorkProfileIntentSupervisor {
    fun enableCrossProfileIntent()

    fun setupIntentActivities()

    fun sendWorkProfileIntent(workProfileExists: Boolean)
}
