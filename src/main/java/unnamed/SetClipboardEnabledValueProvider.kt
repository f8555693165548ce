/*
 * Builds a fresh true-defaulting PolicyValueHolder whose setter wraps the flag source in
 * ClipboardToggle.
 */
package unnamed

class SetClipboardEnabledValueProvider(val flagSource: DeviceManagerHolder) :
  () -> PolicyValueHolder<Boolean> {

  override fun invoke(): PolicyValueHolder<Boolean> {
    return PolicyValueHolder(default = true, setter = ClipboardToggle(flagSource))
  }
}
