/*
 * Migrates assignable holders cached in the read-only SQLite file processed_holders.db. The file
 * is opened, the substitution version is read, every holders row is loaded, and the file is closed
 * before any results are built. Each row's JSON is preprocessed, which can split one app rule into
 * separate device and container entries. Each entry is then deserialized by a Gson instance with
 * custom adapters and stamped with the substitution version. When the repository has a legacy ini,
 * holders whose target is a MonitorConfigTarget get their policies rebuilt under new ids. A row,
 * entry or policy that fails is logged and skipped, so one bad record never aborts the whole read.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.datasource

import android.annotation.SuppressLint
import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import org.json.JSONObject

import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.assignables.model.entity.MonitorConfigTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.deserializer.Assignable4_1Deserializer
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.deserializer.Target4_1Deserializer
import ru.nortezo.mcc.log.domain.logger.Logger
import ru.nortezo.mcc.policies.domain.model.BooleanPolicy
import ru.nortezo.mcc.policies.domain.model.IntegerPolicy
import ru.nortezo.mcc.policies.domain.model.ListPolicy
import ru.nortezo.mcc.policies.domain.model.ObjectPolicy
import ru.nortezo.mcc.policies.domain.model.Policy
import ru.nortezo.mcc.policies.domain.model.StringPolicy

@SuppressLint("Range")
class Holder4_1DataSourceImpl(
    private val logger: Logger,
    private val context: Context,
    private val repository: MonitorConfigRepository
) : Holder4_1DataSource {
    /**
     * Built on first use and then reused; the two adapters let Gson construct the Assignable and
     * AssignableTarget fields of AssignableHolder.
     */
    private val gson: Gson by lazy {
        GsonBuilder()
            .run {
                registerTypeAdapter(Assignable::class.java, Assignable4_1Deserializer())
                registerTypeAdapter(AssignableTarget::class.java, Target4_1Deserializer())
                create()
            }
    }

    /**
     * Reads the first row of the substitutions table, parses its JSON and returns its integer
     * "version". Any failure is logged and gives 1: a missing table, no rows, bad JSON, or a
     * missing or non-integer key.
     */
    private fun SQLiteDatabase.getSubstVersion(): Int {
        val versionKey = "version"
        return runCatching {
            query(
                "substitutions",
                arrayOf("substitutions_json"),
                null,
                null,
                null,
                null,
                null
            )
                .use {
                    // Throwing on an empty table sends control to the fallback value of 1, instead
                    // of reading from a cursor with no row.
                    if (!it.moveToFirst()) throw NoSuchElementException("Substitutions version field not found")
                    it.getString(it.getColumnIndex("substitutions_json"))
                        .let(::JSONObject)
                        .getInt(versionKey)
                }
        }.onFailure { logger.writeLine("WARNING: Failed to get substitutions version: $it") }
            .getOrDefault(1)
    }

    /**
     * Returns an empty list if the file is missing. Otherwise each stored holder can yield zero,
     * one or two holders, depending on how preprocessJson splits its JSON.
     */
    override fun getAll(): List<AssignableHolder> {
        logger.writeLine("Get processed holders from Monitor 4.1 cache")
        val dbFile = context.getDatabasePath("processed_holders.db")
        // Checking first means a missing file is never opened, so nothing is created on disk.
        if (!dbFile.exists()) {
            logger.writeLine("Database file ${dbFile.path} not found")
            return emptyList()
        }
        val db = SQLiteDatabase.openDatabase(dbFile.path, null, SQLiteDatabase.OPEN_READONLY)
        // Read once before the holder query, so every assignable of every holder gets the same
        // value.
        val substVersion = db.getSubstVersion()
        val holders = try {
            db.query(
            "holders",
            arrayOf("holder_json"),
            null,
            null,
            null,
            null,
            null
        )
            .use { cursor ->
                ArrayList<String>().apply {
                    // Each row's JSON string is copied out into a list. This lets the later steps
                    // run without the cursor.
                    var hasNext = cursor.moveToFirst()
                    while (hasNext) {
                        add(cursor.getString(cursor.getColumnIndex("holder_json")))
                        hasNext = cursor.moveToNext()
                    }
                }
            }
            .map {
                // If preprocessing throws, that row becomes an empty list and adds no holders. An
                // app rule with neither location set also yields an empty list.
                runCatching { it.preprocessJson() }
                    .onFailure { exception -> logger.writeLine("WARNING: Failed to preprocess $it: $exception") }
                    .getOrNull() ?: emptyList()
            }
            .flatten()

            .map {
                // On failure this yields null, which filterNotNull removes.
                runCatching {
                    gson.fromJson(
                        it,
                        AssignableHolder::class.java
                    ).apply { assignables.forEach { it.substVersion = substVersion } }
                }.onFailure { exception -> logger.writeLine("WARNING: Failed to deserialize holder $it: $exception") }
                    .getOrNull()
            }
            .filterNotNull()
            .toList()
        } finally {
            // Runs even if the query or mapping throws. The whole chain has produced plain lists
            // before this point, so no cursor is still being read.
            db.close()
        }

        // With no legacy ini, holders are returned exactly as deserialized.
        val legacyIni = repository.legacyIni ?: return holders

        return holders.map { holder ->
            if (holder.target !is MonitorConfigTarget) return@map holder

            // These three policies are added to every MonitorConfigTarget holder, whatever
            // policies it had before.
            val policies = mutableListOf<Policy>(
                ObjectPolicy("connectivity.mdmServer.connection", legacyIni.mdmServerConnection),
                ObjectPolicy("connectivity.socketServer.connection", legacyIni.socketServerConnection),
                StringPolicy("connectivity.vipnetAlwaysOn", "no_supervision")
            )
            // Each old policy is matched by id. A value of the wrong type throws on the cast,
            // which is logged, and that policy is dropped. Ids that map to null are dropped
            // silently. CorporateOnly is inverted: a value of true becomes
            // allowPersonalCallsAndMessages false.
            holder.policies.forEach { policy ->
                runCatching {
                    when (policy.id) {
                        "CorporateOnly" -> BooleanPolicy(
                            "telephony.allowPersonalCallsAndMessages",
                            (policy.value as Boolean).not()
                        )

                        "SIM_ExternalAllowed" -> BooleanPolicy(
                            "telephony.allowPersonalSim",
                            policy.value as Boolean
                        )

                        "SIM_OtherInternalAllowed" -> BooleanPolicy(
                            "telephony.allowOtherCorporateSim",
                            policy.value as Boolean
                        )

                        "SIM_WithoutAllowed" -> BooleanPolicy("telephony.allowNoSim", policy.value as Boolean)
                        "CollectGsmCalls" -> BooleanPolicy("telephony.collectPhoneCalls", policy.value as Boolean)
                        "CollectSms" -> BooleanPolicy("telephony.collectPhoneMessages", policy.value as Boolean)
                        "RootCheckMethods" -> ListPolicy("device.rootCheck.methods", policy.value as List<String>)
                        "APScanPeriod" -> IntegerPolicy(
                            "connectivity.socketServer.reconnectIntervalSeconds",
                            policy.value as Int
                        )

                        "QueueLength" -> IntegerPolicy("connectivity.socketServer.queueLength", policy.value as Int)
                        "ResponseTimeout" -> IntegerPolicy(
                            "connectivity.socketServer.responseTimeoutSeconds",
                            policy.value as Int
                        )

                        "PingInterval" -> IntegerPolicy(
                            "connectivity.socketServer.pingIntervalSeconds",
                            policy.value as Int
                        )

                        // Remote logs - `log.remoteLog`
                        "safephone.logs.send_level" -> StringPolicy("log.remoteLog.logLevel", policy.value as String)
                        "safephone.logs.max_size" -> IntegerPolicy("log.remoteLog.capacity", policy.value as Int)
                        "safephone.logs.chunk_size" -> IntegerPolicy("log.remoteLog.chunkSize", policy.value as Int)

                        "safephone.logs.send_interval" -> IntegerPolicy(
                            "log.remoteLog.sendIntervalSeconds",
                            policy.value as Int
                        )

                        "safephone.logs.system_log_enabled" -> BooleanPolicy(
                            "log.remoteLog.enabled",
                            policy.value as Boolean
                        )
                        "safephone.logs.send_enabled" -> null

                        else -> null
                    }?.also { policies.add(it) }
                }.onFailure { e -> logger.writeLine("WARNING: Unable to add $policy to MonitorConfig holder: $e") }
            }

            // The rebuilt list replaces the holder's policies entirely, so old policies with no
            // mapping are not kept.
            AssignableHolder(holder.target, holder.assignables, policies)
        }
    }

    // Assignable preprocessing

    private fun String.appRuleStateToBoolean(): Boolean? =
        when (this) {
            // Matching is exact and case-sensitive; any other text, such as "Yes" or "", maps to
            // null.
            APP_RULE_YES -> true
            APP_RULE_NO -> false
            else -> null
        }

    /**
     * Used where the field must be definite, so an unknown value counts as false.
     */
    private fun String.appRuleStateToBooleanStrict(): Boolean = appRuleStateToBoolean() ?: false

    private fun String.generateAppRuleJsonObject(
        deployLocation: DeployLocation,
        mustBeInstalled: Boolean,
        mustBeEnabled: Boolean?,
        removeOnControlOff: Boolean
    ): JSONObject {
        // Parses this holder JSON again and edits its first assignable's state. If mustBeEnabled
        // is null, org.json's put removes the mustBeEnabled key instead of storing null.
        val assignableJson = JSONObject(this).getJSONArray("assignables").getJSONObject(0)
        val stateJson = assignableJson.getJSONObject("state").apply {
            put(DEPLOY_LOCATION_KEY, deployLocation.id)
            put(MUST_BE_INSTALLED_KEY, mustBeInstalled)
            put(MUST_BE_ENABLED_KEY, mustBeEnabled)
            put(REMOVE_ON_CONTROL_OFF_KEY, removeOnControlOff)
        }
        return assignableJson.apply { put("state", stateJson) }
    }

    /**
     * Takes a fresh copy of the holder's target and sets the container flag, so the device and
     * container results each get their own target.
     */
    private fun String.generateAppRuleTargetJsonObject(isContainer: Boolean): JSONObject =
        JSONObject(this)
            .getJSONObject("target")
            .apply { put(CONTAINER, isContainer) }

    /**
     * Example: onDevice "yes", inContainer "no", enabledOnDevice "unknown". This gives two
     * holders. The device one has mustBeInstalled true and no mustBeEnabled. The container one has
     * mustBeInstalled false. If both locations are neither yes nor no, the list is empty.
     */
    private fun String.preprocessAppRules(assignableJson: JSONObject): List<String> {
        val stateJson = assignableJson.getJSONObject("state")
        val onDevice = stateJson.getString("onDevice").appRuleStateToBoolean()
        val enabledOnDevice = stateJson.getString("enabledOnDevice").appRuleStateToBoolean()
        val inContainer = stateJson.getString("inContainer").appRuleStateToBoolean()
        val removeOnControlOff =
            stateJson.getString("removeOnControlOff").appRuleStateToBooleanStrict()

        return mutableListOf<String>().also { list ->
            if (onDevice != null) {
                list += replaceAssignableAndTargetInJson(
                    assignableJson = generateAppRuleJsonObject(
                        deployLocation = DeployLocation.DEVICE,
                        mustBeInstalled = onDevice,
                        mustBeEnabled = enabledOnDevice,
                        removeOnControlOff = removeOnControlOff
                    ),
                    targetJson = generateAppRuleTargetJsonObject(false)
                )
            }
            // The container copy is built from the original string too, so the device copy's
            // changes never carry over into it.
            if (inContainer != null) {
                list += replaceAssignableAndTargetInJson(
                    assignableJson = generateAppRuleJsonObject(
                        deployLocation = DeployLocation.CONTAINER,
                        mustBeInstalled = inContainer,
                        mustBeEnabled = enabledOnDevice, // same as for device state
                        removeOnControlOff = removeOnControlOff
                    ),
                    targetJson = generateAppRuleTargetJsonObject(true)
                )
            }
        }
    }

    // Types 1 and 2 are passed through as is, type 3 (app rules) is split per deploy location
    private fun String.preprocessJson(): List<String> {
        val assignableJson = JSONObject(this).getJSONArray("assignables").getJSONObject(0)
        // Only the first assignable's type is checked. Types 1 and 2 keep the original string,
        // type 3 is split, and any other type throws, which the caller logs and skips.
        return when (assignableJson.getInt("type")) {
            1,
            2 -> listOf(this)

            3 -> preprocessAppRules(assignableJson)
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Returns new holder JSON with the target swapped and the first assignable replaced. The
     * original string is not modified.
     */
    private fun String.replaceAssignableAndTargetInJson(
        assignableJson: JSONObject,
        targetJson: JSONObject
    ): String = JSONObject(this).let { json ->
        json.put("target", targetJson)
        json.getJSONArray("assignables").run {
            // The new assignable is appended, so if the array held more than one assignable, it
            // ends up last rather than first.
            remove(0)
            put(assignableJson)
        }
        json
    }.toString()

    /**
     * Key names written into the generated app-rule JSON; the deserializers must read these same
     * names.
     */
    companion object {
        private const val CONTAINER = "container"

        // The exact strings the cached app-rule state fields use for definite answers.
        private const val APP_RULE_YES = "yes"
        private const val APP_RULE_NO = "no"

        private const val DEPLOY_LOCATION_KEY = "deployLocation"
        private const val MUST_BE_INSTALLED_KEY = "mustBeInstalled"
        private const val MUST_BE_ENABLED_KEY = "mustBeEnabled"
        private const val REMOVE_ON_CONTROL_OFF_KEY = "removeOnControlOff"
    }
}
