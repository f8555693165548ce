/*
 * Completion callback singleton whose only effect is an info log saying the location flow has
 * completed.
 */
package unnamed

object LocationFlowCompletedLambda : Function0<Unit> {

    override operator fun invoke() {
        AppLogger.info(TAG, "Location flow completed")
    }

    private const val TAG = "LocationLifecycleHandler"
}
