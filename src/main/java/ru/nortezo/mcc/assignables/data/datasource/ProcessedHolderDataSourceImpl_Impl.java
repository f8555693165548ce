package ru.nortezo.mcc.assignables.data.datasource;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.nortezo.mcc.assignables.data.datasource.room.AssignableHolderStatusJsonConverter;
import ru.nortezo.mcc.assignables.data.datasource.room.HolderAssignablesTypeConverter;
import ru.nortezo.mcc.assignables.data.datasource.room.HolderPoliciesTypeConverter;
import ru.nortezo.mcc.assignables.data.datasource.room.TargetJsonConverter;
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget;
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder;

/**
 * Room data access for processed_holders (written by hand in Room's generated form): the holders
 * as last applied, one row per target.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProcessedHolderDataSourceImpl_Impl extends ProcessedHolderDataSourceImpl {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AssignableHolder> __insertionAdapterOfAssignableHolder;

  private final TargetJsonConverter __targetJsonConverter = new TargetJsonConverter();

  private final HolderAssignablesTypeConverter __holderAssignablesTypeConverter = new HolderAssignablesTypeConverter();

  private final HolderPoliciesTypeConverter __holderPoliciesTypeConverter = new HolderPoliciesTypeConverter();

  private final AssignableHolderStatusJsonConverter __assignableHolderStatusJsonConverter = new AssignableHolderStatusJsonConverter();

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProcessedHolderDataSourceImpl_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAssignableHolder = new EntityInsertionAdapter<AssignableHolder>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `processed_holders` (`target`,`assignables`,`policies`,`status`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AssignableHolder entity) {
        statement.bindString(1, __targetJsonConverter.serialize(entity.getTarget()));
        statement.bindString(2, __holderAssignablesTypeConverter.serialize(entity.getAssignables()));
        statement.bindString(3, __holderPoliciesTypeConverter.serialize(entity.getPolicies()));
        statement.bindString(4, __assignableHolderStatusJsonConverter.serialize(entity.getStatus()));
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM processed_holders WHERE target = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM processed_holders";
      }
    };
  }

  @Override
  public void add(final AssignableHolder assignableHolder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAssignableHolder.insert(assignableHolder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setAll(final List<AssignableHolder> holders) {
    __db.beginTransaction();
    try {
      super.setAll(holders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AssignableTarget target) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindString(1, __targetJsonConverter.serialize(target));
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

  @Override
  public List<AssignableHolder> getAll() {
    return readAll(RoomSQLiteQuery.acquire("SELECT * FROM processed_holders", 0));
  }

  @Override
  public AssignableHolder getByTarget(final AssignableTarget target) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM processed_holders WHERE target = ?", 1);
    _statement.bindString(1, __targetJsonConverter.serialize(target));
    final List<AssignableHolder> _rows = readAll(_statement);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public List<AssignableHolder> getByTargets(final List<? extends AssignableTarget> targets) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM processed_holders WHERE target IN (");
    final int _inputSize = targets.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (AssignableTarget _item : targets) {
      _statement.bindString(_argIndex, __targetJsonConverter.serialize(_item));
      _argIndex++;
    }
    return readAll(_statement);
  }

  private List<AssignableHolder> readAll(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfAssignables = CursorUtil.getColumnIndexOrThrow(_cursor, "assignables");
      final int _cursorIndexOfPolicies = CursorUtil.getColumnIndexOrThrow(_cursor, "policies");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<AssignableHolder> _result = new ArrayList<AssignableHolder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new AssignableHolder(
            __targetJsonConverter.deserialize(_cursor.getString(_cursorIndexOfTarget)),
            __holderAssignablesTypeConverter.deserialize(_cursor.getString(_cursorIndexOfAssignables)),
            __holderPoliciesTypeConverter.deserialize(_cursor.getString(_cursorIndexOfPolicies)),
            __assignableHolderStatusJsonConverter.deserialize(_cursor.getString(_cursorIndexOfStatus))));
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
