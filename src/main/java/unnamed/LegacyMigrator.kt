/*
 * Moves settings left by an older installation into the current repositories, reading a legacy
 * SharedPreferences store and a common database and removing most old entries afterwards. A single
 * migrate pass first decides from the last recorded monitor version whether to reapply the legacy
 * INI configuration. It then carries over the work schedule, kit id, license keys and their
 * activation flags, the password token and the container id, most of them only when the target has
 * no value yet. The license-key steps depend on their order. Only the database key read is wrapped
 * in a try; any other failure, including a missing legacy INI, ends migrate with an exception and
 * the later steps do not run.
 */
package unnamed

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonParser
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.room.CommonDb
import ru.nortezo.mcc.log.domain.logger.Logger
import ru.nortezo.mcc.security.domain.encryption.Encryptor
import ru.nortezo.mcc.workschedule.domain.model.WorkIntervalNorm

/**
 * Keeps no state besides a Gson instance; all dependencies are injected and all work happens in
 * migrate.
 */
class LegacyMigrator(
    private val logger: Logger,
    private val knoxInfo: KnoxInfo,
    private val monitorConfigRepository: MonitorConfigRepository,
    private val applyIniUseCase: ApplyIniUseCase,
    private val legacyPrefsFactory: DirectBootAwareLazyFactory<SharedPreferences>,
    private val setNormalizedWorkIntervalsUseCase: SetNormalizedWorkIntervalsUseCase,
    private val checkIsWorkTimeScheduleSetUseCase: CheckIsWorkTimeScheduleSetUseCase,
    private val knoxLicenseRepository: KnoxLicenseRepository,
    private val passwordRepository: PasswordRepository,
    private val encryptor: Encryptor,
    private val commonDb: CommonDb,
    private val setKpeLicenseWasActivatedUseCase: SetKpeLicenseWasActivatedUseCase
) : LegacyMigrationUseCase {

    /**
     * Converts each element of the stored work-interval JSON array into a WorkIntervalNorm; the
     * raw string read uses a separate new Gson.
     */
    private val gson = Gson()

    override suspend fun migrate() {
        // Returns an empty list for a blank string or the "undefined" default. Any other value
        // must be a JSON array: parseString and asJsonArray throw on malformed or non-array text,
        // and nothing here catches that.
        @Suppress("DEPRECATION")
        fun getWorkIntervals(prefs: SharedPreferences): List<WorkIntervalNorm> {
            val definedJsonString: String = AppUtils.getAnyValue(
                prefs,
                "WorkIntervals",
                "undefined",
                Gson()
            ) as String

            if (definedJsonString.isBlank() || definedJsonString == "undefined") {
                return emptyList()
            }

            val jsonArray = JsonParser.parseString(definedJsonString).asJsonArray
            // Example: an array of two objects yields a two-element list in array order.
            return jsonArray.map {
                gson.fromJson(it, WorkIntervalNorm::class.java)
            }
        }

        logger.writeLine("Migrate monitor configuration")
        // This one prefs instance is read and edited by every step below.
        val prefs = legacyPrefsFactory.get()

        val currentVersionCode = monitorConfigRepository.lastMonitorVersion.code
        val currentVersionName = monitorConfigRepository.lastMonitorVersion.name

        // Example: code -1, or code 4002999 with no "dev" in the name, applies the config; code
        // 4003000 or a name containing "dev" skips it.
        val isFreshInstallation = currentVersionCode == -1
        val isUpgradableInstallation = isFreshInstallation || currentVersionCode < 4003000
        val isDevCopy = currentVersionName.contains("dev")
        val applyMonitorCfg = isUpgradableInstallation && !isDevCopy

        if (applyMonitorCfg) {
            val initialConfigText = monitorConfigRepository.legacyIni
            if (initialConfigText != null) {
                applyIniUseCase.apply(initialConfigText)
            } else {
                throw IllegalStateException("Initial configuration data not found")
            }
        }

        // Legacy intervals never overwrite a schedule that is already set. When none is set, the
        // key is removed even if it held no intervals.
        if (!checkIsWorkTimeScheduleSetUseCase.isSet()) {
            if (prefs.contains("WorkIntervals")) {
                val workIntervals = getWorkIntervals(prefs)
                logger.writeLine("Found workIntervals = $workIntervals")

                if (workIntervals.isNotEmpty()) {
                    setNormalizedWorkIntervalsUseCase.execute(workIntervals)
                }

                // remove it
                prefs.edit()
                    .remove("WorkIntervals")
                    .apply()
            }
        } else {
            logger.writeLine("Legacy work schedule migration skipped")
        }

        val currentKitId = monitorConfigRepository.kitId
        // The prefs value is copied only when the repository holds -1 and the prefs value is not
        // -1. Unlike the other keys, MCC is not removed.
        if (currentKitId == -1) {
            if (prefs.contains("MCC")) {
                val kitId = prefs.getInt("MCC", -1)
                logger.writeLine("Found kitId: $kitId")

                if (kitId != -1) {
                    monitorConfigRepository.kitId = kitId
                }
            }
        } else {
            logger.writeLine("Legacy kitId migration skipped, currentKitId=$currentKitId")
        }

        // This step overwrites any active KPE key without checking it. It runs before the flag and
        // database steps that test for null, so a key found here keeps them from replacing it.
        if (prefs.contains("klm_key")) {
            val activeKpeKey = prefs.getString("klm_key", "undefined")
                .also { logger.writeLine("Found kpe: $it") }
            // Null and the "undefined" default both leave the repository unchanged; the key is
            // removed either way.
            if (activeKpeKey != null && activeKpeKey != "undefined") {
                knoxLicenseRepository.activeKpeKey = activeKpeKey
            }

            // remove it
            prefs.edit()
                .remove("klm_key")
                .apply()
        }

        if (prefs.contains("KpeKeyActivated")) {
            val kpeKeyEnabled = prefs.getBoolean("KpeKeyActivated", false)
                .also { logger.writeLine("Found kpeKeyActivated: $it") }
            // Example: flag true and no active key installs defaultKpeKey; flag false or an
            // existing key leaves the key as it is.
            if (kpeKeyEnabled && knoxLicenseRepository.activeKpeKey == null) {
                // Set default key
                knoxLicenseRepository.activeKpeKey = knoxLicenseRepository.defaultKpeKey
            }

            // remove it
            prefs.edit()
                .remove("KpeKeyActivated")
                .apply()
        }

        if (prefs.contains("BckKeyActivated")) {
            val bckKeyEnabled = prefs.getBoolean("BckKeyActivated", false)
                .also { logger.writeLine("Found bckKeyActivated: $it") }

            // Applies the same rule to the legacy key and defaultLegacyKey.
            if (bckKeyEnabled && knoxLicenseRepository.activeLegacyKey == null) {
                // Set default key
                knoxLicenseRepository.activeLegacyKey = knoxLicenseRepository.defaultLegacyKey
            }

            // remove it
            prefs.edit()
                .remove("BckKeyActivated")
                .apply()
        }

        // Миграция данных из db лицензии
        if (knoxLicenseRepository.activeKpeKey == null) {
            // The stored value passes through encryptor.encrypt with a null second argument before
            // it is saved. The entry is deleted whether or not it existed, but not if getData
            // throws. Errors are logged and migration continues.
            try {
                val storedKpeKey = commonDb.commonDataSource.getData("current_license_key") as String?
                if (storedKpeKey != null) {
                    val activeKpeKey = encryptor.encrypt(storedKpeKey, null)
                    logger.writeLine("Found activeKpeKey=$activeKpeKey")
                    knoxLicenseRepository.activeKpeKey = activeKpeKey
                }

                // remove it
                commonDb.commonDataSource.delete("current_license_key")
            } catch (e: Throwable) {
                LogUtils.logError("Error reading kpe key: ", e, logger)
            }
        }

        if (prefs.contains("PasswordToken")) {
            // The token is read through MonitorConfigStore with an empty-array default, not from
            // prefs. An already saved token is kept, and the prefs key is removed in both cases.
            val passwordToken = MonitorConfigStore.get("PasswordToken", ByteArray(0), fromDeviceStorage = false)
            if (passwordRepository.readPasswordToken() == null) {
                passwordRepository.savePasswordToken(passwordToken)
                logger.writeLine("Found passwordToken, length = ${passwordToken.size}")
            }

            // remove it
            prefs.edit()
                .remove("PasswordToken")
                .apply()
        }

        // Runs only when containerId reads -1; it writes the Knox container id and then writes -1
        // again, in that order.
        if (ContainerPreferences.containerId.get() == -1) {
            logger.writeLine("Set KnoxContainerId to ${knoxInfo.containerId()}")
            ContainerPreferences.containerId.setValue(knoxInfo.containerId())

            // Возвращаем значение по умолчанию
            ContainerPreferences.containerId.setValue(-1)
        }

        // Если есть активированный ключ, то автоматически включаем лицензию
        if (knoxLicenseRepository.activeKpeKey != null) {
            // Runs after all key steps, so a key from prefs, a default installed by the flag, or
            // the database key each leads to activation.
            setKpeLicenseWasActivatedUseCase.execute(true)
        }

        // OriginalSim and LastSim are only deleted, never migrated, and both steps log the same
        // message.
        if (prefs.contains("OriginalSim")) {
            logger.writeLine("Erasing original sim")
            prefs.edit()
                .remove("OriginalSim")
                .apply()
        }

        if (prefs.contains("LastSim")) {
            logger.writeLine("Erasing original sim")
            prefs.edit()
                .remove("LastSim")
                .apply()
        }

        // Перезаписываем kitId его текущим значением
        monitorConfigRepository.kitId = monitorConfigRepository.kitId
    }

    private companion object
}
