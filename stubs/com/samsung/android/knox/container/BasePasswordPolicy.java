// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// The password rules are kept in memory; the active password counts as sufficient when none is required.
package com.samsung.android.knox.container;

import android.content.ComponentName;

public class BasePasswordPolicy {
    private int quality;
    private int minimumLength;
    private int keyguardDisabledFeatures;
    private byte[] resetToken;
    private String password = "";

    public boolean setPasswordQuality(ComponentName admin, int quality) { this.quality = quality; return true; }
    public int getPasswordQuality(ComponentName admin) { return quality; }
    public boolean setPasswordMinimumLength(ComponentName admin, int length) { minimumLength = length; return true; }
    public int getPasswordMinimumLength(ComponentName admin) { return minimumLength; }
    public boolean setPasswordHistoryLength(ComponentName admin, int length) { return true; }
    public boolean setPasswordMinimumNumeric(ComponentName admin, int length) { return true; }
    public boolean setPasswordMinimumLowerCase(ComponentName admin, int length) { return true; }
    public boolean setPasswordMinimumUpperCase(ComponentName admin, int length) { return true; }
    public boolean setPasswordMinimumLetters(ComponentName admin, int length) { return true; }
    public boolean setPasswordMinimumNonLetter(ComponentName admin, int length) { return true; }
    public boolean setPasswordMinimumSymbols(ComponentName admin, int length) { return true; }
    public boolean setMaximumTimeToLock(ComponentName admin, long timeMs) { return true; }
    public boolean setPasswordExpirationTimeout(ComponentName admin, long timeout) { return true; }
    public boolean setMaximumFailedPasswordsForWipe(ComponentName admin, int num) { return true; }
    public int getKeyguardDisabledFeatures(ComponentName admin) { return keyguardDisabledFeatures; }
    public boolean setKeyguardDisabledFeatures(ComponentName admin, int which) { keyguardDisabledFeatures = which; return true; }

    public boolean isActivePasswordSufficient() { return quality == 0 || password.length() >= Math.max(minimumLength, 1); }

    public boolean resetPassword(String password, int flags) { this.password = password == null ? "" : password; return true; }
    public boolean setResetPasswordToken(ComponentName admin, byte[] token) { resetToken = token; return token != null && token.length >= 32; }
    public boolean isResetPasswordTokenActive(ComponentName admin) { return resetToken != null; }

    public boolean resetPasswordWithToken(ComponentName admin, String password, byte[] token, int flags) {
        if (resetToken == null || !java.util.Arrays.equals(resetToken, token)) return false;
        return resetPassword(password, flags);
    }
}
