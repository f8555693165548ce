/*
 * Tracks SIP call state from broadcasts and records finished calls: each intent's command extra
 * picks an action, INCOMING_CALL marks the current call as incoming, MESSAGE appends a dialled
 * number to the list of sub-calls, and CHANGE_CALL_STATE stamps the start on CONFIRMED and on
 * DISCONNCTD computes durations, pushes a CommandRegisterCall and resets state. The call state
 * lives in static fields shared by every receiver instance, so broadcast order matters: events for
 * one call must arrive before its DISCONNCTD, which clears everything. Two further commands cancel
 * a missed GSM call notification or start an emergency call.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;

import ru.nortezo.mcc.commands.BooleanConstantsKt;
import ru.nortezo.mcc.commands.CommandQueue;
import ru.nortezo.mcc.commands.command.CommandRegisterCall;
import ru.nortezo.mcc.telephony.domain.model.PhoneInfo;

public final class SipCallStateReceiver extends BroadcastReceiver {
    /**
     * Used only for the CANCEL_GSM_MISSED_CALL command; any exception it throws there is
     * swallowed.
     */
    public CallService service;
    // Текущие свойства сессии (видно из потока трансляций) + список "под-звонков"
    public static final PhoneInfo currentCall;
    /**
     * Sub-calls appended by MESSAGE in arrival order; the last entry is the one that receives the
     * call duration at disconnect.
     */
    public static final ArrayList<PhoneInfo> calls;

    static {
        // Both objects must exist before resetCallState runs, since it writes into currentCall and
        // clears calls.
        currentCall = new PhoneInfo();
        calls = new ArrayList<PhoneInfo>();
        // Reset the shared call state
        SipCallStateReceiver.resetCallState();
    }

    /**
     * Logs every received command with whichever extras are present, then acts on it; the command
     * extra is required, because a missing one throws at the hashCode switch.
     */
    public void onReceive(final Context context, final Intent message) {
        final String s = message.getStringExtra("command");
        // May be null when no network is active; it is only passed on to getConnectionType.
        final NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        String s2 = "SIP State Intent: " + s;
        if (message.getStringExtra("state") != null) {
            s2 = s2 + ", state = " + message.getStringExtra("state");
        }
        if (message.getStringExtra("incoming_number") != null) {
            s2 = s2 + ", incoming_number = " + message.getStringExtra("incoming_number");
        }
        if (message.getStringExtra("full_number") != null) {
            s2 = s2 + ", full_number = " + message.getStringExtra("full_number");
        }
        if (message.getStringExtra("incoming_uri") != null) {
            s2 = s2 + ", incoming_uri = " + message.getStringExtra("incoming_uri");
        }
        if (message.getStringExtra("reason") != null) {
            s2 = s2 + ", reason = " + message.getStringExtra("reason");
        }
        if (message.getStringExtra("role") != null) {
            s2 = s2 + ", role = " + message.getStringExtra("role");
        }
        Logger2.INSTANCE.info("SipCallStateReceiver", s2);
        int n = -1;
        Label_0681:
        {
            // Maps the command to 0, 1 or 2 by hash and then by equals, so a different string with
            // a colliding hash still yields -1; unknown commands fall through both switches.
            switch (s.hashCode()) {
                default:
                    n = -1;
                    break;
                case 1887208255: {
                    if (s.equals("CHANGE_CALL_STATE")) {
                        n = 2;
                        break Label_0681;
                    }
                    break;
                }
                case 1672907751: {
                    if (s.equals("MESSAGE")) {
                        n = 1;
                        break Label_0681;
                    }
                    break;
                }
                case -1972016425: {
                    if (s.equals("INCOMING_CALL")) {
                        n = 0;
                        break Label_0681;
                    }
                    break;
                }
            }
        }
        switch (n) {
            case 0: {
                // Only sets the flag; the number and times are filled in by later
                // CHANGE_CALL_STATE broadcasts.
                SipCallStateReceiver.currentCall.incoming = true;
                break;
            }
            case 1: {
                final String stringExtra = message.getStringExtra("incoming_number");
                String number;
                // Compares with the last entry only, so repeats in a row are dropped but not
                // elsewhere: numbers A, A, B, A give the list A, B, A.
                if (SipCallStateReceiver.calls.size() != 0) {
                    number = (SipCallStateReceiver.calls.get(SipCallStateReceiver.calls.size() - 1)).number;
                } else {
                    number = "";
                }
                // With an empty list the equals call is skipped, so a missing number is still
                // added as null; with a non-empty list a missing number throws here.
                if (SipCallStateReceiver.calls.size() == 0 || !stringExtra.equals(number)) {
                    final PhoneInfo info = new PhoneInfo();
                    info.isSIP = true;
                    info.category = CallHelper.getCategory(context, stringExtra);
                    info.incoming = false;
                    info.blocked = false;
                    info.number = stringExtra;
                    String serial;
                    // getSerial can throw SecurityException when the app lacks the needed
                    // permission, and the login then falls back to an empty string; older releases
                    // read the static SERIAL field instead.
                    if (Build.VERSION.SDK_INT >= 26) {
                        try {
                            serial = Build.getSerial();
                        } catch (SecurityException ex) {
                            serial = "";
                        }
                    } else {
                        serial = Build.SERIAL;
                    }
                    info.login = serial;
                    info.startTime = System.currentTimeMillis();
                    // elapsedRealtime counts from boot and is unaffected by wall-clock changes,
                    // while startTime keeps the wall-clock time for the record.
                    info.realStartTime = SystemClock.elapsedRealtime();
                    info.connectionType = CallHelper.getConnectionType(activeNetworkInfo);
                    SipCallStateReceiver.calls.add(info);
                    break;
                }
                break;
            }
            case 2: {
                // The state extra is required, since a null one throws at the first equals; the
                // number is overwritten on every state change, even with null.
                final String stringExtra2 = message.getStringExtra("state");
                SipCallStateReceiver.currentCall.number = message.getStringExtra("incoming_number");
                if (stringExtra2.equals("CONFIRMED")) {
                    SipCallStateReceiver.currentCall.startTime = System.currentTimeMillis();
                    SipCallStateReceiver.currentCall.realStartTime = SystemClock.elapsedRealtime();
                    final String startMessage = StringBuilderFactory.create("Start ").append(!SipCallStateReceiver.currentCall.incoming ? "outgoing" : "incoming").append(" SIP call ").append(SipCallStateReceiver.currentCall.number).toString();
                    Logger2.INSTANCE.info("SipCallStateReceiver", startMessage);
                    break;
                }
                // States other than CONFIRMED and this exact spelling only update the number.
                if (!stringExtra2.equals("DISCONNCTD")) {
                    break;
                }
                final String finishMessage = StringBuilderFactory.create("Finish ").append(!SipCallStateReceiver.currentCall.incoming ? "outgoing" : "incoming").append(" SIP call ").append(SipCallStateReceiver.currentCall.number).toString();
                Logger2.INSTANCE.info("SipCallStateReceiver", finishMessage);
                // Example: confirmed at elapsed 10000 ms and disconnected at 75000 ms gives 65000
                // ms; a call never confirmed has realStartTime 0 and is recorded as starting now
                // with zero duration.
                if (SipCallStateReceiver.currentCall.realStartTime != 0L) {
                    SipCallStateReceiver.currentCall.duration = SystemClock.elapsedRealtime() - SipCallStateReceiver.currentCall.realStartTime;
                } else {
                    SipCallStateReceiver.currentCall.startTime = System.currentTimeMillis();
                    SipCallStateReceiver.currentCall.duration = 0L;
                }
                final String stringExtra3 = message.getStringExtra("incoming_uri");
                // When sub-calls exist they are registered instead of currentCall, and the whole
                // list goes into one command.
                if (SipCallStateReceiver.calls.size() != 0) {
                    for (int i = 0; i < SipCallStateReceiver.calls.size(); ++i) {
                        long duration = 0L;
                        // Only the last sub-call gets the measured duration; with three entries
                        // the durations become 0, 0 and the call duration.
                        if (i == SipCallStateReceiver.calls.size() - 1) {
                            duration = SipCallStateReceiver.currentCall.duration;
                        }
                        SipCallStateReceiver.calls.get(i).duration = duration;
                        SipCallStateReceiver.calls.get(i).contactName = CallHelper.getContactName(context, SipCallStateReceiver.calls.get(i).number, stringExtra3);
                    }
                    CommandQueue.push(context, new CommandRegisterCall(SipCallStateReceiver.calls));
                } else {
                    // Without sub-calls the current call itself is completed and registered; a
                    // blocked call is recorded with zero duration.
                    SipCallStateReceiver.currentCall.isSIP = true;
                    SipCallStateReceiver.currentCall.category = CallHelper.getCategory(context, SipCallStateReceiver.currentCall.number);
                    SipCallStateReceiver.currentCall.blocked = BooleanConstantsKt.booleanValueOf(message.getStringExtra("blocked"), false);
                    if (SipCallStateReceiver.currentCall.blocked) {
                        SipCallStateReceiver.currentCall.duration = 0L;
                    }
                    SipCallStateReceiver.currentCall.contactName = CallHelper.getContactName(context, SipCallStateReceiver.currentCall.number, stringExtra3);
                    String serial2;
                    if (Build.VERSION.SDK_INT >= 26) {
                        try {
                            serial2 = Build.getSerial();
                        } catch (SecurityException ex2) {
                            serial2 = "";
                        }
                    } else {
                        serial2 = Build.SERIAL;
                    }
                    SipCallStateReceiver.currentCall.login = serial2;
                    SipCallStateReceiver.currentCall.connectionType = CallHelper.getConnectionType(activeNetworkInfo);
                    CommandQueue.push(context, new CommandRegisterCall(SipCallStateReceiver.currentCall));
                    final String stringExtra4 = message.getStringExtra("full_number");
                    // A non-empty full_number with no sub-calls is logged as a warning after the
                    // call is registered.
                    if (!TextUtils.isEmpty((CharSequence) stringExtra4)) {
                        final String warning = LogUtils.concat("Finish SIP call universal number ", stringExtra4, " without calls to any numbers");
                        Logger2.INSTANCE.warn("SipCallStateReceiver", warning);
                    }
                }
                // Runs after both branches so the next call starts from defaults with an empty
                // sub-call list.
                resetCallState();
                break;
            }
        }
        // These commands are matched outside the switch, where they leave n at -1, and run after
        // it.
        if (s.equals("CANCEL_GSM_MISSED_CALL")) {
            try {
                service.cancelMissedCall(context);
            } catch (Exception ex3) {
            }
        }
        if (s.equals("COMMAND_EMERGENCY_GSM_CALL")) {
            // Builds a tel: URI from incoming_number; flag 268435456 is FLAG_ACTIVITY_NEW_TASK,
            // needed to start an activity from a receiver's non-Activity context.
            final Intent intent = new Intent("android.intent.action.CALL_PRIVILEGED", Uri.fromParts("tel", message.getStringExtra("incoming_number"), null));
            intent.setFlags(268435456);
            try {
                context.startActivity(intent);
            } catch (SecurityException ex4) {
                final String string = ex4.toString();
                Logger2.INSTANCE.warn("SipCallStateReceiver", string);
            }
        }
    }

    /**
     * Restores currentCall to defaults, with isSIP left true, and empties calls; called from the
     * static initializer and after each disconnect.
     */
    public static void resetCallState() {
        SipCallStateReceiver.currentCall.isSIP = true;
        SipCallStateReceiver.currentCall.category = 0;
        SipCallStateReceiver.currentCall.incoming = false;
        SipCallStateReceiver.currentCall.duration = 0L;
        SipCallStateReceiver.currentCall.startTime = 0L;
        SipCallStateReceiver.currentCall.realStartTime = 0L;
        SipCallStateReceiver.currentCall.blocked = false;
        SipCallStateReceiver.currentCall.number = null;
        SipCallStateReceiver.currentCall.contactName = null;
        SipCallStateReceiver.currentCall.connectionType = 0;
        SipCallStateReceiver.calls.clear();
    }
}
