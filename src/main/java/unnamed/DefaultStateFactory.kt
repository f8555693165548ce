/*
 * Builds a Boolean policy value holder that defaults to false, with an EmbeddedMarketsToggle bound
 * to the owner as its setter.
 */
package unnamed

class DefaultStateFactory(
  private val owner: BluetoothPolicyHolder
) : () -> PolicyValueHolder<Boolean> {
  override fun invoke(): PolicyValueHolder<Boolean> =
    PolicyValueHolder(
      default = false,
      setter = EmbeddedMarketsToggle(owner),
    )
}
