/*
 * Moves two legacy server connection settings out of shared preferences and into the current
 * configuration use cases. For each key, the stored JSON is parsed with Gson into the legacy
 * model, mapped to the new config, handed to its setter and logged, and then the preference is
 * deleted. The MDM setting is handled first and the socket server setting second. Both go through
 * the same generic helper.
 */
package unnamed

import android.content.SharedPreferences
import com.google.gson.Gson
import kotlin.reflect.KClass
import ru.nortezo.mcc.configuration.model.MdmServerConfig
import ru.nortezo.mcc.configuration.model.MdmServerSettings
import ru.nortezo.mcc.configuration.model.SocketServerConfig
import ru.nortezo.mcc.configuration.model.SocketServerSettings
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.lifecycle.upgrade.domain.model.LegacyMdmServerConfig
import ru.nortezo.mcc.lifecycle.upgrade.domain.model.LegacySocketServerConfig
import ru.nortezo.mcc.log.domain.logger.Logger

class ServerConnectionSettingsMigrator(
    private val logger: Logger,
    private val prefsFactory: DirectBootAwareLazyFactory<SharedPreferences>,
    private val setMdmServerConfigUseCase: SetMdmServerConfigUseCase,
    private val setSocketServerConfigUseCase: SetSocketServerConfigUseCase
) : MaybeMigrateServerConnectionSettingsTask {

    /**
     * Gson is created only on first use, so no instance is built when neither key is present.
     */
    private val gson: Lazy<Gson> = lazy { Gson() }

    /**
     * onMapped and then onDone run only when the key holds a non-null string, that string parses
     * to a non-null object, and the mapper returns non-null.
     */
    private fun <IN : Any, OUT : Any> migrateSetting(
        key: String,
        kc: KClass<IN>,
        mapper: (IN) -> OUT?,
        onMapped: (OUT) -> Unit,
        onDone: () -> Unit
    ) {
        prefsFactory.get().apply {
            // A missing key returns before anything else happens, so calling migrate again after
            // the key has been removed does nothing.
            if (!contains(key)) {
                return
            }
            val connectionConfigJson = getString(key, null)
            logger.writeLine("MaybeMigrateServerConnectionSettingsTaskImpl: Found connectionConfigJson=$connectionConfigJson")
            if (connectionConfigJson != null) {
                val fromJson = gson.value.fromJson(connectionConfigJson, kc.java)
                if (fromJson != null) {
                    mapper(fromJson)?.apply {
                        onMapped(this)
                        onDone()
                    }
                }
            }
            // The key is removed even when nothing was stored, so a null or unmapped value is
            // dropped rather than kept for a later run. If parsing throws, the exception leaves
            // migrate before this line runs, and the key stays in place.
            AppUtils.removePref(this, key)
        }
    }

    /**
     * Only the connection and the retry interval are taken from the legacy MDM config.
     */
    private fun mapLegacyMdmConfig(config: LegacyMdmServerConfig): MdmServerConfig =
        MdmServerConfig(
            config.connection,
            MdmServerSettings(config.retryIntervalMillis)
        )

    /**
     * The four socket timing values are passed by position, so their order must match the
     * SocketServerSettings constructor.
     */
    private fun mapLegacySsConfig(config: LegacySocketServerConfig): SocketServerConfig =
        SocketServerConfig(
            config.connection, SocketServerSettings(
                config.pingInterval,
                config.queueLength,
                config.reconnectInterval,
                config.responseTimeout
            )
        )

    override fun migrate() {
        logger.writeLine("MaybeMigrateServerConnectionSettingsTaskImpl: Called")
        // The trailing lambda is onDone, which only logs.
        migrateSetting(
            "connectivity.server.mdmServerConfig",
            LegacyMdmServerConfig::class,
            ::mapLegacyMdmConfig,
            { mdmServerConfig ->
                setMdmServerConfigUseCase.execute(
                    mdmServerConfig
                )
            }
        ) {
            logger.writeLine("MaybeMigrateServerConnectionSettingsTaskImpl: Mdm config migrated")
        }
        migrateSetting(
            "connectivity.server.socketServerConfig",
            LegacySocketServerConfig::class,
            ::mapLegacySsConfig,
            { socketServerConfig -> setSocketServerConfigUseCase.execute(socketServerConfig) }
        ) {
            logger.writeLine("MaybeMigrateServerConnectionSettingsTaskImpl: SS config migrated")
        }
    }
}
