/*
 * Registers a roaming event for the given SIM only when the current roaming value differs from the
 * last one stored. Synchronization keeps the read, compare and store steps together, so concurrent
 * callers cannot both see the same change.
 */
package unnamed

import ru.nortezo.mcc.telephony.domain.model.SimCard

class CheckRoamingChangedUseCaseImpl(
    private val roamingRepository: RoamingProvider,
    private val roamingEventRepository: RoamingEventRepository
) : CheckRoamingChangedUseCase {

    @Synchronized
    override fun checkRoamingChanged(sim: SimCard) {
        val roaming = roamingRepository.getRoaming()
        val lastObtainedRoaming = roamingRepository.getLastObtainedRoaming()
        val eventShouldBeSent = roaming != lastObtainedRoaming
        // Storing before the early return means a repeated unchanged value sends nothing on later
        // calls.
        roamingRepository.setLastObtainedRoaming(roaming)
        Logger.debug(TAG, "eventShouldBeSent=$eventShouldBeSent")
        if (!eventShouldBeSent) {
            return
        }
        roamingEventRepository.registerRoaming(sim, roaming)
    }

    companion object {
        private const val TAG = "CheckRoamingChangedUseCaseImpl"
    }
}
