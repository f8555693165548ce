/*
 * Builds a fresh false-defaulting PolicyValueHolder whose setter wraps the flag source in
 * AndroidBrowserToggle.
 */
package unnamed

class ManagedAppsDisabledFlagProvider(val flagSource: DeviceManagerHolder) :
  () -> PolicyValueHolder<Boolean> {

  override fun invoke(): PolicyValueHolder<Boolean> {
    return PolicyValueHolder(default = false, setter = AndroidBrowserToggle(flagSource))
  }
}
