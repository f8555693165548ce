/*
 * Cursor factory used on the cancellable query path. newCursor wraps the framework SQLiteQuery in
 * a FrameworkSQLiteProgram and lets the stored support query bind its arguments into it. It then
 * returns a plain SQLiteCursor over that same query.
 */
package unnamed;

import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Binds the query's arguments to the compiled program before the cursor is created.
 */
public final class SignalQueryCursorFactory implements SQLiteDatabase.CursorFactory {
    /**
     * Support query providing the bindTo arguments; inside newCursor the name query refers to the
     * SQLiteQuery parameter instead.
     */
    public final SupportSQLiteQuery query;

    public SignalQueryCursorFactory(SupportSQLiteQuery query) {
        this.query = query;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db,
            SQLiteCursorDriver masterQuery, String editTable,
            SQLiteQuery query) {
        final FrameworkSQLiteProgram frameworkQuery = new FrameworkSQLiteProgram(
                query);
        // Arguments must be bound before the cursor exists, since the cursor runs this SQLiteQuery
        // on its first read.
        this.query.bindTo(frameworkQuery);
        return new SQLiteCursor(masterQuery, editTable, query);
    }
}
