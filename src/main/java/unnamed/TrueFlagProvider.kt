/*
 * Supplies a value holder pairing default true with an SD-card state setter.
 */
package unnamed

class TrueFlagProvider(val source: DeviceManagerHolder) : () -> PolicyValueHolder<Boolean> {
    override fun invoke() = PolicyValueHolder(
        true,
        SdCardStateSetter(source)
    )
}
