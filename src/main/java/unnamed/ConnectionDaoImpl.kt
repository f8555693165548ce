/*
 * Stores server connections in the connection table, keyed by alias, as a server URL and a
 * certificate list kept as JSON. The constructor builds two shared statements once, one for the
 * upsert and one for the delete. Each write acquires its statement, binds the alias first, runs it
 * inside a transaction and releases it in finally. Reads build a one-argument query and turn the
 * first matching row back into a ServerConnection, using the same Gson holder that wrote the JSON.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement

import com.google.gson.reflect.TypeToken

import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection

/**
 * The VALUES list names no columns, so the three bound values must follow the table's column
 * order.
 */
class InsertOrReplaceStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO connection VALUES(?, ?, ?)"
    }
}
class DeleteStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        return "DELETE FROM connection WHERE alias = ?"
    }
}
class ConnectionDaoImpl : ConnectionDao {

    private val database: RoomDatabase

    private val gsonLazy: GsonHolder

    private val insertionAdapter: InsertOrReplaceStatement

    private val deleteStatement: DeleteStatement

    constructor(__db: RoomDatabase) : super() {
        this.gsonLazy = GsonHolder()
        this.database = __db
        this.insertionAdapter = InsertOrReplaceStatement(__db)
        this.deleteStatement = DeleteStatement(__db)
    }

    public override fun insert(alias: String, serverUrl: String?, certificates: List<PemCertificate>) {
        this.database.assertNotSuspendingTransaction()
        val _stmt = this.insertionAdapter.acquire()
        _stmt.bindString(1, alias)
        if (serverUrl == null) {
            _stmt.bindNull(2)
        } else {
            _stmt.bindString(2, serverUrl)
        }
        // The certificates are stored as one JSON string, and get reads them back with a matching
        // TypeToken.
        val _tmp = gsonLazy.gsonLazy.value.toJson(certificates)
        _stmt.bindString(3, _tmp)
        // If execution throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back; release in finally returns the shared statement either way.
        this.database.beginTransaction()
        try {
            _stmt.u0()
            this.database.setTransactionSuccessful()
        } finally {
            this.database.endTransaction()
            this.insertionAdapter.release(_stmt)
        }
    }

    public override fun get(alias: String): ServerConnection? {
        val _sql = "SELECT serverUrl, certificates FROM connection WHERE alias = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        _statement.bindString(_argIndex, alias)
        this.database.assertNotSuspendingTransaction()
        val _cursor = this.database.query(_statement, null)
        try {
            // The fixed indices match the SELECT order: serverUrl first, certificates second.
            val _cursorIndexOfServerUrl = 0
            val _cursorIndexOfCertificates = 1
            // If no row has the alias, the result is null; only the first row is read.
            val _result: ServerConnection? = if (_cursor.moveToFirst()) {
                var _tmpServerUrl: String?
                if (_cursor.isNull(_cursorIndexOfServerUrl)) {
                    _tmpServerUrl = null
                } else {
                    _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl)
                }
                val _tmp = _cursor.getString(_cursorIndexOfCertificates)
                // The TypeToken subclass keeps the generic List<PemCertificate> type, which a
                // plain class literal would lose to erasure.
                val _tmpType = object : TypeToken<List<PemCertificate>>() {

                }.getType()
                val _tmpCertificates = gsonLazy.gsonLazy.value.fromJson<Any>(_tmp, _tmpType) as List<PemCertificate>
                ServerConnection(_tmpServerUrl, _tmpCertificates)
            } else {
                null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.s()
        }
    }

    public override fun delete(alias: String) {
        this.database.assertNotSuspendingTransaction()
        val _stmt = this.deleteStatement.acquire()
        _stmt.bindString(1, alias)
        this.database.beginTransaction()
        try {
            _stmt.x()
            this.database.setTransactionSuccessful()
        } finally {
            this.database.endTransaction()
            this.deleteStatement.release(_stmt)
        }
    }
}
