/*
 * Each invoke builds a new holder pairing true with AllowSdCardWriteFunction over source.
 */
package unnamed

internal class TrueFlagFactory(
  private val source: DeviceManagerHolder,
) : Function0<PolicyValueHolder<Boolean>> {
  override fun invoke(): PolicyValueHolder<Boolean> = PolicyValueHolder(true, AllowSdCardWriteFunction(source))
}
