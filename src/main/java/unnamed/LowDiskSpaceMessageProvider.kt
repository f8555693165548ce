/*
 * Adds a disk-space hint to a throwable's message only when external storage is low, and returns
 * null otherwise.
 */
package unnamed

class LowDiskSpaceMessageProvider(
    private val advancedDeviceInfo: AdvancedDeviceInfo,
) : ThrowableFormatter {

    override fun describe(throwable: Throwable): String? {
        val availableDiskSpace = advancedDeviceInfo.externalStorageAvailableMb
        // The check is inclusive, so at exactly 600 MB the hint is still added, while at 601 MB
        // the result is null.
        if (availableDiskSpace <= MEMORY_THRESHOLD_MB) {
            return "${throwable.message} Check available disk space (current: ${availableDiskSpace}MB)"
        }
        return null
    }

    private companion object {
        private const val MEMORY_THRESHOLD_MB = 600L
    }
}
