/*
 * Implements a Room data source that stores SCEP request parameters keyed by request identifier.
 * Both the identifier and the parameters are stored as JSON text produced by two converter
 * instances. `add` inserts through an insertion adapter inside a write transaction, and `delete`
 * binds the identifier's JSON to a shared prepared statement. `get` runs a lookup and converts the
 * stored text back into parameters. Every call suspends through `CoroutinesRoom.execute`. Lookups
 * compare JSON strings in SQL, so equal identifiers must serialise to identical text to match.
 */
package ru.nortezo.mcc.scep.data.datasource;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.nortezo.mcc.scep.data.datasource.room.typeconverter.ScepRequestIdentifierTypeConverter;
import ru.nortezo.mcc.scep.data.datasource.room.typeconverter.ScepRequestParametersTypeConverter;
import ru.nortezo.mcc.scep.model.ScepRequest;
import ru.nortezo.mcc.scep.model.ScepRequestIdentifier;
import ru.nortezo.mcc.scep.model.ScepRequestParameters;


public final class ScepRequestParametersDataSourceImpl_Impl extends ScepRequestParametersDataSourceImpl {
    /**
     * The database supplies transactions, queries and the statements that the adapter and shared
     * statement compile against.
     */
    private final RoomDatabase db;
    private final EntityInsertionAdapter<ScepRequest> insertionAdapter;
    /**
     * Each converter instance serves both the writing paths (bind, delete, get) and the reading
     * path.
     */
    private final ScepRequestIdentifierTypeConverter scepRequestIdentifierTypeConverter = new ScepRequestIdentifierTypeConverter();
    private final ScepRequestParametersTypeConverter scepRequestParametersTypeConverter = new ScepRequestParametersTypeConverter();
    private final SharedSQLiteStatement preparedStmtOfDelete;

    public ScepRequestParametersDataSourceImpl_Impl(final RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<ScepRequest>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR ABORT makes a constraint violation abort the statement, so insert
                // throws instead of replacing or skipping the row.
                return "INSERT OR ABORT INTO `scep_request_parameters` (`scepRequestIdentifier`,`scepRequestParameters`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ScepRequest value) {
                String _tmp = ScepRequestParametersDataSourceImpl_Impl.this.scepRequestIdentifierTypeConverter.toJson(value.getScepRequestIdentifier());
                // A null JSON result is bound as SQL NULL instead of a string.
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                String _tmp_1 = ScepRequestParametersDataSourceImpl_Impl.this.scepRequestParametersTypeConverter.toJson(value.getScepRequestParameters());
                if (_tmp_1 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp_1);
                }
            }
        };
        // The compiled delete statement is reused across calls; each use must pair acquire with
        // release.
        this.preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from scep_request_parameters where scepRequestIdentifier = ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object add(final ScepRequest scepRequest, Continuation<? super Unit> continuation) {
        // Passing true makes Room run the callable on its transaction executor, and the callable
        // also opens its own transaction around the insert.
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                ScepRequestParametersDataSourceImpl_Impl.this.db.beginTransaction();
                try {
                    ScepRequestParametersDataSourceImpl_Impl.this.insertionAdapter.insert(scepRequest);
                    ScepRequestParametersDataSourceImpl_Impl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ScepRequestParametersDataSourceImpl_Impl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final ScepRequestIdentifier scepRequestIdentifier, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = ScepRequestParametersDataSourceImpl_Impl.this.preparedStmtOfDelete.acquire();
                String _tmp = ScepRequestParametersDataSourceImpl_Impl.this.scepRequestIdentifierTypeConverter.toJson(scepRequestIdentifier);
                // If the identifier serialises to null, the WHERE clause becomes `= NULL`, which
                // SQL never treats as true, so no row is deleted.
                if (_tmp == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, _tmp);
                }
                ScepRequestParametersDataSourceImpl_Impl.this.db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    ScepRequestParametersDataSourceImpl_Impl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ScepRequestParametersDataSourceImpl_Impl.this.db.endTransaction();
                    // The statement is released in finally, after the transaction ends, so it is
                    // returned to the pool even when the delete throws.
                    ScepRequestParametersDataSourceImpl_Impl.this.preparedStmtOfDelete.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object get(ScepRequestIdentifier scepRequestIdentifier, Continuation<? super ScepRequestParameters> continuation) {
        // The query is built and bound on the calling thread; only its execution runs inside the
        // callable.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select scepRequestParameters from scep_request_parameters where scepRequestIdentifier = ?", 1);
        String _tmp = this.scepRequestIdentifierTypeConverter.toJson(scepRequestIdentifier);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        // Passing false means no transaction, and the CancellationSignal lets cancelling the
        // coroutine cancel the running query.
        return CoroutinesRoom.execute(this.db, false, new CancellationSignal(), new Callable<ScepRequestParameters>() {
            @Override
            public ScepRequestParameters call() throws Exception {
                // Index 0 is correct because the query selects a single column.
                int _cursorIndexOfScepRequestParameters = 0;
                Cursor _cursor = ScepRequestParametersDataSourceImpl_Impl.this.db.query(_statement, null);
                try {
                    // Only the first row is read; if several rows share an identifier, the rest
                    // are ignored, and with no rows the method returns null.
                    if (_cursor.moveToFirst()) {
                        String _tmp = _cursor.isNull(_cursorIndexOfScepRequestParameters) ? null : _cursor.getString(_cursorIndexOfScepRequestParameters);
                        ScepRequestParameters _result = ScepRequestParametersDataSourceImpl_Impl.this.scepRequestParametersTypeConverter.fromJson(_tmp);
                        _cursor.close();
                        _statement.release();
                        return _result;
                    }
                    _cursor.close();
                    _statement.release();
                    return null;
                } catch (Throwable th) {
                    _cursor.close();
                    _statement.release();
                    throw th;
                }
            }
        }, continuation);
    }
}
