/*
 * Each call builds a new PolicyValueHolder that defaults to true, with an
 * AllowKillingActivitiesOnLeaveFunction bound to the owner as its setter.
 */
package unnamed

/**
 * Выполнение фабрики состяния
 */
internal class ManagedStateFactory(
    private val owner: DeviceManagerHolder
) : () -> PolicyValueHolder<Boolean> {

    override fun invoke(): PolicyValueHolder<Boolean> =
        PolicyValueHolder(
            default = true,
            setter = AllowKillingActivitiesOnLeaveFunction(
                owner,
            )
        )
}
