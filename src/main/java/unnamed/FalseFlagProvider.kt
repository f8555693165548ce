/*
 * Each invoke builds a new holder pairing false with SetLockScreenDisabledFunction over source.
 */
package unnamed

internal class FalseFlagProvider(
  private val source: DeviceManagerHolder,
) : Function0<PolicyValueHolder<Boolean>> {
  override fun invoke(): PolicyValueHolder<Boolean> = PolicyValueHolder(false, SetLockScreenDisabledFunction(source))
}
