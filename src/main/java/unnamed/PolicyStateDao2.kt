/*
 * Implements the policy_state DAO by hand around a Room database handle. The constructor creates
 * the type converters before the insert adapter that reads them. Inserts use INSERT OR REPLACE, so
 * an entity whose key matches an existing row overwrites that row. Deletion by key goes through a
 * shared prepared statement.
 */
package unnamed

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

import com.google.gson.Gson

internal class PolicyStateDao2(
    val __db: RoomDatabase
) : PolicyStateDao() {
    val nameConverter: PolicyNameMapper

    val containerConverter: FrameworkApiResolutionStrategyMapper

    val ownersConverter: StringSetParser

    val valueConverter: PolicyValueParser

    val insertAdapter: EntityInsertionAdapter<PolicyStateEntity>

    val deleteByKeyStatement: DeleteByKeyStatement

    init {
        this.nameConverter = PolicyNameMapper()
        this.containerConverter = FrameworkApiResolutionStrategyMapper()
        this.ownersConverter = StringSetParser()
        this.valueConverter = PolicyValueParser()
        this.insertAdapter = object : EntityInsertionAdapter<PolicyStateEntity>(__db) {
            override fun createQuery(): String {
                return "INSERT OR REPLACE INTO `policy_state` (`name`,`container`,`strategy`,`persistent`,`temporaryOwners`,`value`) VALUES (?,?,?,?,?,?)"
            }

            override fun bind(statement: SupportSQLiteStatement, entity: PolicyStateEntity) {
                // Name and strategy are turned into strings, and a null result is bound as SQL
                // NULL. Placeholder indices follow the column list in createQuery, so the two must
                // change together.
                val string4: String? = nameConverter.policyNameToString(entity.name)
                if (string4 == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, string4)
                }
                // Booleans are stored as integers: true becomes 1 and false becomes 0.
                statement.bindLong(2, if (entity.container) 1L else 0L)
                val string5: String? = containerConverter.toName(entity.strategy)
                if (string5 == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, string5)
                }
                statement.bindLong(4, if (entity.persistent) 1L else 0L)
                // Owners and value are written as JSON text through Gson, not through
                // ownersConverter or valueConverter.
                val string6: String = Gson().toJson(entity.temporaryOwners)
                statement.bindString(5, string6)
                val string7: String = Gson().toJson(entity.value)
                statement.bindString(6, string7)
            }
        }
        this.deleteByKeyStatement = DeleteByKeyStatement(__db)
        DeleteAllStatement(__db)
    }

    class DeleteByKeyStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            // Placeholders run name, container, persistent, strategy, which differs from the
            // insert column order, so callers must bind in this order.
            return "DELETE FROM policy_state WHERE name = ?  and container = ? and persistent = ? and strategy = ?"
        }
    }

    class DeleteAllStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            return "DELETE FROM policy_state"
        }
    }
}
