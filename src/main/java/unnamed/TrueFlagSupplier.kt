/*
 * Each invoke builds a new holder pairing true with SetBackupFunction over source.
 */
package unnamed

internal class TrueFlagSupplier(
  private val source: DeviceManagerHolder,
) : Function0<PolicyValueHolder<Boolean>> {
  override fun invoke(): PolicyValueHolder<Boolean> = PolicyValueHolder(true, SetBackupFunction(source))
}
