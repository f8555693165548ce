/*
 * Reads and writes policy activation state rows in the Room table policy_state, taking the DAO
 * from a database that dbFactory supplies on each access. findPolicies and the private findPolicy
 * first narrow the requested API strategy through the resolver use case, and findPolicySet filters
 * on name and container only. Each read binds its parameters into a pooled RoomSQLiteQuery, maps
 * cursor rows through the DAO's converters into PolicyStateEntity, closes the cursor and only then
 * converts each entity with toPolicyState. insertPolicy flattens a PolicyState's mode into
 * persistent and owner columns, and updatePolicy runs the DAO's deleteByKeyStatement, each inside
 * a database transaction.
 */
package unnamed

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.policies.data.datasource.room.PolicyStateDb
import ru.nortezo.mcc.policies.domain.model.PolicyActivationMode
import ru.nortezo.mcc.policies.domain.model.PolicyName
import ru.nortezo.mcc.policies.domain.model.PolicyState
import ru.nortezo.mcc.policies.domain.model.PolicyValue
import ru.nortezo.mcc.policies.domain.model.isPersistent
import ru.nortezo.mcc.policies.domain.model.owners

/**
 * Every operation casts the DAO to PolicyStateDao2 so it can use the database handle, converters,
 * insert adapter and prepared statement directly; a DAO of any other type makes the cast throw
 * ClassCastException.
 */
