/*
 * Reads assignable holders left by Monitor 4.0 in a JSON cache file and turns them into
 * AssignableHolder objects. getAll builds the file path from the monitor log location, renames the
 * old policyList key and parses each holder with Gson, using 4.0 deserializers for Assignable and
 * AssignableTarget. Holders that fail to parse are logged and dropped. Knox Exchange holders are
 * then rebuilt around the email from an emailAddress policy, and are dropped if no such policy
 * exists.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.datasource

import com.google.gson.GsonBuilder
import java.io.File
import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxExchangeTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.common.AssignableTargetException
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.deserializer.Assignable4_0Deserializer
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.deserializer.Target4_0Deserializer
import ru.nortezo.mcc.log.domain.logger.Logger
import ru.nortezo.mcc.policies.domain.model.StringPolicy
import com.google.gson.JsonParser

class Holder4_0DataSourceImpl(
    private val logger: Logger,
    private val monitorInfo: MonitorInfo,
) : Holder4_0DataSource {

    /**
     * Built on first use; the registered adapters decode the 4.0 layout of Assignable and
     * AssignableTarget values anywhere inside a holder.
     */
    private val gson by lazy {
        GsonBuilder().apply {
            registerTypeAdapter(Assignable::class.java, Assignable4_0Deserializer())
            registerTypeAdapter(AssignableTarget::class.java, Target4_0Deserializer())
        }.create()
    }

    override fun getAll(): List<AssignableHolder> {
        logger.writeLine("Get processed holders from Monitor 4.0 cache")
        // trimEnd avoids a double slash: "/data/logs/" becomes
        // "/data/logs/assignables_cache/assignables.json".
        val cacheFilePath = monitorInfo.logFile.path.trimEnd('/') + "/assignables_cache/assignables.json"
        val cacheFile = File(cacheFilePath)

        if (!cacheFile.exists()) {
            logger.writeLine("Cache file ${cacheFile.path} not found")
            return emptyList()
        }

        // The plain text replace renames every occurrence of policyList, including any inside
        // values, before parsing. A non-object root or a missing assignableHolders array throws
        // out of getAll.
        val deprecatedHolders = cacheFile.readText()
            .replace("policyList", "policies")
            .let(JsonParser::parseString)
            .asJsonObject
            .getAsJsonArray("assignableHolders")
            .mapNotNull { jsonHolder ->
                runCatching {
                    gson.fromJson(jsonHolder, AssignableHolder::class.java)
                }.onFailure {
                    logger.writeLine("WARNING: Failed to deserialize holder $jsonHolder: $it")
                }.getOrNull()
            }

        // Other holders pass through unchanged; a Knox Exchange holder is kept only if an
        // emailAddress policy exists and is a StringPolicy.
        val holders = deprecatedHolders.mapNotNull { holder ->
            when (holder.target) {
                is KnoxExchangeTarget -> {
                    runCatching {
                        val assignablePolicies = holder.assignables.flatMap { it.policies }
                        val allPolicies = assignablePolicies + holder.policies
                        // Assignable policies come before the holder's own, so an emailAddress
                        // match from an assignable wins.
                        allPolicies.find { it.id == "emailAddress" }
                            ?: throw AssignableTargetException("No EMAIL ADDRESS found")
                    }.onSuccess { emailPolicy ->
                        logger.writeLine("Found email for knox exchange profile: ${emailPolicy.value}")
                    }.onFailure {
                        logger.writeLine("WARNING: Email for knox exchange account not found")
                    }.getOrNull()?.let { policy ->
                        if (policy is StringPolicy) {
                            val target = KnoxExchangeTarget(policy.value)
                            holder.copy(target = target)
                        } else {
                            null
                        }
                    }
                }

                else -> holder
            }
        }

        return holders
    }

}
