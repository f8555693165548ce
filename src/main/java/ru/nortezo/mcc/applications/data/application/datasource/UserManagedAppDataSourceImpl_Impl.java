package ru.nortezo.mcc.applications.data.application.datasource;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.nortezo.mcc.applications.data.application.datasource.room.UserManagedAppTypeConverter;
import ru.nortezo.mcc.applications.model.AppRuleType;
import ru.nortezo.mcc.applications.model.UserManagedAppAction;
import ru.nortezo.mcc.applications.model.UserManagedAppState;

import androidx.room.CoroutinesRoom;
import unnamed.RoomObservableFactory;
import androidx.room.util.CursorUtil;

/**
 * Data source over the user_managed_app_state table. Reads, single-row lookups and deletes key on
 * the pair uid plus container flag. Writes always go through INSERT OR REPLACE.
 */
public final class UserManagedAppDataSourceImpl_Impl extends UserManagedAppDataSourceImpl {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserManagedAppState> __insertionAdapterOfUserManagedAppStateAsUserManagedAppStateEntity;

  private final UserManagedAppTypeConverter __userManagedAppTypeConverter = new UserManagedAppTypeConverter();

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserManagedAppDataSourceImpl_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserManagedAppStateAsUserManagedAppStateEntity = new EntityInsertionAdapter<UserManagedAppState>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique constraint is deleted and the new one
        // is inserted, so set() overwrites rather than fails. The column order here fixes the
        // 1-based placeholder numbers used in bind().
        return "INSERT OR REPLACE INTO `user_managed_app_state` (`uid`,`container`,`name`,`appVersion`,`stateUpdateTime`,`action`,`apkId`,`iconId`,`apkPath`,`appRuleType`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserManagedAppState value) {
        // Placeholder n binds the n-th column listed in createQuery(). Reordering or adding a
        // column there means renumbering every bind below.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        // Booleans are stored as 0 or 1. get() and delete() bind the container flag the same way,
        // so true only ever matches a stored 1.
        final int _tmp = value.getContainer() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAppVersion());
        }
        stmt.bindLong(5, value.getStateUpdateTime());
        // The action column goes through the converter in both directions. A null result is stored
        // as SQL NULL, and readers pass NULL back into deserialize.
        final String _tmp_1 = __userManagedAppTypeConverter.serialize(value.getAction());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        stmt.bindLong(7, value.getApkId());
        stmt.bindLong(8, value.getIconId());
        if (value.getApkPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getApkPath());
        }
        // The rule type is stored as the constant name, e.g. CORPORATE becomes "CORPORATE".
        // Readers map it back by the same exact strings.
        if (value.getAppRuleType() == null) {
          stmt.bindNull(10);
        } else {
          final String _tmp_2 = __AppRuleType_enumToString(value.getAppRuleType());
          stmt.bindString(10, _tmp_2);
        }
        stmt.bindLong(11, value.getVersionCode());
      }
    };
    // This statement is compiled once and shared between calls. Each acquire() must be paired with
    // release(), as delete() does in its finally block.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_managed_app_state WHERE uid = ? and container = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_managed_app_state";
        return _query;
      }
    };
  }

  /**
   * Runs the upsert in a transaction through the executor and completes the continuation with
   * Unit.
   */
  @Override
  public Object set(final UserManagedAppState appState, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserManagedAppStateAsUserManagedAppStateEntity.insert(appState);
          // This must come after insert(). If insert() throws, this line is skipped and
          // endTransaction() in the finally block does not commit the write.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object get(final String uid, final boolean container,
      Continuation<? super UserManagedAppState> continuation) {
    final String _sql = "SELECT * FROM user_managed_app_state WHERE uid = ? and container = ?";
    // The second argument is the placeholder count and must match the two '?' in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null uid binds SQL NULL, and "uid = NULL" is never true in SQL. So a null uid matches no
    // row and get() yields null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    final int _tmp = container ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserManagedAppState>() {
      @Override
      public UserManagedAppState call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Column indexes are resolved by name once, before any row is read. A missing column
          // fails here rather than partway through mapping.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "container");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfStateUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stateUpdateTime");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfApkId = CursorUtil.getColumnIndexOrThrow(_cursor, "apkId");
          final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
          final int _cursorIndexOfApkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "apkPath");
          final int _cursorIndexOfAppRuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "appRuleType");
          final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
          final UserManagedAppState _result;
          // Only the first matching row is mapped, and any further matches are ignored. With no
          // match the result is null.
          if (_cursor.moveToFirst()) {
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final boolean _tmpContainer;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfContainer);
            // Any nonzero stored value reads as true, not just 1.
            _tmpContainer = _tmp != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final long _tmpStateUpdateTime;
            _tmpStateUpdateTime = _cursor.getLong(_cursorIndexOfStateUpdateTime);
            final UserManagedAppAction _tmpAction;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAction);
            }
            // deserialize is called even when the column is NULL, so the converter decides what a
            // missing action becomes.
            _tmpAction = __userManagedAppTypeConverter.deserialize(_tmp_1);
            final int _tmpApkId;
            _tmpApkId = _cursor.getInt(_cursorIndexOfApkId);
            final int _tmpIconId;
            _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
            final String _tmpApkPath;
            if (_cursor.isNull(_cursorIndexOfApkPath)) {
              _tmpApkPath = null;
            } else {
              _tmpApkPath = _cursor.getString(_cursorIndexOfApkPath);
            }
            final AppRuleType _tmpAppRuleType;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAppRuleType);
            // A string other than "PUBLIC" or "CORPORATE" makes this throw
            // IllegalArgumentException, which fails the whole read.
            _tmpAppRuleType = __AppRuleType_stringToEnum(_tmp_2);
            final int _tmpVersionCode;
            _tmpVersionCode = _cursor.getInt(_cursorIndexOfVersionCode);
            _result = new UserManagedAppState(_tmpUid,_tmpContainer,_tmpName,_tmpAppVersion,_tmpStateUpdateTime,_tmpAction,_tmpApkId,_tmpIconId,_tmpApkPath,_tmpAppRuleType,_tmpVersionCode);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in the finally block keeps the cursor from staying open when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(Continuation<? super List<UserManagedAppState>> continuation) {
    final String _sql = "SELECT * FROM user_managed_app_state";
    // The query has no placeholders, so the count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UserManagedAppState>>() {
      @Override
      public List<UserManagedAppState> call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "container");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfStateUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stateUpdateTime");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfApkId = CursorUtil.getColumnIndexOrThrow(_cursor, "apkId");
          final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
          final int _cursorIndexOfApkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "apkPath");
          final int _cursorIndexOfAppRuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "appRuleType");
          final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
          // The list is sized to the row count. An empty table yields an empty list, never null.
          final List<UserManagedAppState> _result = new ArrayList<UserManagedAppState>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserManagedAppState _item;
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final boolean _tmpContainer;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfContainer);
            _tmpContainer = _tmp != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final long _tmpStateUpdateTime;
            _tmpStateUpdateTime = _cursor.getLong(_cursorIndexOfStateUpdateTime);
            final UserManagedAppAction _tmpAction;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAction);
            }
            _tmpAction = __userManagedAppTypeConverter.deserialize(_tmp_1);
            final int _tmpApkId;
            _tmpApkId = _cursor.getInt(_cursorIndexOfApkId);
            final int _tmpIconId;
            _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
            final String _tmpApkPath;
            if (_cursor.isNull(_cursorIndexOfApkPath)) {
              _tmpApkPath = null;
            } else {
              _tmpApkPath = _cursor.getString(_cursorIndexOfApkPath);
            }
            final AppRuleType _tmpAppRuleType;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAppRuleType);
            _tmpAppRuleType = __AppRuleType_stringToEnum(_tmp_2);
            final int _tmpVersionCode;
            _tmpVersionCode = _cursor.getInt(_cursorIndexOfVersionCode);
            _item = new UserManagedAppState(_tmpUid,_tmpContainer,_tmpName,_tmpAppVersion,_tmpStateUpdateTime,_tmpAction,_tmpApkId,_tmpIconId,_tmpApkPath,_tmpAppRuleType,_tmpVersionCode);
            _result.add(_item);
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
  public Object delete(final String uid, final boolean container,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction and released in the finally
        // block after it ends. This happens even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // As in get(), a null uid compares with "= NULL" and deletes nothing.
        if (uid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, uid);
        }
        _argIndex = 2;
        final int _tmp = container ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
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
        // Deletes every row regardless of uid or container, in one transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Observable<List<UserManagedAppState>> getAllRx() {
    final String _sql = "SELECT * FROM user_managed_app_state";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each run of the callable builds a new list from a new cursor. Only "user_managed_app_state"
    // is named as the table this observable is tied to.
    return RoomObservableFactory.createObservable(__db, false, new String[]{"user_managed_app_state"}, new Callable<List<UserManagedAppState>>() {
      @Override
      public List<UserManagedAppState> call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "container");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfStateUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stateUpdateTime");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfApkId = CursorUtil.getColumnIndexOrThrow(_cursor, "apkId");
          final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
          final int _cursorIndexOfApkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "apkPath");
          final int _cursorIndexOfAppRuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "appRuleType");
          final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
          final List<UserManagedAppState> _result = new ArrayList<UserManagedAppState>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserManagedAppState _item;
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final boolean _tmpContainer;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfContainer);
            _tmpContainer = _tmp != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final long _tmpStateUpdateTime;
            _tmpStateUpdateTime = _cursor.getLong(_cursorIndexOfStateUpdateTime);
            final UserManagedAppAction _tmpAction;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAction);
            }
            _tmpAction = __userManagedAppTypeConverter.deserialize(_tmp_1);
            final int _tmpApkId;
            _tmpApkId = _cursor.getInt(_cursorIndexOfApkId);
            final int _tmpIconId;
            _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
            final String _tmpApkPath;
            if (_cursor.isNull(_cursorIndexOfApkPath)) {
              _tmpApkPath = null;
            } else {
              _tmpApkPath = _cursor.getString(_cursorIndexOfApkPath);
            }
            final AppRuleType _tmpAppRuleType;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAppRuleType);
            _tmpAppRuleType = __AppRuleType_stringToEnum(_tmp_2);
            final int _tmpVersionCode;
            _tmpVersionCode = _cursor.getInt(_cursorIndexOfVersionCode);
            _item = new UserManagedAppState(_tmpUid,_tmpContainer,_tmpName,_tmpAppVersion,_tmpStateUpdateTime,_tmpAction,_tmpApkId,_tmpIconId,_tmpApkPath,_tmpAppRuleType,_tmpVersionCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, while the query object itself is kept for the
          // next emission.
          _cursor.close();
        }
      }

      // The query is reused on every emission, so it is only released once the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Null maps to null, so the column gets SQL NULL. A new AppRuleType constant needs a case here
   * and in __AppRuleType_stringToEnum, or writes with it throw.
   */
  private String __AppRuleType_enumToString(AppRuleType _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case PUBLIC:
      return "PUBLIC";
      case CORPORATE:
      return "CORPORATE";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Matching is exact and case-sensitive. For example, "public" or "Corporate" throws instead of
   * mapping to a constant.
   */
  private AppRuleType __AppRuleType_stringToEnum(String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "PUBLIC":
      return AppRuleType.PUBLIC;
      case "CORPORATE":
      return AppRuleType.CORPORATE;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Reports no required converters. UserManagedAppTypeConverter is created directly as a field of
   * this class instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
