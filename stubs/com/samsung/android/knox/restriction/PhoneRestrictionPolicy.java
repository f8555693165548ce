// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// No Knox licence is ever active (activation always refuses), so each call is refused as the SDK refuses a
// caller without the licence's permission: SecurityException.
package com.samsung.android.knox.restriction;

public class PhoneRestrictionPolicy {
    public boolean allowCopyContactToSim(boolean value) { return refused(); }
    public boolean allowIncomingSms(boolean value) { return refused(); }
    public boolean allowIncomingMms(boolean value) { return refused(); }
    public boolean allowOutgoingSms(boolean value) { return refused(); }
    public boolean allowOutgoingMms(boolean value) { return refused(); }
    public boolean allowWapPush(boolean value) { return refused(); }
    public boolean blockMmsWithStorage(boolean value) { return refused(); }
    public boolean blockSmsWithStorage(boolean value) { return refused(); }
    public boolean enableLimitNumberOfCalls(boolean value) { return refused(); }
    public boolean enableLimitNumberOfSms(boolean value) { return refused(); }
    public boolean setEmergencyCallOnly(boolean value) { return refused(); }
    public boolean setDataCallLimitEnabled(boolean value) { return refused(); }
    public boolean allowCallerIDDisplay(boolean value) { return refused(); }
    public String getPattern(String name) { return refused(); }
    public boolean addOutgoingSmsRestriction(String pattern) { return refused(); }
    public boolean removeOutgoingSmsRestriction() { return refused(); }
    public boolean addIncomingSmsRestriction(String pattern) { return refused(); }
    public boolean removeIncomingSmsRestriction() { return refused(); }
    public boolean addOutgoingCallRestriction(String pattern) { return refused(); }
    public boolean removeOutgoingCallRestriction() { return refused(); }
    public boolean addIncomingCallRestriction(String pattern) { return refused(); }
    public boolean removeIncomingCallRestriction() { return refused(); }
    public boolean addOutgoingSmsExceptionPattern(String pattern) { return refused(); }
    public boolean removeOutgoingSmsExceptionPattern() { return refused(); }
    public boolean addIncomingSmsExceptionPattern(String pattern) { return refused(); }
    public boolean removeIncomingSmsExceptionPattern() { return refused(); }
    public boolean addOutgoingCallExceptionPattern(String pattern) { return refused(); }
    public boolean removeOutgoingCallExceptionPattern() { return refused(); }
    public boolean addIncomingCallExceptionPattern(String pattern) { return refused(); }
    public boolean removeIncomingCallExceptionPattern() { return refused(); }

    private static <T> T refused() { throw new SecurityException("No active Knox licence: the call is refused"); }
}
