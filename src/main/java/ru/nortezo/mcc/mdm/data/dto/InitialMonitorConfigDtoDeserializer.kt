/*
 * Converts InitialMonitorConfigDto to and from JSON by hand. deserialize reads each key from the
 * object, hands nested objects to the Gson context and lists to parseObjectList, then picks the
 * management strategy from one of two keys. serialize writes the same keys back, but puts the
 * strategy only under the new key. A document written here is therefore always read back through
 * the first strategy lookup.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Locale
import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy
import unnamed.getOptionalElement
import unnamed.getRequiredElement
import unnamed.parseObjectList

class InitialMonitorConfigDtoDeserializer : JsonDeserializer<InitialMonitorConfigDto>,
    JsonSerializer<InitialMonitorConfigDto> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ) = json.asJsonObject.run {
        // asInt throws when the element is neither a number nor a numeric string.
        val kitId = getRequiredElement(KIT_ID_KEY).asInt
        val scepServerConfig =
            context.deserialize<ScepServerConfigDto>(
                getRequiredElement(SCEP_SERVER_CONFIG_KEY),
                ScepServerConfigDto::class.java
            )
        val mdmServerConnection = context.deserialize<ServerConnectionDto>(
            getRequiredElement(MDM_SERVER_CONNECTION_KEY),
            ServerConnectionDto::class.java
        )
        val socketServerConnection = context.deserialize<ServerConnectionDto>(
            getRequiredElement(SOCKET_SERVER_CONNECTION_KEY),
            ServerConnectionDto::class.java
        )
        // When getOptionalElement yields null, the URL stays null instead of failing the whole
        // parse.
        val udpLogUrl = getOptionalElement(UDP_LOG_URL_KEY)?.asString
        val corporateSims =
            parseObjectList<SimCardDto>(CORPORATE_SIMS_KEY, SimCardDto::class.java)
        val workSchedule =
            parseObjectList<WorkIntervalDto>(WORK_SCHEDULE_KEY, WorkIntervalDto::class.java)
        // The new key takes precedence over the legacy one
        val deviceManagementStrategy =
            getManagementStrategy(context, MANAGEMENT_STRATEGY_KEY_NEW)
                ?: getManagementStrategy(context, MANAGEMENT_STRATEGY_KEY)
                ?: DeviceManagementStrategy.DEFAULT
        InitialMonitorConfigDto(
            kitId = kitId,
            scepServerConfig = scepServerConfig,
            mdmServerConnection = mdmServerConnection,
            socketServerConnection = socketServerConnection,
            udpLogUrl = udpLogUrl,
            corporateSims = corporateSims,
            workSchedule = workSchedule,
            deviceManagementStrategy = deviceManagementStrategy
        )
    }

    /**
     * Reads one key as a string and upper-cases it with Locale.US, so JSON casing does not matter
     * and the device locale cannot change letters (as the Turkish dotted i would). Gson then maps
     * the name to the enum. If the context maps an unrecognized name to null, the caller falls
     * through to the next key.
     */
    private fun JsonObject.getManagementStrategy(
        context: JsonDeserializationContext,
        key: String
    ): DeviceManagementStrategy? {
        return getOptionalElement(key)?.asString
            ?.uppercase(Locale.US)
            ?.let { strategy ->
                context.deserialize<DeviceManagementStrategy>(
                    JsonPrimitive(strategy),
                    DeviceManagementStrategy::class.java
                )
            }
    }

    override fun serialize(
        src: InitialMonitorConfigDto,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = JsonObject().apply {
        addProperty(KIT_ID_KEY, src.kitId)
        add(SCEP_SERVER_CONFIG_KEY, context.serialize(src.scepServerConfig))
        add(MDM_SERVER_CONNECTION_KEY, context.serialize(src.mdmServerConnection))
        add(SOCKET_SERVER_CONNECTION_KEY, context.serialize(src.socketServerConnection))
        // addProperty stores a null udpLogUrl as JSON null at this point rather than skipping the
        // key.
        addProperty(UDP_LOG_URL_KEY, src.udpLogUrl)
        add(CORPORATE_SIMS_KEY, context.serialize(src.corporateSims))
        add(WORK_SCHEDULE_KEY, context.serialize(src.workSchedule))
        // The legacy "strategy" key is never written, so a round trip drops it even if the input
        // used it.
        add(MANAGEMENT_STRATEGY_KEY_NEW, context.serialize(src.deviceManagementStrategy))
    }

    companion object {
        private const val KIT_ID_KEY = "kitId"
        private const val SCEP_SERVER_CONFIG_KEY = "scepServerConfig"
        private const val MDM_SERVER_CONNECTION_KEY = "mdmServerConnection"
        private const val SOCKET_SERVER_CONNECTION_KEY = "socketServerConnection"
        private const val UDP_LOG_URL_KEY = "udpLogUrl"
        private const val CORPORATE_SIMS_KEY = "corporateSims"
        private const val WORK_SCHEDULE_KEY = "workSchedule"
        /**
         * The current strategy key; MANAGEMENT_STRATEGY_KEY below is the older name, accepted on
         * read but not written.
         */
        private const val MANAGEMENT_STRATEGY_KEY_NEW = "deviceManagementStrategy"
        private const val MANAGEMENT_STRATEGY_KEY = "strategy"
    }
}
