/*
 * Cursor factory that lets a SupportSQLiteQuery bind its own arguments. When the framework calls
 * newCursor, the SQLiteQuery is wrapped in a FrameworkSQLiteProgram and the stored query binds
 * into it. A plain SQLiteCursor is then returned over that same bound query.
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
public final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
    /**
     * Support query whose bindTo supplies the arguments; the SQLiteQuery parameter in newCursor
     * shadows its name.
     */
    public final SupportSQLiteQuery query;

    public QueryCursorFactory(SupportSQLiteQuery query) {
        this.query = query;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db,
            SQLiteCursorDriver masterQuery, String editTable,
            SQLiteQuery query) {
        final FrameworkSQLiteProgram frameworkQuery = new FrameworkSQLiteProgram(
                query);
        // Binding must come before the SQLiteCursor is built, because the cursor executes this
        // same SQLiteQuery when first read.
        this.query.bindTo(frameworkQuery);
        return new SQLiteCursor(masterQuery, editTable, query);
    }
}
