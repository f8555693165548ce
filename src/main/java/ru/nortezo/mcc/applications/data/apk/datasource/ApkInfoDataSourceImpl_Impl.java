package ru.nortezo.mcc.applications.data.apk.datasource;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.nortezo.mcc.applications.data.apk.datasource.room.ApkInfoEntity;
import ru.nortezo.mcc.applications.data.apk.datasource.room.ApkInfoTypeConverter;
import ru.nortezo.mcc.applications.model.apk.ApkInfo;

/**
 * Data source over the apk_info table (written by hand in the form Room generates): each APK's
 * info is stored as JSON (ApkInfoTypeConverter) under its URL; writes go through INSERT OR REPLACE.
 */
public final class ApkInfoDataSourceImpl_Impl extends ApkInfoDataSourceImpl {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ApkInfoEntity> __insertionAdapterOfApkInfoEntity;

  private final ApkInfoTypeConverter __apkInfoTypeConverter = new ApkInfoTypeConverter();

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ApkInfoDataSourceImpl_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApkInfoEntity = new EntityInsertionAdapter<ApkInfoEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `apk_info` (`url`,`apkInfoJson`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApkInfoEntity value) {
        stmt.bindString(1, value.getUrl());
        stmt.bindString(2, value.getApkInfoJson());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM apk_info WHERE url = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM apk_info";
      }
    };
  }

  @Override
  public Object set(final String path, final ApkInfo info, Continuation<? super Unit> continuation) {
    final ApkInfoEntity entity = new ApkInfoEntity(path, __apkInfoTypeConverter.serialize(info));
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfApkInfoEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object get(final String path, Continuation<? super ApkInfo> continuation) {
    final String _sql = "SELECT * FROM apk_info WHERE url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, path);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ApkInfo>() {
      @Override
      public ApkInfo call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfApkInfoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "apkInfoJson");
          final ApkInfo _result;
          if (_cursor.moveToFirst()) {
            _result = __apkInfoTypeConverter.deserialize(_cursor.getString(_cursorIndexOfApkInfoJson));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final String path, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindString(1, path);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
