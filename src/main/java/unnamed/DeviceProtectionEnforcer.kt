/*
 * Applies four device settings in a fixed order: enable screen pinning, unlock the wifi
 * configuration lockdown, enable multi-user mode and restore forbidden apps. Each step runs inside
 * its own runCatching, so an exception from one step is logged and the next step still runs.
 */
package unnamed

import ru.nortezo.mcc.log.domain.logger.Logger

class DeviceProtectionEnforcer(
    private val logger: Logger,
    private val screenPinningPolicy: ScreenPinningPolicy,
    private val wifiConfigLockdownPolicy: WifiConfigLockdownPolicy,
    private val multiUserPolicy: MultiUserPolicy,
    private val forbiddenAppsPolicy: ForbiddenAppsPolicy,
) : DeviceProtectionPolicy {
    override fun lockDownDevice() {
        logger.writeLine("Disable default device protection")

        // A Throwable thrown by any of the four policy calls is caught and written to the log as
        // text, and it is never rethrown. Callers of lockDownDevice therefore cannot tell from the
        // call whether a step failed.
        runCatching {
            screenPinningPolicy.enable()
        }.onSuccess {
            logger.writeLine("Screen pinning enabled")
        }.onFailure {
            logger.writeLine("ERROR: Failed to enable screen pinning: $it")
        }

        runCatching {
            wifiConfigLockdownPolicy.disableWifiLockdown()
        }.onSuccess {
            logger.writeLine("Corporate wifi configuration unlocked")
        }.onFailure {
            logger.writeLine("ERROR: Failed to unlock corporate wifi configuration: $it")
        }

        runCatching {
            multiUserPolicy.enable()
        }.onSuccess {
            logger.writeLine("Multi-User mode enabled")
        }.onFailure {
            logger.writeLine("ERROR: Failed to enable Multi-User mode: $it")
        }

        runCatching {
            forbiddenAppsPolicy.restoreForbiddenApps()
        }.onSuccess {
            logger.writeLine("Forbidden apps enabled")
        }.onFailure {
            logger.writeLine("ERROR: Failed to enable forbidden apps: $it")
        }
    }
}
