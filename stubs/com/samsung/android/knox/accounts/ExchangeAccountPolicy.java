// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// No Knox licence is ever active (activation always refuses), so each call is refused as the SDK refuses a
// caller without the licence's permission: SecurityException.
package com.samsung.android.knox.accounts;

public class ExchangeAccountPolicy {
    public static final String ACTION_EXCHANGE_ACCOUNT_ADD_RESULT = "com.samsung.android.knox.intent.action.EXCHANGE_ACCOUNT_ADD_RESULT";
    public static final String EXTRA_ACCOUNT_ID = "com.samsung.android.knox.intent.extra.ACCOUNT_ID";
    public static final String EXTRA_RESULT = "com.samsung.android.knox.intent.extra.RESULT";
    public static final String EXTRA_EMAIL_ADDRESS = "com.samsung.android.knox.intent.extra.EMAIL_ADDRESS";
    public long addNewAccount(ExchangeAccount account) { return refused(); }
    public boolean deleteAccount(long id) { return refused(); }
    public long getAccountId(String domain, String user, String serverAddress) { return refused(); }
    public void sendAccountsChangedBroadcast() { refused(); }
    public int setSyncPeakTimings(int peakDays, int peakStartMinute, int peakEndMinute, long id) { return refused(); }
    public int setSyncSchedules(int peak, int offPeak, int roaming, long id) { return refused(); }
    public boolean setSSL(boolean enable, long id) { return refused(); }
    public boolean allowInComingAttachments(boolean enable, long id) { return refused(); }
    public boolean setAcceptAllCertificates(boolean enable, long id) { return refused(); }
    public boolean setAlwaysVibrateOnEmailNotification(boolean enable, long id) { return refused(); }
    public boolean setIncomingAttachmentsSize(int size, long id) { return refused(); }
    public boolean setMaxCalendarAgeFilter(int age, long id) { return refused(); }
    public boolean setMaxEmailAgeFilter(int age, long id) { return refused(); }
    public boolean setMaxEmailBodyTruncationSize(int size, long id) { return refused(); }
    public boolean setMaxEmailHTMLBodyTruncationSize(int size, long id) { return refused(); }
    public boolean setPastDaysToSync(int days, long id) { return refused(); }
    public boolean setRequireEncryptedSMIMEMessages(long id, boolean enable) { return refused(); }

    private static <T> T refused() { throw new SecurityException("No active Knox licence: the call is refused"); }
}
