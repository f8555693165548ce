package unnamed

class KnoxPolicyFactory3(private val provider: KnoxContainerRestrictionsPreconditions) : () -> PolicyItem {
  /**
   * 0 equals Resources.ID_NULL, so this item carries no icon or text resource.
   */
  override fun invoke(): PolicyItem = PolicyItem(
    mode = ManagementMode.KNOX,
    icon = 0,
    text = 0,
    stateFactory = StateChangeMapper(provider)
  )
}