class PolicyStateRepository(
   private val getExactApiStrategyForPolicyUseCase: GetExactApiStrategyForPolicyUseCase,
   private val dbFactory: DirectBootAwareLazyFactory<PolicyStateDb>
) : ActivePolicyRepository {
   /**
    * Evaluated on every access, so each call goes through dbFactory.get() again; methods read it
    * once into a local and reuse that for the whole operation.
    */
   val dao: PolicyStateDao get() = this.dbFactory.get().getPolicyDao()

   /**
    * Returns every row whose name and container match and whose strategy equals the resolved
    * strategy, in cursor order, or an empty list when none match.
    */
   override fun findPolicies(
      policyName: PolicyName,
      container: Boolean,
      apiResolutionStrategy: FrameworkApiResolutionStrategy
   ): List<PolicyState> {
      val policyDao: PolicyStateDao = this.dao;
      // The query compares against the strategy returned by resolve, not the argument, so two
      // requested strategies that resolve to the same value read the same rows.
      val strategy: FrameworkApiResolutionStrategy =
         this.getExactApiStrategyForPolicyUseCase.resolve(policyName, apiResolutionStrategy);
      val daoImpl: PolicyStateDao2 = policyDao as PolicyStateDao2;
      // The placeholder count 3 must match the number of ? in the SQL, and bindings are 1-based;
      // the acquired query goes back to Room's pool through release in the finally block.
      val statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
         "SELECT * FROM policy_state WHERE name = ?  and container = ? and strategy = ?", 3
      );
      // A missing name is bound as SQL NULL, and since NULL = NULL is never true in SQL, such a
      // lookup returns no rows.
      val nameValue: String? = policyName.name;
      if (nameValue == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, nameValue);
      }

      // Booleans are stored as integers, so true binds 1 and false binds 0; reads below treat any
      // nonzero value as true.
      statement.bindLong(2, if (container) 1L else 0L);
      val strategyValue: String? = strategy.name;
      if (strategyValue == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, strategyValue);
      }

      // Room check that throws if this blocking query runs inside a suspending transaction on the
      // database.
      daoImpl.__db.assertNotSuspendingTransaction();
      // Runs synchronously on the calling thread; the null argument means the query has no
      // cancellation signal.
      val cursor: Cursor = daoImpl.__db.query(statement, null);

      val entities: List<PolicyStateEntity> = try {
         // Indexes are looked up by column name once per query, and getColumnIndexOrThrow throws
         // before any row is read if a column is absent.
         val nameIndex: Int = getColumnIndexOrThrow(cursor, "name");
         val containerIndex: Int = getColumnIndexOrThrow(cursor, "container");
         val strategyIndex: Int = getColumnIndexOrThrow(cursor, "strategy");
         val persistentIndex: Int = getColumnIndexOrThrow(cursor, "persistent");
         val temporaryOwnersIndex: Int = getColumnIndexOrThrow(cursor, "temporaryOwners");
         val valueIndex: Int = getColumnIndexOrThrow(cursor, "value");
         // Presized to the cursor's row count, so a query with no matches allocates an empty list.
         val result: MutableList<PolicyStateEntity> = ArrayList(cursor.count);

         while (cursor.moveToNext()) {
            // If name, strategy, temporaryOwners or value is NULL in a row, the matching !! throws
            // NullPointerException and the whole read fails, although the finally block still
            // closes the cursor.
            val nameColumn: String? = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex);
            val entityName: PolicyName = daoImpl.nameConverter.parsePolicyName(nameColumn!!);
            val entityContainer: Boolean = cursor.getInt(containerIndex) != 0;
            val strategyColumn: String? = if (cursor.isNull(strategyIndex)) null else cursor.getString(strategyIndex);
            val entityStrategy: FrameworkApiResolutionStrategy = daoImpl.containerConverter.fromString(strategyColumn!!);
            val entityPersistent: Boolean = cursor.getInt(persistentIndex) != 0;
            val ownersColumn: String? = if (cursor.isNull(temporaryOwnersIndex)) null else cursor.getString(temporaryOwnersIndex);
            // The owners set is parsed for every row, including persistent ones, where
            // toPolicyState later discards it.
            val entityOwners: Set<String> = daoImpl.ownersConverter.parseStringSet(ownersColumn!!);
            val valueColumn: String? = if (cursor.isNull(valueIndex)) null else cursor.getString(valueIndex);
            val entityValue: PolicyValue = daoImpl.valueConverter.parse(valueColumn!!);
            result.add(PolicyStateEntity(entityName, entityContainer, entityStrategy, entityPersistent, entityOwners, entityValue));
         }

         result
      } finally {
         cursor.close();
         statement.release();
      }

      // Conversion to PolicyState happens after the cursor is closed, so toPolicyState never
      // touches the database.
      return entities.map { toPolicyState(it) };
   }

   /**
    * Uses the same row mapping as findPolicies but with no strategy filter, so rows saved under
    * every strategy come back; toSet then merges rows that map to equal PolicyState values.
    */
   override fun findPolicySet(policyName: PolicyName, container: Boolean): Set<PolicyState> {
      val daoImpl: PolicyStateDao2 = this.dao as PolicyStateDao2;
      // Only two placeholders here: name and container, with no strategy resolved or bound.
      val statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
         "SELECT * FROM policy_state WHERE name = ?  and container = ?", 2
      );
      val nameValue: String? = policyName.name;
      if (nameValue == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, nameValue);
      }

      statement.bindLong(2, if (container) 1L else 0L);
      daoImpl.__db.assertNotSuspendingTransaction();
      val cursor: Cursor = daoImpl.__db.query(statement, null);

      val entities: List<PolicyStateEntity> = try {
         val nameIndex: Int = getColumnIndexOrThrow(cursor, "name");
         val containerIndex: Int = getColumnIndexOrThrow(cursor, "container");
         val strategyIndex: Int = getColumnIndexOrThrow(cursor, "strategy");
         val persistentIndex: Int = getColumnIndexOrThrow(cursor, "persistent");
         val temporaryOwnersIndex: Int = getColumnIndexOrThrow(cursor, "temporaryOwners");
         val valueIndex: Int = getColumnIndexOrThrow(cursor, "value");
         val result: MutableList<PolicyStateEntity> = ArrayList(cursor.count);

         while (cursor.moveToNext()) {
            val nameColumn: String? = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex);
            val entityName: PolicyName = daoImpl.nameConverter.parsePolicyName(nameColumn!!);
            val entityContainer: Boolean = cursor.getInt(containerIndex) != 0;
            val strategyColumn: String? = if (cursor.isNull(strategyIndex)) null else cursor.getString(strategyIndex);
            val entityStrategy: FrameworkApiResolutionStrategy = daoImpl.containerConverter.fromString(strategyColumn!!);
            val entityPersistent: Boolean = cursor.getInt(persistentIndex) != 0;
            val ownersColumn: String? = if (cursor.isNull(temporaryOwnersIndex)) null else cursor.getString(temporaryOwnersIndex);
            val entityOwners: Set<String> = daoImpl.ownersConverter.parseStringSet(ownersColumn!!);
            val valueColumn: String? = if (cursor.isNull(valueIndex)) null else cursor.getString(valueIndex);
            val entityValue: PolicyValue = daoImpl.valueConverter.parse(valueColumn!!);
            result.add(PolicyStateEntity(entityName, entityContainer, entityStrategy, entityPersistent, entityOwners, entityValue));
         }

         result
      } finally {
         cursor.close();
         statement.release();
      }

      // Row order is lost in the Set, and the Set can hold fewer entries than there were rows.
      return entities.map { toPolicyState(it) }.toSet();
   }

   /**
    * Always asks for MOST_SUITABLE, which the private overload still passes through the resolver;
    * returns null when no persistent row matches.
    */
   override fun findPolicy(policyName: PolicyName, container: Boolean): PolicyState? {
      return this.findPolicy(policyName, container, FrameworkApiResolutionStrategy.MOST_SUITABLE);
   }

   /**
    * Binds name, container, persistent and the resolved strategy at positions 1 to 4 of the DAO's
    * deleteByKeyStatement, so that order must match the statement's SQL, and executes it; nothing
    * is inserted here.
    */
   override fun updatePolicy(
      policyName: PolicyName,
      container: Boolean,
      persistent: Boolean,
      apiResolutionStrategy: FrameworkApiResolutionStrategy
   ) {
      val policyDao: PolicyStateDao = this.dao;
      val strategy: FrameworkApiResolutionStrategy =
         this.getExactApiStrategyForPolicyUseCase.resolve(policyName, apiResolutionStrategy);
      val daoImpl: PolicyStateDao2 = policyDao as PolicyStateDao2;
      daoImpl.__db.assertNotSuspendingTransaction();
      // The prepared statement is shared through acquire and release, and it is released only
      // after the transaction has ended.
      val statement: SupportSQLiteStatement = daoImpl.deleteByKeyStatement.acquire();
      val nameValue: String? = policyName.name;
      if (nameValue == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, nameValue);
      }

      statement.bindLong(2, if (container) 1L else 0L);
      statement.bindLong(3, if (persistent) 1L else 0L);
      val strategyValue: String? = strategy.name;
      if (strategyValue == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, strategyValue);
      }

      // If executeUpdateDelete throws, setTransactionSuccessful is skipped, so endTransaction
      // rolls the change back.
      daoImpl.__db.beginTransaction();

      try {
         // The affected-row count it returns is discarded, so deleting zero rows is not reported.
         statement.executeUpdateDelete();
         daoImpl.__db.setTransactionSuccessful();
      } finally {
         daoImpl.__db.endTransaction();
         daoImpl.deleteByKeyStatement.release(statement);
      }
   }

   /**
    * Stores the activation mode as two columns: the persistent flag from mode.isPersistent and the
    * owner set from mode.owners(). toPolicyState rebuilds the mode from them when the row is read
    * back.
    */
   override fun insertPolicy(policyState: PolicyState) {
      val entity: PolicyStateEntity = PolicyStateEntity(
         policyState.name,
         policyState.container,
         policyState.strategy,
         policyState.mode.isPersistent,
         policyState.mode.owners(),
         policyState.value
      );
      val daoImpl: PolicyStateDao2 = this.dao as PolicyStateDao2;
      daoImpl.__db.assertNotSuspendingTransaction();
      // The insert commits only if insertAdapter.insert returns normally; an exception skips
      // setTransactionSuccessful and the transaction rolls back.
      daoImpl.__db.beginTransaction();

      try {
         // What happens when the key already exists is set by insertAdapter's conflict strategy,
         // not by this method.
         daoImpl.insertAdapter.insert(entity);
         daoImpl.__db.setTransactionSuccessful();
      } finally {
         daoImpl.__db.endTransaction();
      }
   }

   /**
    * Matches name, container and the resolved strategy among persistent rows, and returns only the
    * first row found or null when there is none.
    */
   private fun findPolicy(
      policyName: PolicyName,
      container: Boolean,
      apiResolutionStrategy: FrameworkApiResolutionStrategy
   ): PolicyState? {
      val policyDao: PolicyStateDao = this.dao;
      val strategy: FrameworkApiResolutionStrategy =
         this.getExactApiStrategyForPolicyUseCase.resolve(policyName, apiResolutionStrategy);
      val daoImpl: PolicyStateDao2 = policyDao as PolicyStateDao2;
      val statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
         "SELECT * FROM policy_state WHERE name = ?  and container = ? and persistent = ? and strategy = ?",
         4
      );
      val nameValue: String? = policyName.name;
      if (nameValue == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, nameValue);
      }

      statement.bindLong(2, if (container) 1L else 0L);
      // Only persistent entries are looked up
      statement.bindLong(3, 1L);
      val strategyValue: String? = strategy.name;
      if (strategyValue == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, strategyValue);
      }

      daoImpl.__db.assertNotSuspendingTransaction();
      val cursor: Cursor = daoImpl.__db.query(statement, null);

      val entity: PolicyStateEntity? = try {
         val nameIndex: Int = getColumnIndexOrThrow(cursor, "name");
         val containerIndex: Int = getColumnIndexOrThrow(cursor, "container");
         val strategyIndex: Int = getColumnIndexOrThrow(cursor, "strategy");
         val persistentIndex: Int = getColumnIndexOrThrow(cursor, "persistent");
         val temporaryOwnersIndex: Int = getColumnIndexOrThrow(cursor, "temporaryOwners");
         val valueIndex: Int = getColumnIndexOrThrow(cursor, "value");
         // If several persistent rows share this key, only the first in cursor order is mapped and
         // the others are ignored.
         if (cursor.moveToFirst()) {
            val nameColumn: String? = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex);
            val entityName: PolicyName = daoImpl.nameConverter.parsePolicyName(nameColumn!!);
            val entityContainer: Boolean = cursor.getInt(containerIndex) != 0;
            val strategyColumn: String? = if (cursor.isNull(strategyIndex)) null else cursor.getString(strategyIndex);
            val entityStrategy: FrameworkApiResolutionStrategy = daoImpl.containerConverter.fromString(strategyColumn!!);
            val entityPersistent: Boolean = cursor.getInt(persistentIndex) != 0;
            val ownersColumn: String? = if (cursor.isNull(temporaryOwnersIndex)) null else cursor.getString(temporaryOwnersIndex);
            val entityOwners: Set<String> = daoImpl.ownersConverter.parseStringSet(ownersColumn!!);
            val valueColumn: String? = if (cursor.isNull(valueIndex)) null else cursor.getString(valueIndex);
            val entityValue: PolicyValue = daoImpl.valueConverter.parse(valueColumn!!);
            PolicyStateEntity(entityName, entityContainer, entityStrategy, entityPersistent, entityOwners, entityValue)
         } else {
            null
         }
      } finally {
         cursor.close();
         statement.release();
      }

      return if (entity != null) toPolicyState(entity) else null;
   }

   /**
    * Persistent rows become PolicyActivationMode.Persistent, and their stored owner set is
    * dropped.
    */
   fun toPolicyState(entity: PolicyStateEntity): PolicyState {
      val mode: PolicyActivationMode;
      if (entity.persistent) {
         mode = PolicyActivationMode.Persistent;
      } else {
         // Non-persistent rows keep their owners, e.g. persistent=0 with owners {a, b} gives
         // Temporary({a, b}).
         mode = PolicyActivationMode.Temporary(entity.temporaryOwners);
      }

      return PolicyState(entity.name, entity.container, entity.strategy, mode, entity.value);
   }
}
