/*
 * Reusable Room statement that deletes every certificate row; the DAO acquires, runs and releases
 * it.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CertificateDeleteAllQuery extends SharedSQLiteStatement {
    public CertificateDeleteAllQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM certificates";
    }
}
