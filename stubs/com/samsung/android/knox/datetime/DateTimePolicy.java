// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// No Knox licence is ever active (activation always refuses), so each call is refused as the SDK refuses a
// caller without the licence's permission: SecurityException.
package com.samsung.android.knox.datetime;

public class DateTimePolicy {
    public boolean getAutomaticTime() { return refused(); }
    public boolean setAutomaticTime(boolean enable) { return refused(); }
    public boolean isDateTimeChangeEnabled() { return refused(); }
    public boolean setDateTimeChangeEnabled(boolean enable) { return refused(); }
    public String getTimeFormat() { return refused(); }
    public boolean setTimeFormat(String format) { return refused(); }
    public String getTimeZone() { return refused(); }
    public boolean setTimeZone(String zone) { return refused(); }
    public NtpInfo getNtpInfo() { return refused(); }
    public boolean setNtpInfo(NtpInfo info) { return refused(); }
    public boolean setDateTime(int day, int month, int year, int hour, int minute, int second) { return refused(); }
    public long getDateTime() { return refused(); }

    private static <T> T refused() { throw new SecurityException("No active Knox licence: the call is refused"); }
}
