package ru.nortezo.mcc.assignables.data.datasource;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.nortezo.mcc.assignables.data.datasource.room.AssignableTypeConverters;
import ru.nortezo.mcc.assignables.model.entity.Assignable;

/**
 * Room data access for assignables_table (written by hand in Room's generated form): one row per
 * aek and type, the assignable stored as encrypted JSON through AssignableTypeConverters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheAssignableDataSourceImpl_Impl extends CacheAssignableDataSourceImpl {
  private final RoomDatabase __db;

  private final AssignableTypeConverters __assignableTypeConverters = new AssignableTypeConverters();

  private final SharedSQLiteStatement __preparedStmtOfSet;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CacheAssignableDataSourceImpl_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfSet = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `assignables_table` (`aek`,`type`,`assignable_json`) VALUES (?,?,?)";
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM assignables_table WHERE aek = ? AND type = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM assignables_table";
      }
    };
  }

  @Override
  public void set(final int aek, final int type, final Assignable assignable) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSet.acquire();
    _stmt.bindLong(1, aek);
    _stmt.bindLong(2, type);
    _stmt.bindString(3, __assignableTypeConverters.convert(assignable));
    try {
      __db.beginTransaction();
      try {
        _stmt.executeInsert();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSet.release(_stmt);
    }
  }

  @Override
  public void setAll(final List<? extends Assignable> assignables) {
    __db.beginTransaction();
    try {
      super.setAll(assignables);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Assignable get(final int aek, final int type) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM assignables_table WHERE aek = ? AND type = ?", 2);
    _statement.bindLong(1, aek);
    _statement.bindLong(2, type);
    final List<Assignable> _rows = readAll(_statement);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public List<Assignable> getAll() {
    return readAll(RoomSQLiteQuery.acquire("SELECT * FROM assignables_table", 0));
  }

  @Override
  public void delete(final int aek, final int type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, aek);
    _stmt.bindLong(2, type);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  private List<Assignable> readAll(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAssignableJson = CursorUtil.getColumnIndexOrThrow(_cursor, "assignable_json");
      final List<Assignable> _result = new ArrayList<Assignable>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__assignableTypeConverters.convert(_cursor.getString(_cursorIndexOfAssignableJson)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
