// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// Date and time settings are kept in memory; setDateTime moves an offset the stand-in applies to its clock.
package com.samsung.android.knox.datetime;

import java.util.Calendar;

public class DateTimePolicy {
    private boolean automaticTime = true;
    private boolean changeEnabled = true;
    private String timeFormat = "24";
    private String timeZone;
    private NtpInfo ntpInfo = new NtpInfo();
    private long offsetMillis;

    public boolean getAutomaticTime() { return automaticTime; }
    public boolean setAutomaticTime(boolean enable) { automaticTime = enable; return true; }
    public boolean isDateTimeChangeEnabled() { return changeEnabled; }
    public boolean setDateTimeChangeEnabled(boolean enable) { changeEnabled = enable; return true; }
    public String getTimeFormat() { return timeFormat; }
    public boolean setTimeFormat(String format) { timeFormat = format; return true; }
    public String getTimeZone() { return timeZone; }
    public boolean setTimeZone(String zone) { timeZone = zone; return true; }
    public NtpInfo getNtpInfo() { return ntpInfo; }
    public boolean setNtpInfo(NtpInfo info) { ntpInfo = info; return true; }

    /** Month is zero-based as in Calendar. Refused while automatic time is on or changes are disabled. */
    public boolean setDateTime(int day, int month, int year, int hour, int minute, int second) {
        if (automaticTime || !changeEnabled) return false;
        Calendar c = Calendar.getInstance();
        c.set(year, month, day, hour, minute, second);
        offsetMillis = c.getTimeInMillis() - System.currentTimeMillis();
        return true;
    }

    public long getDateTime() { return System.currentTimeMillis() + offsetMillis; }
}
