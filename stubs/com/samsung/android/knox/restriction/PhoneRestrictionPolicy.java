// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// Each restriction is kept in memory by name; every call succeeds.
package com.samsung.android.knox.restriction;

import java.util.HashMap;
import java.util.Map;

public class PhoneRestrictionPolicy {
    private final Map<String, Boolean> states = new HashMap<>();

    private boolean set(String name, boolean value) { states.put(name, value); return true; }
    private boolean get(String name) { Boolean v = states.get(name); return v == null || v; }

    public boolean allowCopyContactToSim(boolean value) { return set("allowCopyContactToSim", value); }
    public boolean allowIncomingSms(boolean value) { return set("allowIncomingSms", value); }
    public boolean allowIncomingMms(boolean value) { return set("allowIncomingMms", value); }
    public boolean allowOutgoingSms(boolean value) { return set("allowOutgoingSms", value); }
    public boolean allowOutgoingMms(boolean value) { return set("allowOutgoingMms", value); }
    public boolean allowWapPush(boolean value) { return set("allowWapPush", value); }
    public boolean blockMmsWithStorage(boolean value) { return set("blockMmsWithStorage", value); }
    public boolean blockSmsWithStorage(boolean value) { return set("blockSmsWithStorage", value); }
    public boolean enableLimitNumberOfCalls(boolean value) { return set("enableLimitNumberOfCalls", value); }
    public boolean enableLimitNumberOfSms(boolean value) { return set("enableLimitNumberOfSms", value); }
    public boolean setEmergencyCallOnly(boolean value) { return set("setEmergencyCallOnly", value); }
    private final java.util.Map<String, String> patterns = new HashMap<>();

    private boolean setPattern(String name, String pattern) { patterns.put(name, pattern); return true; }
    private boolean clearPattern(String name) { patterns.remove(name); return true; }

    public boolean setDataCallLimitEnabled(boolean value) { return set("setDataCallLimitEnabled", value); }
    public boolean allowCallerIDDisplay(boolean value) { return set("allowCallerIDDisplay", value); }
    public String getPattern(String name) { return patterns.get(name); }
    public boolean addOutgoingSmsRestriction(String pattern) { return setPattern("OutgoingSmsRestriction", pattern); }
    public boolean removeOutgoingSmsRestriction() { return clearPattern("OutgoingSmsRestriction"); }
    public boolean addIncomingSmsRestriction(String pattern) { return setPattern("IncomingSmsRestriction", pattern); }
    public boolean removeIncomingSmsRestriction() { return clearPattern("IncomingSmsRestriction"); }
    public boolean addOutgoingCallRestriction(String pattern) { return setPattern("OutgoingCallRestriction", pattern); }
    public boolean removeOutgoingCallRestriction() { return clearPattern("OutgoingCallRestriction"); }
    public boolean addIncomingCallRestriction(String pattern) { return setPattern("IncomingCallRestriction", pattern); }
    public boolean removeIncomingCallRestriction() { return clearPattern("IncomingCallRestriction"); }
    public boolean addOutgoingSmsExceptionPattern(String pattern) { return setPattern("OutgoingSmsExceptionPattern", pattern); }
    public boolean removeOutgoingSmsExceptionPattern() { return clearPattern("OutgoingSmsExceptionPattern"); }
    public boolean addIncomingSmsExceptionPattern(String pattern) { return setPattern("IncomingSmsExceptionPattern", pattern); }
    public boolean removeIncomingSmsExceptionPattern() { return clearPattern("IncomingSmsExceptionPattern"); }
    public boolean addOutgoingCallExceptionPattern(String pattern) { return setPattern("OutgoingCallExceptionPattern", pattern); }
    public boolean removeOutgoingCallExceptionPattern() { return clearPattern("OutgoingCallExceptionPattern"); }
    public boolean addIncomingCallExceptionPattern(String pattern) { return setPattern("IncomingCallExceptionPattern", pattern); }
    public boolean removeIncomingCallExceptionPattern() { return clearPattern("IncomingCallExceptionPattern"); }
}
