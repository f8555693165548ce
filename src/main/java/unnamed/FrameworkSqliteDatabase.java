/*
 * Adapts a framework SQLiteDatabase to SupportSQLiteDatabase by forwarding each call to the
 * wrapped instance. Compiled statements are wrapped in FrameworkSqliteStatement. Plain SQL strings
 * become SimpleSQLiteQuery objects, so every query runs through rawQueryWithFactory with a cursor
 * factory. That factory makes the query bind its own arguments when the cursor is created.
 * Transaction calls go straight through, so the framework's begin, mark-successful, end ordering
 * applies unchanged.
 */
package unnamed;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;
import android.util.Pair;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.List;

public final class FrameworkSqliteDatabase implements SupportSQLiteDatabase {
    /**
     * Shared empty array passed as selectionArgs. Real arguments reach the program through the
     * cursor factory instead.
     */
    public static final String[] EMPTY_STRING_ARRAY = new String[0];
    public final SQLiteDatabase delegate;

    public FrameworkSqliteDatabase(SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    @Override
    public SupportSQLiteStatement compileStatement(String sql) {
        return new FrameworkSqliteStatement(this.delegate.compileStatement(sql));
    }

    @Override
    public Cursor query(String query) {
        // Wrapping the string sends both query overloads down the same factory-binding path.
        return query(new SimpleSQLiteQuery(query));
    }

    @Override
    public Cursor query(SupportSQLiteQuery query) {
        SQLiteDatabase database = this.delegate;
        String sql = query.getSql();
        String[] selectionArgs = EMPTY_STRING_ARRAY;
        // editTable is null, so the cursor is not tied to a table for edits.
        return database.rawQueryWithFactory(new QueryCursorFactory(query), sql, selectionArgs, null);
    }

    @Override
    public Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal) {
        SQLiteDatabase database = this.delegate;
        String sql = query.getSql();
        String[] selectionArgs = EMPTY_STRING_ARRAY;
        // Same flow as the query above. The CancellationSignal lets the caller abort the running
        // query, which then throws OperationCanceledException.
        return database.rawQueryWithFactory(new SignalQueryCursorFactory(query), sql, selectionArgs, null, cancellationSignal);
    }

    @Override
    public void beginTransaction() {
        // Each begin must be paired with endTransaction. Without setTransactionSuccessful before
        // the end, the work is rolled back.
        this.delegate.beginTransaction();
    }

    @Override
    public void beginTransactionNonExclusive() {
        this.delegate.beginTransactionNonExclusive();
    }

    @Override
    public void setTransactionSuccessful() {
        this.delegate.setTransactionSuccessful();
    }

    @Override
    public boolean inTransaction() {
        return this.delegate.inTransaction();
    }

    @Override
    public void endTransaction() {
        this.delegate.endTransaction();
    }

    @Override
    public void execSQL(String sql) throws SQLException {
        this.delegate.execSQL(sql);
    }

    @Override
    public boolean isWriteAheadLoggingEnabled() {
        return this.delegate.isWriteAheadLoggingEnabled();
    }

    @Override
    public boolean isOpen() {
        return this.delegate.isOpen();
    }

    @Override
    public void close() throws IOException {
        // Closes the wrapped framework database; this wrapper is unusable afterwards.
        this.delegate.close();
    }

    @Override
    public List<Pair<String, String>> getAttachedDbs() {
        return this.delegate.getAttachedDbs();
    }

    @Override
    public String getPath() {
        return this.delegate.getPath();
    }

    /**
     * Writes the schema version stored in the database file.
     */
    public void setVersion(int version) {
        this.delegate.setVersion(version);
    }

}
