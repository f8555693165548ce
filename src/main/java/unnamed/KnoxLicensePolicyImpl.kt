/*
 * Activates and deactivates Knox licenses, with the repository recording which keys are active and
 * the queries reading those records. Activation first sets up the legacy license when the API
 * requires one and none is stored, then activates the KPE key if supported. Each SDK call runs
 * under a two-minute timeout. The repository is updated only after a call returns.
 */
package unnamed

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.withTimeout

import ru.nortezo.mcc.info.domain.MonitorInfo

class KnoxLicensePolicyImpl(
    private val knoxInfo: KnoxInfo,
    private val monitorInfo: MonitorInfo,
    private val knoxLicenseApi: KnoxLicenseApi,
    private val knoxLicenseRepository: KnoxLicenseRepository
) : KnoxLicensePolicy {

    override suspend fun activateKpeLicense(kpeKey: String) {
        require(kpeKey.isNotEmpty()) { "Empty KPE key value" }

        // Once activeLegacyKey is stored, later calls skip this step and only redo the KPE
        // activation.
        if (knoxLicenseApi.isLegacyLicenseRequired() && knoxLicenseRepository.activeLegacyKey == null) {
            AppLogger.debug(TAG, "Activate legacy Knox license")

            withTimeout(TIMEOUT_MS) {
                knoxLicenseApi.activateLegacyLicense(knoxLicenseRepository.defaultLegacyKey)
            }

            // Reached only if the SDK call returned, so a failure or timeout leaves
            // activeLegacyKey null and skips the KPE step.
            knoxLicenseRepository.activeLegacyKey = knoxLicenseRepository.defaultLegacyKey
        }

        if (knoxLicenseApi.isKpeSupported()) {
            AppLogger.debug(TAG, "Activate KPE license")

            withTimeout(TIMEOUT_MS) {
                // If activateKpe throws or times out, pendingKpeKey keeps this key while
                // activeKpeKey and kpeKeyWasActivated stay as they were.
                knoxLicenseRepository.pendingKpeKey = kpeKey // запоминаем ключ до вызова SDK
                knoxLicenseApi.activateKpe(kpeKey)
            }

            knoxLicenseRepository.activeKpeKey = kpeKey
            knoxLicenseRepository.kpeKeyWasActivated = true
        }
    }

    override suspend fun deactivateKpeLicense() {
        // Fails before any SDK call when no activation has been recorded.
        val activeKey = knoxLicenseRepository.activeKpeKey
            ?: throw IllegalStateException("No active KPE license found")

        AppLogger.debug(TAG, "Deactivate KPE license")

        withTimeout(TIMEOUT_MS) {
            knoxLicenseApi.deactivateKpe(activeKey)
        }

        // kpeKeyWasActivated is not reset, so wasKpeKeyActivated still reports the earlier
        // activation.
        knoxLicenseRepository.activeKpeKey = null
    }

    override fun isKpeKeyActive(kpeKey: String): Boolean {
        require(kpeKey.isNotEmpty()) { "Empty KPE key value" }

        return knoxInfo.isSupported() && knoxLicenseRepository.activeKpeKey == kpeKey
    }

    override fun isKnoxSupported(): Boolean {
        return knoxInfo.isSupported()
    }

    override suspend fun activateDefaultKpe() {
        activateKpeLicense(knoxLicenseRepository.defaultKpeKey)
    }

    override fun hasDifferentKpeKey(): Boolean {
        val activeKey = knoxLicenseRepository.activeKpeKey

        // Example: supported, active "A", default "B" gives true; an active key that is null,
        // blank or equal to the default gives false.
        return knoxInfo.isSupported() &&
            !activeKey.isNullOrBlank() &&
            activeKey != knoxLicenseRepository.defaultKpeKey
    }

    override fun isDefaultLicenseActive(): Boolean {
        return knoxInfo.isSupported() && knoxLicenseRepository.activeKpeKey == knoxLicenseRepository.defaultKpeKey
    }

    override fun hasNoActiveLicense(): Boolean {
        return knoxLicenseRepository.activeKpeKey.isNullOrBlank()
    }

    override fun wasKpeKeyActivated(): Boolean {
        return knoxLicenseRepository.kpeKeyWasActivated
    }

    override fun isLicenseBlocked(): Boolean {
        val isKnoxEnabled = knoxInfo.isEnabled()

        // The checks run in order: Knox disabled means blocked whatever the monitor state, and
        // paused wins over closed.
        if (!isKnoxEnabled) return true

        if (monitorInfo.isPaused) return false

        return monitorInfo.isClosed && knoxInfo.isSupported()
    }

    private companion object {
        private const val TAG = "KnoxLicensePolicyImpl"
        /**
         * Two minutes, 120000 ms.
         */
        private val TIMEOUT_MS = TimeUnit.MINUTES.toMillis(2L)
    }
}
