package ru.nortezo.mcc.assignables.data.datasource;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import ru.nortezo.mcc.assignables.data.datasource.room.SubstitutionsTypeConverters;
import ru.nortezo.mcc.assignables.model.entity.SubstitutionCollection;

/**
 * Room data access for substitutions_table (written by hand in Room's generated form): the one
 * substitution collection, stored as JSON in row 0; with no row, the collection's DEFAULT.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheSubstitutionDataSourceImpl_Impl extends CacheSubstitutionDataSourceImpl {
  private final RoomDatabase __db;

  private final SubstitutionsTypeConverters __substitutionsTypeConverters = new SubstitutionsTypeConverters();

  private final SharedSQLiteStatement __preparedStmtOfSetSubstitutions;

  private final SharedSQLiteStatement __preparedStmtOfClearSubstitutions;

  public CacheSubstitutionDataSourceImpl_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfSetSubstitutions = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `substitutions_table` (`id`,`substitutions_json`) VALUES (0,?)";
      }
    };
    this.__preparedStmtOfClearSubstitutions = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM substitutions_table";
      }
    };
  }

  @Override
  public SubstitutionCollection getSubstitutions() {
    __db.assertNotSuspendingTransaction();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM substitutions_table WHERE id = 0", 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSubstitutionsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "substitutions_json");
      if (_cursor.moveToFirst()) {
        return __substitutionsTypeConverters.convert(_cursor.getString(_cursorIndexOfSubstitutionsJson));
      }
      return SubstitutionCollection.Companion.getDEFAULT();
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void setSubstitutions(final SubstitutionCollection substitutions) {
    execute(__preparedStmtOfSetSubstitutions, __substitutionsTypeConverters.convert(substitutions));
  }

  @Override
  public void clearSubstitutions() {
    execute(__preparedStmtOfClearSubstitutions, null);
  }

  private void execute(final SharedSQLiteStatement _shared, final String _json) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = _shared.acquire();
    if (_json != null) {
      _stmt.bindString(1, _json);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      _shared.release(_stmt);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
