// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// No Knox licence is ever active (activation always refuses), so each call is refused as the SDK refuses a
// caller without the licence's permission: SecurityException.
package com.samsung.android.knox.devicesecurity;

import java.util.List;

public class PasswordPolicy {
    public static final int BIOMETRIC_AUTHENTICATION_FINGERPRINT = 1;
    public static final int BIOMETRIC_AUTHENTICATION_IRIS = 2;
    public static final int BIOMETRIC_AUTHENTICATION_FACE = 4;
    public void reboot(String reason) { refused(); }
    public String getLastRebootReason() { return refused(); }
    public int enforcePwdChange() { return refused(); }
    public java.util.Map<Integer, Boolean> getSupportedBiometricAuthentications() { return refused(); }
    public boolean setBiometricAuthenticationEnabled(int type, boolean enable) { return refused(); }
    public boolean isBiometricAuthenticationEnabled(int type) { return refused(); }
    public boolean excludeExternalStorageForFailedPasswordsWipe(boolean exclude) { return refused(); }
    public boolean setMaximumCharacterOccurrences(int length) { return refused(); }
    public boolean setMaximumNumericSequenceLength(int length) { return refused(); }
    public boolean setMaximumCharacterSequenceLength(int length) { return refused(); }
    public boolean setMaximumFailedPasswordsForDeviceDisable(int num) { return refused(); }
    public boolean setMinimumCharacterChangeLength(int length) { return refused(); }
    public boolean setPasswordChangeTimeout(int timeout) { return refused(); }
    public boolean setPasswordLockDelay(int time) { return refused(); }
    public boolean setPasswordVisibilityEnabled(boolean allow) { return refused(); }
    public boolean setScreenLockPatternVisibilityEnabled(boolean allow) { return refused(); }
    public boolean setForbiddenStrings(List<String> strings) { return refused(); }
    public List<String> getForbiddenStrings(boolean allAdmins) { return refused(); }
    public boolean setRequiredPasswordPattern(String regex) { return refused(); }
    public boolean deleteAllRestrictions() { return refused(); }

    private static <T> T refused() { throw new SecurityException("No active Knox licence: the call is refused"); }
}
