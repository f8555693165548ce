/*
 * Builds a fresh true-defaulting PolicyValueHolder whose setter wraps the flag source in
 * SVoiceToggle.
 */
package unnamed

class ManagedAppsEnabledFlagProvider(val flagSource: DeviceManagerHolder) :
  () -> PolicyValueHolder<Boolean> {

  override fun invoke(): PolicyValueHolder<Boolean> {
    return PolicyValueHolder(default = true, setter = SVoiceToggle(flagSource))
  }
}
