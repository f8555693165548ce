/*
 * Reads every row of the source_holders table, turns the JSON columns of each row back into an
 * AssignableHolder, adjusts app-rule and trusted-certificate holders, and then empties the
 * database. Rows are read lazily through a sequence that walks the cursor. Rows that fail to parse
 * are logged and dropped. The adjusted list is materialised with toList before clearAllTables
 * runs, so every row is read before the tables are erased.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.datasource

import android.annotation.SuppressLint
import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteQueryBuilder
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import ru.nortezo.mcc.assignables.data.datasource.room.AssignableHolderDb
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.assignables.model.entity.TrustedCertificateTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.deserializer.Target4_4_0Deserializer
import ru.nortezo.mcc.log.domain.logger.Logger
import ru.nortezo.mcc.policies.domain.model.Policy

class Holder4_4_0DataSourceImpl(
    private val logger: Logger,
    private val assignableHolderDbFactory: DirectBootAwareLazyFactory<AssignableHolderDb>,
) : Holder4_4_0DataSource {

    /**
     * Built on first use, with Target4_4_0Deserializer registered so that the target column is
     * parsed through it rather than by Gson's default handling.
     */
    private val gson: Gson by lazy {
        GsonBuilder().apply {
            registerTypeAdapter(
                AssignableTarget::class.java,
                Target4_4_0Deserializer()
            )
        }.create()
    }

    private val assignableHolderDb: AssignableHolderDb
        get() = assignableHolderDbFactory.get()

    override fun getAllAndEraseTables(): List<AssignableHolder> {
        // Read once into a local so that the query and the later clearAllTables call use the same
        // reference.
        val database = assignableHolderDb
        val result = database.query(
            SupportSQLiteQueryBuilder.builder(SOURCE_HOLDERS_TABLE)
                .columns(arrayOf("target", "assignables", "policies", "status"))
                .create()
        ).let { cursor ->
            // The cursor is positioned ahead of each emitted row and closed once exhausted
            var hasNext = cursor.moveToNext()
            // Each call yields the current row's three JSON strings and advances the cursor; a
            // false hasNext closes the cursor and returns null, which ends the sequence.
            generateSequence {
                if (hasNext) listOf(
                    cursor.getContentString("target"),
                    cursor.getContentString("assignables"),
                    cursor.getContentString("policies"),
                ).also { hasNext = cursor.moveToNext() }
                else {
                    cursor.close()
                    null
                }
            }
        }.mapNotNull {
            // A row that throws while parsing becomes null and is removed by mapNotNull, so one
            // bad row does not stop the rest.
            runCatching {
                AssignableHolder(
                    gson.fromJson(
                        it[0],
                        AssignableTarget::class.java
                    ),
                    gson.fromJson<List<Assignable>>(
                        it[1],
                        object : TypeToken<List<Assignable>>() {}.type
                    ),
                    gson.fromJson<List<Policy>>(
                        it[2],
                        object : TypeToken<List<Policy>>() {}.type
                    )
                )
            }.onSuccess {
                logger.writeLine("Successfully deserialized holder $it")
            }.onFailure {
                logger.writeLine("WARNING: Failed to deserialize holder $it, exception=$it")
            }.getOrNull()
        }.map {
            val target = it.target
            // This step runs outside runCatching, so a holder that does not match the expected
            // shape throws out of the whole method.
            when (target) {
                is AppRuleTarget -> {
                    // Expects the first assignable to be an AssignableAppRule; its deployLocation
                    // decides the target's flag, e.g. CONTAINER gives true and any other value
                    // gives false.
                    val assignable = it.assignables.first() as AssignableAppRule
                    it.copy(
                        target = AppRuleTarget(target.uid, assignable.deployLocation == DeployLocation.CONTAINER)
                    )
                }
                is TrustedCertificateTarget -> {
                    it.migrateTrustedCertificateProfile()
                }
                else -> it
            }
        }.toList()
        // The erase is attempted only after toList has drained the cursor; a failure is logged and
        // the rows already read are still returned.
        runCatching {
            database.clearAllTables()
        }.onSuccess {
            logger.writeLine("Successfully erase outdated data")
        }.onFailure {
            logger.writeLine("WARNING: Failed to erase outdated data, exception=$it")
        }
        return result
    }

    companion object {

        private const val SOURCE_HOLDERS_TABLE = "source_holders"
    }

    /**
     * The lint check is suppressed because getColumnIndex can return -1; the columns read here are
     * the ones named in the query.
     */
    @SuppressLint("Range")
    private fun Cursor.getContentString(column: String): String {
        return getString(getColumnIndex(column))
    }

    /**
     * Copies the first AssignableProfile's aek into the target id and keeps that profile as the
     * only assignable, so a holder with three profiles comes out with one; policies stay as they
     * were.
     */
    private fun AssignableHolder.migrateTrustedCertificateProfile(): AssignableHolder {
        this
            .let { it.target as TrustedCertificateTarget to it.assignables.first() as AssignableProfile }
            .let { (target, assignable) ->
            this.copy(
                target = target.copy(
                    id = assignable.aek,
                ),
                assignables = listOf(assignable),
                policies = policies,
            )
        }.let {
            return it
        }
    }
}
