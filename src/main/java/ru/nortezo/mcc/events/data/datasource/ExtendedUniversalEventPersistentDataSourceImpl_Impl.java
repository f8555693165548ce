package ru.nortezo.mcc.events.data.datasource;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.nortezo.mcc.events.data.room.ChannelTypeConverter;
import ru.nortezo.mcc.events.data.room.UniversalEventEntity;
import ru.nortezo.mcc.events.data.room.UniversalEventTypeConverter;
import ru.nortezo.mcc.events.domain.model.ExtendedUniversalEvent;
import ru.nortezo.mcc.serverconnection.domain.model.ServerType;

/**
 * Room DAO implementation (written by hand in Room's generated form) of the event store: the
 * events table, oldest (lowest id) first.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ExtendedUniversalEventPersistentDataSourceImpl_Impl extends ExtendedUniversalEventPersistentDataSourceImpl {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<UniversalEventEntity> __insertionAdapterOfUniversalEventEntity;

    private final ChannelTypeConverter __channelTypeConverter = new ChannelTypeConverter();

    private final UniversalEventTypeConverter __universalEventTypeConverter = new UniversalEventTypeConverter();

    private final SharedSQLiteStatement __preparedStmtOfDrop;

    private final SharedSQLiteStatement __preparedStmtOfDropAll;

    public ExtendedUniversalEventPersistentDataSourceImpl_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUniversalEventEntity = new EntityInsertionAdapter<UniversalEventEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR ABORT INTO `events` (`timestamp`,`event`,`channel`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final UniversalEventEntity entity) {
                statement.bindLong(1, entity.getTimestamp());
                statement.bindString(2, entity.getEvent());
                statement.bindString(3, entity.getChannel());
                statement.bindLong(4, entity.getId());
            }
        };
        this.__preparedStmtOfDrop = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM events WHERE id IN (SELECT id FROM events WHERE channel = ? ORDER BY id LIMIT ?)";
            }
        };
        this.__preparedStmtOfDropAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM events";
            }
        };
    }

    @Override
    public void add(final ExtendedUniversalEvent event) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUniversalEventEntity.insert(new UniversalEventEntity(
                    event.getTimestamp(), __universalEventTypeConverter.serialize(event.getEvent()),
                    __channelTypeConverter.serialize(event.getChannel())));
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void drop(final int id, final ServerType type) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDrop.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, __channelTypeConverter.serialize(type));
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDrop.release(_stmt);
        }
    }

    @Override
    public void dropAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDropAll.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDropAll.release(_stmt);
        }
    }

    @Override
    public List<ExtendedUniversalEvent> get(final int id) {
        final String _sql = "SELECT * FROM events ORDER BY id LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        return query(_statement);
    }

    @Override
    public List<ExtendedUniversalEvent> getAll() {
        final String _sql = "SELECT * FROM events ORDER BY id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return query(_statement);
    }

    private List<ExtendedUniversalEvent> query(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
            final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
            final List<ExtendedUniversalEvent> _result = new ArrayList<ExtendedUniversalEvent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new ExtendedUniversalEvent(
                        _cursor.getLong(_cursorIndexOfTimestamp),
                        __universalEventTypeConverter.deserialize(_cursor.getString(_cursorIndexOfEvent)),
                        __channelTypeConverter.deserialize(_cursor.getString(_cursorIndexOfChannel))));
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
