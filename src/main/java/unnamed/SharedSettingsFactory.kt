/*
 * Creates, on each call, a privilege requirement holding the handler's supported device modes and
 * beforeAndroidApiLevel 31.
 */
package unnamed

class SharedSettingsFactory(
    private val deviceTypeHandler: PolicyHandlerFactory,
) : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(
            privileges = PolicyHandlerFactory.supportedDeviceModes(deviceTypeHandler),
            beforeAndroidApiLevel = 31,
        )
}
