/*
 * Each call returns a new ValueSetting pairing an empty string list with an
 * ExternalStorageBlacklistUpdater over source.
 */
package unnamed

class DeferredListProvider(
    private val source: DevicePolicyHolder,
) : () -> Any {
    override fun invoke(): Any {
        val initial = emptyList<String>()
        return ValueSetting(initial, ExternalStorageBlacklistUpdater(source))
    }
}
