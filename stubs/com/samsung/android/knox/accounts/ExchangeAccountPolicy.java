// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// Accounts are kept in memory; adding one answers with the EXCHANGE_ACCOUNT_ADD_RESULT broadcast.
package com.samsung.android.knox.accounts;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ExchangeAccountPolicy {
    public static final String ACTION_EXCHANGE_ACCOUNT_ADD_RESULT = "com.samsung.android.knox.intent.action.EXCHANGE_ACCOUNT_ADD_RESULT";
    public static final String EXTRA_ACCOUNT_ID = "com.samsung.android.knox.intent.extra.ACCOUNT_ID";
    public static final String EXTRA_RESULT = "com.samsung.android.knox.intent.extra.RESULT";
    public static final String EXTRA_EMAIL_ADDRESS = "com.samsung.android.knox.intent.extra.EMAIL_ADDRESS";

    private final Context context;
    private final Map<Long, ExchangeAccount> accounts = new HashMap<>();
    private final Map<Long, Map<String, Object>> settings = new HashMap<>();
    private long nextId = 1;

    public ExchangeAccountPolicy(Context context) { this.context = context; }

    public long addNewAccount(ExchangeAccount account) {
        long id = nextId++;
        accounts.put(id, account);
        settings.put(id, new HashMap<>());
        context.sendBroadcast(new Intent(ACTION_EXCHANGE_ACCOUNT_ADD_RESULT).setPackage(context.getPackageName())
                .putExtra(EXTRA_ACCOUNT_ID, id).putExtra(EXTRA_RESULT, 0).putExtra(EXTRA_EMAIL_ADDRESS, account.emailAddress));
        return id;
    }

    public boolean deleteAccount(long id) { settings.remove(id); return accounts.remove(id) != null; }

    public long getAccountId(String domain, String user, String serverAddress) {
        for (Map.Entry<Long, ExchangeAccount> e : accounts.entrySet()) {
            ExchangeAccount a = e.getValue();
            if (Objects.equals(a.easDomain, domain) && Objects.equals(a.easUser, user) && Objects.equals(a.serverAddress, serverAddress)) return e.getKey();
        }
        return -1;
    }

    public void sendAccountsChangedBroadcast() {
        context.sendBroadcast(new Intent("com.samsung.android.knox.intent.action.EXCHANGE_ACCOUNTS_CHANGED").setPackage(context.getPackageName()));
    }

    private boolean put(long id, String name, Object value) {
        Map<String, Object> s = settings.get(id);
        if (s == null) return false;
        s.put(name, value);
        return true;
    }

    public int setSyncPeakTimings(int peakDays, int peakStartMinute, int peakEndMinute, long id) {
        return put(id, "peak", new int[] {peakDays, peakStartMinute, peakEndMinute}) ? 0 : -1;
    }

    public int setSyncSchedules(int peak, int offPeak, int roaming, long id) {
        return put(id, "schedules", new int[] {peak, offPeak, roaming}) ? 0 : -1;
    }

    public boolean setSSL(boolean enable, long id) { return put(id, "ssl", enable); }
    public boolean allowInComingAttachments(boolean enable, long id) { return put(id, "attachments", enable); }
    public boolean setAcceptAllCertificates(boolean enable, long id) { return put(id, "acceptAll", enable); }
    public boolean setAlwaysVibrateOnEmailNotification(boolean enable, long id) { return put(id, "vibrate", enable); }
    public boolean setIncomingAttachmentsSize(int size, long id) { return put(id, "attachmentsSize", size); }
    public boolean setMaxCalendarAgeFilter(int age, long id) { return put(id, "calendarAge", age); }
    public boolean setMaxEmailAgeFilter(int age, long id) { return put(id, "emailAge", age); }
    public boolean setMaxEmailBodyTruncationSize(int size, long id) { return put(id, "bodySize", size); }
    public boolean setMaxEmailHTMLBodyTruncationSize(int size, long id) { return put(id, "htmlBodySize", size); }
    public boolean setPastDaysToSync(int days, long id) { return put(id, "pastDays", days); }
    public boolean setRequireEncryptedSMIMEMessages(long id, boolean enable) { return put(id, "smime", enable); }
}
