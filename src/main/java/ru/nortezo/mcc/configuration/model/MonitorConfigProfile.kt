/*
 * Turns a list of policies into one flat, immutable monitor configuration and then splits it into
 * settings objects for each subsystem. The companion's from() looks up each value by its policy
 * id, casts it to the expected type, converts time units to milliseconds and falls back to a
 * default when the policy is missing or has the wrong type. The instance methods only repackage
 * stored fields, so they can be called in any order and as often as needed. Parsing stops with an
 * exception when a required connection is missing or a listed string value is not recognized.
 */
package ru.nortezo.mcc.configuration.model

import java.util.concurrent.TimeUnit

import ru.nortezo.mcc.policies.domain.model.InvalidPolicyValueException
import ru.nortezo.mcc.policies.domain.model.Policy
import ru.nortezo.mcc.root.domain.model.RootCheckConfig
import ru.nortezo.mcc.root.domain.model.RootCheckMethod
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import ru.nortezo.mcc.telephony.domain.model.TelephonyConfig

import unnamed.AppUtils
import unnamed.AppUtils.secondsToMillis
import unnamed.LogLevel

/**
 * Interval fields hold milliseconds, except fileLogRotationIntervalSeconds (seconds) and
 * fileLogMaxFileSizeKb (kilobytes). The MDM and socket server connections have no default and must
 * always be given. from() passes every field explicitly, so these constructor defaults only apply
 * when the class is built directly.
 */
