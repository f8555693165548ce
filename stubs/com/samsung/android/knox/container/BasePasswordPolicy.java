// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// No Knox licence is ever active (activation always refuses), so each call is refused as the SDK refuses a
// caller without the licence's permission: SecurityException.
package com.samsung.android.knox.container;

import android.content.ComponentName;

public class BasePasswordPolicy {
    public boolean setPasswordQuality(ComponentName admin, int quality) { return refused(); }
    public int getPasswordQuality(ComponentName admin) { return refused(); }
    public boolean setPasswordMinimumLength(ComponentName admin, int length) { return refused(); }
    public int getPasswordMinimumLength(ComponentName admin) { return refused(); }
    public boolean setPasswordHistoryLength(ComponentName admin, int length) { return refused(); }
    public boolean setPasswordMinimumNumeric(ComponentName admin, int length) { return refused(); }
    public boolean setPasswordMinimumLowerCase(ComponentName admin, int length) { return refused(); }
    public boolean setPasswordMinimumUpperCase(ComponentName admin, int length) { return refused(); }
    public boolean setPasswordMinimumLetters(ComponentName admin, int length) { return refused(); }
    public boolean setPasswordMinimumNonLetter(ComponentName admin, int length) { return refused(); }
    public boolean setPasswordMinimumSymbols(ComponentName admin, int length) { return refused(); }
    public boolean setMaximumTimeToLock(ComponentName admin, long timeMs) { return refused(); }
    public boolean setPasswordExpirationTimeout(ComponentName admin, long timeout) { return refused(); }
    public boolean setMaximumFailedPasswordsForWipe(ComponentName admin, int num) { return refused(); }
    public int getKeyguardDisabledFeatures(ComponentName admin) { return refused(); }
    public boolean setKeyguardDisabledFeatures(ComponentName admin, int which) { return refused(); }
    public boolean isActivePasswordSufficient() { return refused(); }
    public boolean resetPassword(String password, int flags) { return refused(); }
    public boolean setResetPasswordToken(ComponentName admin, byte[] token) { return refused(); }
    public boolean isResetPasswordTokenActive(ComponentName admin) { return refused(); }
    public boolean resetPasswordWithToken(ComponentName admin, String password, byte[] token, int flags) { return refused(); }

    private static <T> T refused() { throw new SecurityException("No active Knox licence: the call is refused"); }
}
