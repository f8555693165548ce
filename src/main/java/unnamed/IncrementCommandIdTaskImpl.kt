/*
 * Advances the stored command ID counter by one, logging before and after.
 */
package unnamed

class IncrementCommandIdTaskImpl : IncrementCommandIdTask {

    override fun incrementCommandId() {
        AppLogger.instance.d(TAG, "Increment command ID")

        // Read, add one as a Long, write back; e.g. stored 41 becomes 42.
        val nextId = IdCounter.get() + 1L
        IdCounter.put(nextId)

        AppLogger.instance.d(TAG, "Next command ID: $nextId")
    }

    companion object {
        private const val TAG = "IncrementCommandIdTaskImpl"
    }

}
