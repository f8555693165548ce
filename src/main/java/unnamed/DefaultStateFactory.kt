package unnamed

class DefaultStateFactory(
  private val owner: BluetoothPolicyHolder
) : () -> State<Boolean> {
  /**
   * The default state starts disabled, with the embedded-markets toggle bound to the owner.
   */
  override fun invoke(): State<Boolean> =
    State(
      enabled = false,
      manageEmbeddedMarketsEnabledState = EmbeddedMarketsToggle(owner),
    )
}
