/*
 * Stops user-depended permission polling by forwarding stop() to the held Scheduler, with no other
 * logic.
 */
package unnamed

class StopUserDependedPermissionsPollingUseCaseImpl constructor(private val userDependedPermissionsPolicy: Scheduler) :
    StopUserDependedPermissionsPollingUseCase {
    override fun stop() {
        userDependedPermissionsPolicy.stop()
    }
}
