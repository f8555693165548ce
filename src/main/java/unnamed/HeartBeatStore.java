/*
 * Records the last heartbeat time per app name in private SharedPreferences and tells whether a
 * new time falls on a different calendar day than the stored one.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class HeartBeatStore {
    public final SharedPreferences prefs;

    /**
     * Formats day, month, year and time zone name. Two times count as the same day only when these
     * strings match. Being static, it is shared by all instances.
     */
    public static final SimpleDateFormat dateFormat =
        new SimpleDateFormat("dd/MM/yyyy z");

    public static HeartBeatStore instance;

    public HeartBeatStore(Context context) {
        prefs = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);

        context.getSharedPreferences("FirebaseAppHeartBeatStorage", Context.MODE_PRIVATE);
    }

    /**
     * The first call for a name stores the time and returns true. Later calls overwrite the stored
     * time only when the formatted day differs, so a repeat on the same day returns false and
     * keeps the old time.
     */
    public synchronized boolean isNewHeartBeatDay(String firebaseAppName, long currentHeartBeatTime) {
        if (!prefs.contains(firebaseAppName)) {
            prefs.edit().putLong(firebaseAppName, currentHeartBeatTime).apply();
            return true;
        }

        long lastHeartBeat = prefs.getLong(firebaseAppName, -1);
        Date lastHeartBeatDate = new Date(lastHeartBeat);
        Date currentHeartBeatDate = new Date(currentHeartBeatTime);

        if (!dateFormat.format(lastHeartBeatDate).equals(dateFormat.format(currentHeartBeatDate))) {
            prefs.edit().putLong(firebaseAppName, currentHeartBeatTime).apply();
            return true;
        }

        return false;
    }
}