data class MonitorConfigProfile(
    // Лицензионный ключ службы KNOX License Manager
    val knoxLicenseKey: String? = null,
    val mdmServerConnection: ServerConnection,
    val mdmServerRetryIntervalMillis: Long = MdmServerSettings.RETRY_INTERVAL_DEFAULT,
    val socketServerConnection: ServerConnection,
    val socketServerPingIntervalMillis: Long = SocketServerSettings.PING_INTERVAL_DEFAULT,
    val socketServerQueueLength: Int = 10000,
    val socketServerReconnectIntervalMillis: Long = SocketServerSettings.RECONNECT_INTERVAL_DEFAULT,
    val socketServerResponseTimeoutMillis: Long = SocketServerSettings.RESPONSE_TIMEOUT_DEFAULT,
    val locationIntervalMillis: Long = LOCATION_INTERVAL_MILLIS_DEFAULT,
    // Методы определения Root-прав
    val rootCheckMethods: List<RootCheckMethod> = RootCheckConfig.METHODS_DEFAULT,
    // Кол-во файлов логов
    val fileLogMaxFiles: Int = 10,
    // Максимальный размер файла логов (КБ)
    val fileLogMaxFileSizeKb: Long = 20480L,
    // Логирование в файл включено
    val fileLogEnabled: Boolean = true,
    // Интервал ротации файлов логов, секунды
    val fileLogRotationIntervalSeconds: Long = 86400L,
    val remoteLogCapacity: Int = 1000,
    val remoteLogChunkSize: Int = 100,
    val remoteLogConnection: ServerConnection? = null,
    val remoteLogEnabled: Boolean = false,
    val remoteLogLevel: LogLevel = LogServerConfig.LEVEL_DEFAULT,
    // Интервал отправки логов на сервер логов
    val remoteLogSendIntervalMillis: Long = LogServerConfig.INTERVAL_MILLIS_DEFAULT,
    // Разрешить работу без СИМ-карты
    val allowNoSim: Boolean = true,
    // Разрешить работу с сим-картами других с/с
    val allowOtherCorporateSim: Boolean = true,
    // Разрешить совершать и принимать звонки и SMS с личных сим-карт
    val allowPersonalCallsAndMessages: Boolean = true,
    // Разрешить работу с личными сим-картами
    val allowPersonalSim: Boolean = true,
    // Регистрировать факт звонков
    val collectPhoneCalls: Boolean = false,
    // Регистрировать факт SMS
    val collectPhoneMessages: Boolean = false,
    // Сопоставить СИМ-карту телефонному номеру
    val registerSimPhoneNumber: String? = null,
    // Зарегистрировать первую СИМ-карту как корпоративную
    val registerFirstSimAsCorporate: Boolean = false,
    val showIcon: Boolean = SHOW_ICON_DEFAULT,
) {
    // There is no separate level field for file logging, so the file log reuses remoteLogLevel and
    // one policy sets the level for both outputs.
    fun logFileConfig() = LogFileConfig(
        enabled = fileLogEnabled,
        maxFiles = fileLogMaxFiles,
        maxFileSizeKb = fileLogMaxFileSizeKb,
        level = remoteLogLevel,
        rotationIntervalSeconds = fileLogRotationIntervalSeconds
    )

    // The connection may be null. It is passed on unchanged, and the enabled flag is set
    // separately, so enabled can be true while the connection is null.
    fun logServerConfig() = LogServerConfig(
        connection = remoteLogConnection,
        enabled = remoteLogEnabled,
        capacity = remoteLogCapacity,
        chunkSize = remoteLogChunkSize,
        intervalMillis = remoteLogSendIntervalMillis,
        level = remoteLogLevel
    )

    // The retry interval is already in milliseconds here because from() converted it from minutes.
    fun mdmServerConfig() = MdmServerConfig(
        connection = mdmServerConnection,
        settings = MdmServerSettings(retryIntervalMillis = mdmServerRetryIntervalMillis)
    )

    fun rootCheckConfig() = RootCheckConfig(
        methods = rootCheckMethods
    )

    // The settings parameters have no unit suffix, but they receive the millisecond values stored
    // on this profile.
    fun socketServerConfig() = SocketServerConfig(
        connection = socketServerConnection,
        settings = SocketServerSettings(
            pingInterval = socketServerPingIntervalMillis,
            queueLength = socketServerQueueLength,
            reconnectInterval = socketServerReconnectIntervalMillis,
            responseTimeout = socketServerResponseTimeoutMillis
        )
    )

    // The eight telephony flags and the phone number are copied unchanged. The profile applies no
    // rules between them.
    fun telephonyConfig() = TelephonyConfig(
        allowNoSim = allowNoSim,
        allowOtherCorporateSim = allowOtherCorporateSim,
        allowPersonalCallsAndMessages = allowPersonalCallsAndMessages,
        allowPersonalSim = allowPersonalSim,
        collectPhoneCalls = collectPhoneCalls,
        collectPhoneMessages = collectPhoneMessages,
        registerSimPhoneNumber = registerSimPhoneNumber,
        registerFirstSimAsCorporate = registerFirstSimAsCorporate
    )

    // Holds the policy ids and the string-to-enum mappings that from() uses.
    companion object {

        // Each lookup scans the whole list and takes the first policy with a matching id, so a
        // later duplicate is ignored. A value of the wrong type is treated as absent (for example,
        // an Int policy sent as Long or String) and quietly gives the default. Only the two server
        // connections, an unknown log level and an unknown root-check method make the call throw.
        fun from(policies: List<Policy>): MonitorConfigProfile {
            // Null when the policy is missing or its value is not a String, which matches the
            // constructor default.
            val klmKey = policies
                .firstOrNull { policy  -> (policy.id == KNOX_LICENSE_KEY) }?.value as? String
            // Required: first() throws NoSuchElementException when no policy has this id, and the
            // hard cast throws when the value is not a ServerConnection. The profile stores the
            // result of formatHttpsUrl(), not the raw connection.
            val mdmServerConnection = policies
                .first { policy  -> (policy.id == MDM_SERVER_CONNECTION_KEY) }.value.let {
                    it as ServerConnection
                }.formatHttpsUrl()
            // The policy is given in minutes. For example, 5 becomes TimeUnit.MINUTES.toMillis(5)
            // = 300000 ms. Only an Int is accepted, and any other type falls back to
            // RETRY_INTERVAL_DEFAULT.
            val mdmServerRetryIntervalMillis = (policies
                .firstOrNull { policy  -> (policy.id == MDM_SERVER_RETRY_INTERVAL_MINUTES_KEY) }
                ?.value as? Int)
                ?.let { minutes ->  TimeUnit.MINUTES.toMillis(minutes.toLong()) }
                ?:MdmServerSettings.RETRY_INTERVAL_DEFAULT

            // Required in the same way as the MDM connection, but normalized with
            // formatHostPortUrl() instead of the HTTPS form.
            val socketServerConnection = policies
                .first { policy  -> (policy.id == SOCKET_SERVER_CONNECTION_KEY) }.value.let {
                    it as ServerConnection
                }.formatHostPortUrl()
            // Seconds are converted with secondsToMillis(). A missing or non-Int value falls back
            // to the SocketServerConfig constant.
            val socketServerPingIntervalMillis = (policies
                .firstOrNull { policy  -> (policy.id ==  SOCKET_SERVER_PING_INTERVAL_SECONDS_KEY) }
                ?.value as? Int)
                ?.let { it.secondsToMillis() } ?: SocketServerConfig.PING_INTERVAL_DEFAULT
            // A plain count with no unit conversion. The fallback 10000 is the same as the
            // constructor default.
            val socketServerQueueLength = policies
                .firstOrNull { policy  -> (policy.id ==  SOCKET_SERVER_QUEUE_LENGTH_KEY) }
                ?.value as? Int
                ?:  10000
            val socketServerReconnectIntervalMillis = (policies
                .firstOrNull { policy  -> (policy.id ==  SOCKET_SERVER_RECONNECT_INTERVAL_SECONDS_KEY) }
                ?.value as? Int)
                ?.let { it.secondsToMillis() } ?: SocketServerConfig.RECONNECT_INTERVAL_DEFAULT
            val socketServerResponseTimeoutMillis = (policies
                .firstOrNull { policy  -> (policy.id ==  SOCKET_SERVER_RESPONSE_TIMEOUT_SECONDS_KEY) }
                ?.value as? Int)
                ?.let { it.secondsToMillis() } ?: SocketServerConfig.RESPONSE_TIMEOUT_DEFAULT
            // Falls back to LOCATION_INTERVAL_MILLIS_DEFAULT, the same constant the constructor
            // uses.
            val locationIntervalMillis = (policies
                .firstOrNull { policy  -> (policy.id ==  LOCATION_INTERVAL_SECONDS_KEY) }
                ?.value as? Int)
                ?.let { it.secondsToMillis() } ?: LOCATION_INTERVAL_MILLIS_DEFAULT

            // The cast checks only that the value is a List, not its element type. A non-String
            // element fails with ClassCastException when passed to toRootCheckMethod. An empty
            // list gives an empty method list, not the default.
            @Suppress("UNCHECKED_CAST")
            val rootCheckMethods = (policies
                .firstOrNull { policy  -> (policy.id ==  ROOT_CHECK_METHODS_KEY) }
                ?.value as? List<String>)?.let { toRootCheckMethods(it) }
                ?:  RootCheckConfig.METHODS_DEFAULT

            // Only an Int is accepted. Otherwise the value is 10, matching the constructor
            // default.
            val fileLogMaxFiles = policies
                .firstOrNull { policy  -> (policy.id ==  LOG_FILE_MAX_FILES_KEY) }
                ?.value as? Int ?:  10
            // Read as Int and then widened to Long, so a Long value falls back to 20480 instead of
            // being used.
            val fileLogMaxFileSizeKb = (policies
                .firstOrNull { policy  -> (policy.id ==  LOG_FILE_MAX_FILE_SIZE_KB_KEY) }
                ?.value as? Int)?.toLong() ?: 20480L
            val fileLogEnabled = policies
                .firstOrNull { policy  -> (policy.id ==  LOG_FILE_ENABLED_KEY) }
                ?.value as? Boolean ?: true
            // Unlike the other numeric policies, any Number is accepted here. toLong() drops a
            // fractional part, so 3600.9 becomes 3600 seconds. The value stays in seconds.
            val fileLogRotationIntervalSeconds = (policies
                .firstOrNull { policy  -> (policy.id ==  LOG_FILE_ROTATION_INTERVAL_SECONDS_KEY) }
                ?.value as? Number)?.toLong() ?: 86400L

            // Capacity and chunk size are read as raw Int counts, with defaults 1000 and 100.
            val remoteLogCapacity = policies
                .firstOrNull { policy  -> (policy.id ==  LOG_SERVER_CAPACITY_KEY) }
                ?.value as? Int ?:  1000
            val remoteLogChunkSize = policies
                .firstOrNull { policy  -> (policy.id ==  LOG_SERVER_CHUNK_SIZE_KEY) }
                ?.value as? Int ?:  100
            // Optional: null when absent or not a ServerConnection.
            val remoteLogConnection = policies
                .firstOrNull { policy  -> (policy.id ==  LOG_SERVER_CONNECTION_KEY) }
                ?.value as? ServerConnection
            // The profile stores the formatted connection, and a null stays null.
            val remoteLogConnectionUrl = remoteLogConnection?.formatHttpsUrl()
            // Defaults to false. It is read independently of whether a connection was found.
            val remoteLogEnabled = policies
                .firstOrNull { policy  -> (policy.id ==  LOG_SERVER_ENABLED_KEY) }
                ?.value as? Boolean ?: false
            // A non-String value falls back to LEVEL_DEFAULT, but a String that toLogLevel does
            // not recognize throws instead of falling back.
            val remoteLogLevel = (policies
                .firstOrNull { policy  -> (policy.id ==  LOG_SERVER_LEVEL_KEY) }
                ?.value as? String)?.let { toLogLevel(it) } ?:  LogServerConfig.LEVEL_DEFAULT
            // Seconds are converted to milliseconds. A missing value gives
            // INTERVAL_MILLIS_DEFAULT.
            val remoteLogSendIntervalMillis = (policies
                .firstOrNull { policy  -> (policy.id ==  LOG_SERVER_INTERVAL_SECONDS_KEY) }
                ?.value as? Int)?.let { it.secondsToMillis() }
                ?: LogServerConfig.INTERVAL_MILLIS_DEFAULT

            // The four allow* flags default to true when absent or not Boolean, and the two
            // collect* flags below default to false.
            val allowNoSim = policies
                .firstOrNull { policy  -> (policy.id ==  ALLOW_NO_SIM_KEY) }
                ?.value as? Boolean ?: true
            val allowOtherCorporateSim = policies
                .firstOrNull { policy  -> (policy.id ==  ALLOW_OTHER_CORPORATE_SIM_KEY) }
                ?.value as? Boolean ?: true
            val allowPersonalCallsAndMessages = policies
                .firstOrNull { policy  -> (policy.id ==  ALLOW_PERSONAL_CALLS_AND_MESSAGES_KEY) }
                ?.value as? Boolean ?: true
            val allowPersonalSim = policies
                .firstOrNull { policy  -> (policy.id ==  ALLOW_PERSONAL_SIM_KEY) }
                ?.value as? Boolean ?: true
            val collectPhoneCalls = policies
                .firstOrNull { policy  -> (policy.id ==  COLLECT_PHONE_CALLS_KEY) }
                ?.value as? Boolean ?: false
            val collectPhoneMessages = policies
                .firstOrNull { policy  -> (policy.id ==  COLLECT_PHONE_MESSAGES_KEY) }
                ?.value as? Boolean ?: false
            // Null when absent, so no SIM card is matched to a number.
            val registerSimPhoneNumber = policies
                .firstOrNull { policy  -> (policy.id ==  REGISTER_SIM_PHONE_NUMBER_KEY) }
                ?.value as? String
            val registerFirstSimAsCorporate = policies
                .firstOrNull { policy  -> (policy.id ==  REGISTER_FIRST_SIM_AS_CORPORATE) }
                ?.value as? Boolean ?: false
            // Uses the same SHOW_ICON_DEFAULT constant as the constructor, so both paths agree.
            val showIcon = policies
                .firstOrNull { policy  -> (policy.id ==  SHOW_ICON) }
                ?.value as? Boolean ?: SHOW_ICON_DEFAULT

            // Every field is passed by name, so the constructor defaults are never used on this
            // path. remoteLogConnection receives the formatted connection.
            val config = MonitorConfigProfile(
                knoxLicenseKey = klmKey,
                mdmServerConnection = mdmServerConnection,
                mdmServerRetryIntervalMillis = mdmServerRetryIntervalMillis,
                socketServerConnection = socketServerConnection,
                socketServerPingIntervalMillis = socketServerPingIntervalMillis,
                socketServerQueueLength = socketServerQueueLength,
                socketServerReconnectIntervalMillis = socketServerReconnectIntervalMillis,
                socketServerResponseTimeoutMillis = socketServerResponseTimeoutMillis,
                locationIntervalMillis = locationIntervalMillis,
                rootCheckMethods = rootCheckMethods,
                fileLogMaxFiles = fileLogMaxFiles,
                fileLogMaxFileSizeKb = fileLogMaxFileSizeKb,
                fileLogEnabled = fileLogEnabled,
                fileLogRotationIntervalSeconds = fileLogRotationIntervalSeconds,
                remoteLogCapacity = remoteLogCapacity,
                remoteLogChunkSize = remoteLogChunkSize,
                remoteLogConnection = remoteLogConnectionUrl,
                remoteLogEnabled = remoteLogEnabled,
                remoteLogLevel = remoteLogLevel,
                remoteLogSendIntervalMillis = remoteLogSendIntervalMillis,
                allowNoSim = allowNoSim,
                allowOtherCorporateSim = allowOtherCorporateSim,
                allowPersonalCallsAndMessages = allowPersonalCallsAndMessages,
                allowPersonalSim = allowPersonalSim,
                collectPhoneCalls = collectPhoneCalls,
                collectPhoneMessages = collectPhoneMessages,
                registerSimPhoneNumber = registerSimPhoneNumber,
                registerFirstSimAsCorporate = registerFirstSimAsCorporate,
                showIcon = showIcon
            )

            return config
        }

        private const val ALLOW_NO_SIM_KEY = "telephony.allowNoSim"
        private const val ALLOW_OTHER_CORPORATE_SIM_KEY = "telephony.allowOtherCorporateSim"
        private const val ALLOW_PERSONAL_CALLS_AND_MESSAGES_KEY = "telephony.allowPersonalCallsAndMessages"
        private const val ALLOW_PERSONAL_SIM_KEY = "telephony.allowPersonalSim"
        private const val COLLECT_PHONE_CALLS_KEY = "telephony.collectPhoneCalls"
        private const val COLLECT_PHONE_MESSAGES_KEY = "telephony.collectPhoneMessages"
        private const val KNOX_LICENSE_KEY = "klm_key"
        // Shared by the constructor default and the from() fallback, so a change here affects
        // both.
        private const val LOCATION_INTERVAL_MILLIS_DEFAULT = 0L
        private const val LOCATION_INTERVAL_SECONDS_KEY = "device.location.intervalSeconds"
        private const val LOG_FILE_ENABLED_KEY = "log.fileLog.enabled"
        private const val LOG_FILE_MAX_FILES_KEY = "log.fileLog.maxFiles"
        private const val LOG_FILE_MAX_FILE_SIZE_KB_KEY = "log.fileLog.maxFileSizeKb"
        private const val LOG_FILE_ROTATION_INTERVAL_SECONDS_KEY = "log.fileLog.rotationIntervalSeconds"
        private const val LOG_SERVER_CAPACITY_KEY = "log.remoteLog.capacity"
        private const val LOG_SERVER_CHUNK_SIZE_KEY = "log.remoteLog.chunkSize"
        private const val LOG_SERVER_CONNECTION_KEY = "log.remoteLog.connection"
        private const val LOG_SERVER_ENABLED_KEY = "log.remoteLog.enabled"
        private const val LOG_SERVER_INTERVAL_SECONDS_KEY = "log.remoteLog.sendIntervalSeconds"
        private const val LOG_SERVER_LEVEL_KEY = "log.remoteLog.logLevel"
        private const val MDM_SERVER_CONNECTION_KEY = "connectivity.mdmServer.connection"
        private const val MDM_SERVER_RETRY_INTERVAL_MINUTES_KEY = "connectivity.mdmServer.retryIntervalMinutes"
        private const val REGISTER_FIRST_SIM_AS_CORPORATE = "telephony.registerFirstSimAsCorporate"
        private const val REGISTER_SIM_PHONE_NUMBER_KEY = "telephony.registerSimPhoneNumber"
        private const val ROOT_CHECK_METHODS_KEY = "device.rootCheck.methods"
        private const val SHOW_ICON = "monitor.showIcon"
        private const val SHOW_ICON_DEFAULT = true
        private const val SOCKET_SERVER_CONNECTION_KEY = "connectivity.socketServer.connection"
        private const val SOCKET_SERVER_PING_INTERVAL_SECONDS_KEY = "connectivity.socketServer.pingIntervalSeconds"
        private const val SOCKET_SERVER_QUEUE_LENGTH_KEY = "connectivity.socketServer.queueLength"
        private const val SOCKET_SERVER_RECONNECT_INTERVAL_SECONDS_KEY = "connectivity.socketServer.reconnectIntervalSeconds"
        private const val SOCKET_SERVER_RESPONSE_TIMEOUT_SECONDS_KEY = "connectivity.socketServer.responseTimeoutSeconds"

        // Matching is exact and case-sensitive, so "DEBUG" or "Debug" throws
        // InvalidPolicyValueException.
        private fun toLogLevel(logLevel: String): LogLevel = when (logLevel) {
            "verbose" -> LogLevel.VERBOSE
            "debug" -> LogLevel.DEBUG
            "info" -> LogLevel.INFO
            "warning" -> LogLevel.WARNING
            "error" -> LogLevel.ERROR
            "assert" -> LogLevel.ASSERT
            else -> throw InvalidPolicyValueException("Unexpected value of 'log.remoteLog.logLevel'")
        }

        // Only these two names are recognized, and any other string throws.
        private fun toRootCheckMethod(method: String): RootCheckMethod = when (method) {
            "system_signature" -> RootCheckMethod.SYSTEM_SIGNATURE
            "busybox_check" -> RootCheckMethod.BUSY_BOX
            else -> throw InvalidPolicyValueException("Unexpected value of 'device.rootCheck.methods'")
        }

        // Keeps list order and duplicates, and the first unrecognized name makes the whole from()
        // call throw.
        private fun toRootCheckMethods(methods: List<String>): List<RootCheckMethod> =
            methods.map { toRootCheckMethod(it) }

    }


}
