// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox.devicesecurity;

import java.util.ArrayList;
import java.util.List;

public class PasswordPolicy {
    public static final int BIOMETRIC_AUTHENTICATION_FINGERPRINT = 1;
    public static final int BIOMETRIC_AUTHENTICATION_IRIS = 2;
    public static final int BIOMETRIC_AUTHENTICATION_FACE = 4;

    private int biometrics = BIOMETRIC_AUTHENTICATION_FINGERPRINT | BIOMETRIC_AUTHENTICATION_IRIS | BIOMETRIC_AUTHENTICATION_FACE;
    private List<String> forbiddenStrings = new ArrayList<>();
    private String requiredPattern;
    private String lastRebootReason;

    /** Restarts the device; the stand-in records the reason. */
    public void reboot(String reason) { lastRebootReason = reason; }
    public String getLastRebootReason() { return lastRebootReason; }

    public int enforcePwdChange() { return 0; }
    /** Each supported mode, with whether it is enabled. */
    public java.util.Map<Integer, Boolean> getSupportedBiometricAuthentications() {
        java.util.Map<Integer, Boolean> modes = new java.util.HashMap<>();
        for (int mode : new int[]{BIOMETRIC_AUTHENTICATION_FINGERPRINT, BIOMETRIC_AUTHENTICATION_IRIS, BIOMETRIC_AUTHENTICATION_FACE}) {
            modes.put(mode, isBiometricAuthenticationEnabled(mode));
        }
        return modes;
    }
    public boolean setBiometricAuthenticationEnabled(int type, boolean enable) {
        biometrics = enable ? biometrics | type : biometrics & ~type;
        return true;
    }
    public boolean isBiometricAuthenticationEnabled(int type) { return (biometrics & type) != 0; }
    public boolean excludeExternalStorageForFailedPasswordsWipe(boolean exclude) { return true; }
    public boolean setMaximumCharacterOccurrences(int length) { return true; }
    public boolean setMaximumNumericSequenceLength(int length) { return true; }
    public boolean setMaximumCharacterSequenceLength(int length) { return true; }
    public boolean setMaximumFailedPasswordsForDeviceDisable(int num) { return true; }
    public boolean setMinimumCharacterChangeLength(int length) { return true; }
    public boolean setPasswordChangeTimeout(int timeout) { return true; }
    public boolean setPasswordLockDelay(int time) { return true; }
    public boolean setPasswordVisibilityEnabled(boolean allow) { return true; }
    public boolean setScreenLockPatternVisibilityEnabled(boolean allow) { return true; }
    public boolean setForbiddenStrings(List<String> strings) { forbiddenStrings = new ArrayList<>(strings); return true; }
    public List<String> getForbiddenStrings(boolean allAdmins) { return forbiddenStrings; }
    public boolean setRequiredPasswordPattern(String regex) { requiredPattern = regex; return true; }
    public boolean deleteAllRestrictions() { forbiddenStrings.clear(); requiredPattern = null; return true; }
}
