/*
 * Each call builds a new ValueSetting that starts from an empty list and has a
 * NetworkSsidListUpdater over the same holder.
 */
package unnamed

internal class EmptyStateFactory(
  private val guardProfileHolder: DevicePolicyHolder
) : () -> ValueSetting<String> {
  override fun invoke() = ValueSetting(
    emptyList(),
    NetworkSsidListUpdater(guardProfileHolder)
  )
}
