/*
 * Supplies a value holder pairing default false with an SmsLimitAction.
 */
package unnamed

class DisabledSettingProvider(val source: DependencyProvider) : () -> PolicyValueHolder<Boolean> {
    override fun invoke() = PolicyValueHolder(
        false,
        SmsLimitAction(source),
    )
}
