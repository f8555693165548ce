/*
 * Reusable Room insert that upper-cases its first value and replaces any conflicting row instead
 * of failing.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CertificateInsertQuery extends SharedSQLiteStatement {
    public CertificateInsertQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "INSERT OR REPLACE INTO certificates VALUES(UPPER(?), ?)";
    }
}
