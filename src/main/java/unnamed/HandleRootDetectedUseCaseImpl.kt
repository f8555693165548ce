/*
 * Empties the injected assignable queue when the device is reported rooted, discarding anything
 * still waiting in it.
 */
package unnamed

class HandleRootDetectedUseCaseImpl : HandleRootDetectedUseCase {

    override fun handle() {
        logger.debug(TAG, "Device is rooted: clear assignableQueue")

        Injector.assignablesComponent.getAssignableQueue().clear()
    }

    private companion object {
        private const val TAG = "HandleRootDetectedUseCaseImpl"
    }
}
