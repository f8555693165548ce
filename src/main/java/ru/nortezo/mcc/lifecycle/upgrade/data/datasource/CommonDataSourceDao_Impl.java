/*
 * Implements the key-value DAO over the common_data table with three statements: a select by
 * alias, an INSERT OR REPLACE and a delete by alias. The insert and delete statements are prepared
 * once per DAO and reused through SharedSQLiteStatement, acquired at the start of each call and
 * released in a finally block. Each method hands a Callable to CoroutinesRoom.execute and returns
 * what that returns, so the suspend caller resumes with the result through the given Continuation.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.datasource;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;

/**
 * This DAO reads and writes text values in common_data, keyed by alias. Every call is a suspend
 * call run through CoroutinesRoom.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CommonDataSourceDao_Impl extends CommonDataSourceDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfSaveData;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // The database passed in supplies the statements and transactions for all three methods;
  // CommonDb_Impl passes itself here.
  public CommonDataSourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfSaveData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "INSERT OR REPLACE INTO common_data VALUES(?, ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM common_data WHERE alias = ?";
        return _query;
      }
    };
  }

  @Override
  public Object getData(final String key, Continuation<? super String> arg1) {
    final String _sql = "SELECT data FROM common_data WHERE alias = ?";
    // Acquires a pooled query with one bind slot; it must be released, which the finally block
    // below does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // The cancellation signal lets a cancelled coroutine cancel the running query; false means no
    // transaction is opened for this read.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final String _result;
          // Only the first row is read, and since alias is the primary key there is at most one.
          // No row, or a null column, yields null.
          if (_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object saveData(final String key, final String data, Continuation<? super Unit> arg2) {
    // The true flag marks the call as transactional for CoroutinesRoom; the body also opens its
    // own transaction around the write.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Both columns are NOT NULL in the schema created by CommonDb_Impl, so binding a null key
        // or data makes the insert fail with a constraint error rather than store a null.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSaveData.acquire();
        int _argIndex = 1;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        _argIndex = 2;
        if (data == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, data);
        }
        __db.beginTransaction();
        try {
          // INSERT OR REPLACE means saving an existing alias overwrites its data: saving "a" with
          // "x" and then with "y" leaves one row holding "y".
          _stmt.executeInsert();
          // Without this mark endTransaction rolls the insert back; the finally block ends the
          // transaction and returns the statement to its pool on success or failure.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSaveData.release(_stmt);
        }
      }
    }, arg2);
  }

  @Override
  public Object delete(final String key, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        __db.beginTransaction();
        try {
          // Deleting an alias that has no row affects zero rows and is not an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, arg1);
  }

  // Empty because the DAO needs no type converters; CommonDb_Impl reports this list for the DAO in
  // getRequiredTypeConverters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
