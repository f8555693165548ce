/*
 * Room data access for the certificates table, where each row holds an upper-cased fingerprint and
 * the certificate kept as JSON through CertificateTypeConverter. Every write runs inside a
 * database transaction that commits only if the statement finishes. The shared statements are
 * acquired per call and released in finally blocks after the transaction ends. Reads use
 * RoomSQLiteQuery objects that are released together with their cursor, and fingerprint lookups
 * compare against UPPER(fingerprint).
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.nortezo.mcc.scep.data.datasource.room.typeconverter.CertificateTypeConverter;
import ru.nortezo.mcc.security.model.certificate.Certificate;

public final class CertificateDaoImpl extends CertificateDao {
    /**
     * Converts Certificate objects to and from the JSON text stored in the certificate column.
     */
    public final CertificateTypeConverter typeConverter = new CertificateTypeConverter();
    public final RoomDatabase database;
    /**
     * Statements built once against the same database and reused across calls.
     */
    public final CertificateDeleteAllQuery deleteAllStatement;
    public final CertificateDeleteByFingerprintQuery deleteStatement;
    public final CertificateInsertQuery insertStatement;

    public CertificateDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertStatement = new CertificateInsertQuery(roomDatabase);
        this.deleteStatement = new CertificateDeleteByFingerprintQuery(roomDatabase);
        this.deleteAllStatement = new CertificateDeleteAllQuery(database);
    }

    @Override
    public final void delete(List<String> list) {
        this.database.assertNotSuspendingTransaction();
        // One placeholder per entry, so 3 fingerprints give IN (?,?,?); the column side is
        // upper-cased but entries are bound as given, so only upper-case entries can match.
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM certificates WHERE UPPER(fingerprint) IN (");
        int size = list.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        SupportSQLiteStatement compileStatement = this.database.compileStatement(builder.toString());
        Iterator<String> it = list.iterator();
        // Bind indexes start at 1; a null entry binds SQL NULL, which never matches inside IN.
        int i = 1;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String next = it.next();
            if (next == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindString(i, next);
            }
            i++;
        }
        // Only the execution is wrapped; without setTransactionSuccessful, endTransaction rolls
        // the delete back.
        this.database.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void insert(String fingerprint, Certificate certificate) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.insertStatement.acquire();
        // A null fingerprint binds NULL; otherwise UPPER(?) in the statement stores it
        // upper-cased.
        if (fingerprint == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, fingerprint);
        }
        // The certificate is serialized to JSON first, and a null result from the converter is
        // stored as NULL.
        String json = this.typeConverter.toJson(certificate);
        if (json == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, json);
        }
        this.database.beginTransaction();
        try {
            acquire.executeInsert();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Releasing after endTransaction lets the next caller reuse the same statement.
            this.insertStatement.release(acquire);
        }
    }

    @Override
    public final void delete(String fingerprint) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        if (fingerprint == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, fingerprint);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(acquire);
        }
    }

    @Override
    public final void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }

    @Override
    public final Certificate getCertificate(String fingerprint) {
        // Both sides go through UPPER, so a lookup with "ab12" finds a row stored as "AB12".
        final String _sql = "SELECT certificate FROM certificates WHERE UPPER(fingerprint) = UPPER(?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, fingerprint);
        this.database.assertNotSuspendingTransaction();
        // The last two arguments ask for no cursor copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final Certificate _result;
            // Only the first matching row is decoded; no match returns null.
            if (_cursor.moveToFirst()) {
                _result = this.typeConverter.fromJson(_cursor.getString(0));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query still happen when decoding throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final List<String> findInactiveFingerprints(List<String> activeFingerprints) {
        StringBuilder builder = StringUtil.newStringBuilder();
        // Returns stored fingerprints outside the given list; entries are bound unchanged, so they
        // should be upper case, and an empty list yields NOT IN (), which SQLite treats as true
        // for every row.
        builder.append("SELECT fingerprint FROM certificates WHERE UPPER(fingerprint) NOT IN (");
        final int _inputSize = activeFingerprints.size();
        StringUtil.appendPlaceholders(builder, _inputSize);
        builder.append(")");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(builder.toString(), _inputSize);
        int _argIndex = 1;
        for (String _item : activeFingerprints) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // The cursor's row count sizes the list up front; rows keep cursor order.
            final List<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(_cursor.getString(0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
