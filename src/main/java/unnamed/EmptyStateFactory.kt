package unnamed

internal class EmptyStateFactory(
  private val guardProfileHolder: DevicePolicyHolder
) : () -> ValueSetting {
  /**
   * Starts with no entries but keeps an updater bound to the profile.
   */
  override fun invoke() = ValueSetting(
    settingList = emptyList(),
    updater = NetworkSsidListUpdater(guardProfileHolder)
  )
}
