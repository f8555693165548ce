/*
 * Each invoke builds a new holder pairing false with SetUsbMediaPlayerDisabledFunction over
 * source.
 */
package unnamed

internal class FalseFlagSupplier(
  private val source: DeviceManagerHolder,
) : Function0<PolicyValueHolder<Boolean>> {
  override fun invoke(): PolicyValueHolder<Boolean> = PolicyValueHolder(false, SetUsbMediaPlayerDisabledFunction(source))
}
