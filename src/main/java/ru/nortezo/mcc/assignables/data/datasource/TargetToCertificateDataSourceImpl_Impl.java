package ru.nortezo.mcc.assignables.data.datasource;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.nortezo.mcc.assignables.data.datasource.room.TargetJsonConverter;
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget;

/**
 * Room data access for target_to_certificates (written by hand in Room's generated form): which
 * targets installed the certificate with a given fingerprint.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TargetToCertificateDataSourceImpl_Impl extends TargetToCertificateDataSourceImpl {
  private final RoomDatabase __db;

  private final TargetJsonConverter __targetJsonConverter = new TargetJsonConverter();

  private final SharedSQLiteStatement __preparedStmtOfAdd;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TargetToCertificateDataSourceImpl_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfAdd = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT INTO target_to_certificates (fingerprint, target) VALUES (?, ?)";
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM target_to_certificates WHERE fingerprint = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM target_to_certificates";
      }
    };
  }

  @Override
  public void add(final String fingerprint, final AssignableTarget target) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfAdd.acquire();
    _stmt.bindString(1, fingerprint);
    _stmt.bindString(2, __targetJsonConverter.serialize(target));
    try {
      __db.beginTransaction();
      try {
        _stmt.executeInsert();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfAdd.release(_stmt);
    }
  }

  @Override
  public void delete(final String fingerprint) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindString(1, fingerprint);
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
  public void deleteList(final List<String> fingerprints) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM target_to_certificates WHERE fingerprint IN (");
    StringUtil.appendPlaceholders(_stringBuilder, fingerprints.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (String _item : fingerprints) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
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
  public List<AssignableTarget> get(final String fingerprint) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT target FROM target_to_certificates WHERE fingerprint = ?", 1);
    _statement.bindString(1, fingerprint);
    final List<AssignableTarget> _result = new ArrayList<AssignableTarget>();
    for (String _json : readStrings(_statement)) {
      _result.add(__targetJsonConverter.deserialize(_json));
    }
    return _result;
  }

  @Override
  public List<AssignableTarget> get(final List<String> fingerprints) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT target FROM target_to_certificates WHERE fingerprint IN (");
    final int _inputSize = fingerprints.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : fingerprints) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final List<AssignableTarget> _result = new ArrayList<AssignableTarget>();
    for (String _json : readStrings(_statement)) {
      _result.add(__targetJsonConverter.deserialize(_json));
    }
    return _result;
  }

  @Override
  public String get(final AssignableTarget target) {
    final List<String> _rows = getList(target);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public List<String> getList(final AssignableTarget target) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT fingerprint FROM target_to_certificates WHERE target = ?", 1);
    _statement.bindString(1, __targetJsonConverter.serialize(target));
    return readStrings(_statement);
  }

  private List<String> readStrings(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getString(0));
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
