package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.nortezo.mcc.security.model.certificate.PemCertificate;
import ru.nortezo.mcc.serverconnection.data.datasource.room.PemCertificateListConverter;
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection;

/**
 * Room DAO implementation (written by hand in Room's generated form) of {@link ServerConnectionDao}.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ServerConnectionDao_Impl implements ServerConnectionDao {
    private final RoomDatabase __db;

    private final PemCertificateListConverter __pemCertificateListConverter = new PemCertificateListConverter();

    private final SharedSQLiteStatement __preparedStmtOfSave;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public ServerConnectionDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfSave = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "INSERT OR REPLACE INTO server_connection (`key`, serverUrl, certificates) VALUES (?, ?, ?)";
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM server_connection WHERE `key` = ?";
            }
        };
    }

    @Override
    public void save(final String key, final String serverUrl, final List<PemCertificate> certificates) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSave.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, key);
        _argIndex = 2;
        _stmt.bindString(_argIndex, serverUrl);
        _argIndex = 3;
        _stmt.bindString(_argIndex, __pemCertificateListConverter.toJson(certificates));
        try {
            __db.beginTransaction();
            try {
                _stmt.executeInsert();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfSave.release(_stmt);
        }
    }

    @Override
    public void delete(final String key) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, key);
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
    public ServerConnection get(final String key) {
        final String _sql = "SELECT serverUrl, certificates FROM server_connection WHERE `key` = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, key);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfServerUrl = 0;
            final int _cursorIndexOfCertificates = 1;
            final ServerConnection _result;
            if (_cursor.moveToFirst()) {
                final String _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);
                final List<PemCertificate> _tmpCertificates = __pemCertificateListConverter.fromJson(_cursor.getString(_cursorIndexOfCertificates));
                _result = new ServerConnection(_tmpServerUrl, _tmpCertificates);
            } else {
                _result = null;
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
