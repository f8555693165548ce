/*
 * Reusable Room delete for one certificate, matching case-insensitively because both the stored
 * fingerprint and the bound value pass through UPPER.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CertificateDeleteByFingerprintQuery extends SharedSQLiteStatement {
    public CertificateDeleteByFingerprintQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM certificates WHERE UPPER(fingerprint) = UPPER(?)";
    }
}
