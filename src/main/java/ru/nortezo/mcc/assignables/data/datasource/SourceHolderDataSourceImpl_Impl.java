package ru.nortezo.mcc.assignables.data.datasource;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import ru.nortezo.mcc.assignables.data.datasource.room.AssignableHolderStatusJsonConverter;
import ru.nortezo.mcc.assignables.data.datasource.room.HolderAssignablesTypeConverter;
import ru.nortezo.mcc.assignables.data.datasource.room.HolderPoliciesTypeConverter;
import ru.nortezo.mcc.assignables.data.datasource.room.TargetJsonConverter;
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget;
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder;
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus;

/**
 * Room data access for source_holders (written by hand in Room's generated form): one row per
 * target, the assignables, policies and status stored as JSON through the database's converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SourceHolderDataSourceImpl_Impl extends SourceHolderDataSourceImpl {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AssignableHolder> __insertionAdapterOfAssignableHolder;

  private final TargetJsonConverter __targetJsonConverter = new TargetJsonConverter();

  private final HolderAssignablesTypeConverter __holderAssignablesTypeConverter = new HolderAssignablesTypeConverter();

  private final HolderPoliciesTypeConverter __holderPoliciesTypeConverter = new HolderPoliciesTypeConverter();

  private final AssignableHolderStatusJsonConverter __assignableHolderStatusJsonConverter = new AssignableHolderStatusJsonConverter();

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SourceHolderDataSourceImpl_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAssignableHolder = new EntityInsertionAdapter<AssignableHolder>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `source_holders` (`target`,`assignables`,`policies`,`status`) VALUES (?,?,?,?)";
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
        return "DELETE FROM source_holders WHERE target = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM source_holders";
      }
    };
  }

  @Override
  public void add(final AssignableHolder obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAssignableHolder.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addAll(final List<AssignableHolder> objs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAssignableHolder.insert(objs);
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
  public AssignableHolder getByTarget(final AssignableTarget obj) {
    __db.beginTransaction();
    try {
      AssignableHolder _result = find(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AssignableHolder> getByTargets(final List<? extends AssignableTarget> objs) {
    __db.beginTransaction();
    try {
      final List<AssignableHolder> _result = new ArrayList<AssignableHolder>(objs.size());
      for (AssignableTarget _target : objs) {
        AssignableHolder _holder = find(_target);
        if (_holder != null) {
          _result.add(_holder);
        }
      }
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AssignableHolder> getByStatus(final AssignableHolderStatus filterBy) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM source_holders WHERE status = ?", 1);
    _statement.bindString(1, __assignableHolderStatusJsonConverter.serialize(filterBy));
    return readAll(_statement);
  }

  @Override
  public void delete(final AssignableTarget obj) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindString(1, __targetJsonConverter.serialize(obj));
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
    return readAll(RoomSQLiteQuery.acquire("SELECT * FROM source_holders", 0));
  }

  /**
   * Emits the stored holders on subscription and again after every change of source_holders.
   */
  @Override
  public Observable<List<AssignableHolder>> getAllRx() {
    final Observable<Boolean> _changes = Observable.create(emitter -> {
      final InvalidationTracker.Observer _observer = new InvalidationTracker.Observer(new String[]{"source_holders"}) {
        @Override
        public void onInvalidated(@NonNull final Set<String> tables) {
          emitter.onNext(true);
        }
      };
      __db.getInvalidationTracker().addObserver(_observer);
      emitter.setDisposable(Disposable.fromAction(() -> __db.getInvalidationTracker().removeObserver(_observer)));
      emitter.onNext(true);
    });
    return _changes.serialize().observeOn(Schedulers.from(__db.getQueryExecutor())).map(_change -> getAll());
  }

  private AssignableHolder find(final AssignableTarget target) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM source_holders WHERE target = ?", 1);
    _statement.bindString(1, __targetJsonConverter.serialize(target));
    final List<AssignableHolder> _rows = readAll(_statement);
    return _rows.isEmpty() ? null : _rows.get(0);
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
