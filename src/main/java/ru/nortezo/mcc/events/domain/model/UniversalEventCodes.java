/*
 * Gathers the integer codes that tag event types into one class of public static final int
 * constants, so callers compare or send a plain int rather than an enum value. The constants are
 * grouped by topic, not by value, and each of the 56 values is distinct, including the deprecated
 * one.
 */
package ru.nortezo.mcc.events.domain.model;

/*
 * Класс с константами кодов типов событий.
 * */

public class UniversalEventCodes {
    /**
     * Screen lock codes are a consecutive pair, 30 and 31; the root code 48 stands apart from
     * them.
     */
    public static final int ecScreenLocked               = 30;
    public static final int ecScreenUnlocked             = 31;
    public static final int ecRootDetected               = 48;

    /**
     * Container codes are not in value order: the create error, 75, sits between create 54 and
     * delete 55, and the app install and uninstall errors 81 and 82 follow 56 and 57.
     */
    public static final int ecContainerCreate            = 54;
    public static final int ecContainerCreateError       = 75;
    public static final int ecContainerDelete            = 55;
    public static final int ecAppInstallToContainer      = 56;
    public static final int ecAppUninstallFromContainer  = 57;
    public static final int ecAppInstallToContainerError   = 81;
    public static final int ecAppUninstallFromContainerError = 82;

    /**
     * Profile codes run from 61 to 67 with 62 skipped here; 62 belongs to the deprecated
     * ecPolicySubstituteError at the end of the class.
     */
    public static final int ecProfileInstalled                = 61;
    public static final int ecProfilePolicySubstituteError    = 63;
    public static final int ecProfileInstallError             = 64;
    public static final int ecProfileRemoved                  = 65;
    public static final int ecProfileRemoveError              = 66;
    public static final int ecPolicyInstallError              = 67;

    public static final int ecAppConfigInstalled              = 68;
    public static final int ecAppConfigPolicySubstituteError  = 69;
    public static final int ecAppConfigInstallError           = 70;
    public static final int ecAppConfigRemoved                = 71;
    public static final int ecAppConfigRemoveError            = 72;

    /**
     * The license validation error, 94, lies well outside the 73–74 activation pair.
     */
    public static final int ecKnoxLicenseActivation           = 73;
    public static final int ecKnoxLicenseActivationError      = 74;
    public static final int ecKnoxLicenseValidationError      = 94;

    public static final int ecKioskApplicationCantBeStarted = 95;
    public static final int ecSynchronizationError            = 98;
    public static final int ecKavError                       = 99;
    public static final int ecKavThreatFound                 = 100;
    public static final int ecKavStatus                      = 101;

    /**
     * No constant in this class takes 108 or 109, so the jump from 107 to 110 leaves no overlap.
     */
    public static final int ecAppRuleRemoveError             = 102;
    public static final int ecApkDownloadError               = 103;
    public static final int ecSimDetectionError              = 104;
    public static final int ecDeviceInfo                     = 105;
    public static final int ecKavThreatRemoved               = 106;
    public static final int ecFcmTokenChanged                = 107;
    public static final int ecPasswordTokenChanged           = 110;

    /**
     * The lowest codes in the class, 3 and 4, open an app group whose members reach up to 85.
     */
    public static final int ecAppInstall                    = 3;
    public static final int ecAppUninstall                  = 4;
    public static final int ecAppEnable                     = 52;
    public static final int ecAppDisable                    = 53;
    public static final int ecAppInstallError               = 79;
    public static final int ecAppUninstallError             = 80;
    public static final int ecAppRuleInstalled              = 83;
    public static final int ecAppRuleInstallError           = 84;
    public static final int ecAppRuleRemoved                = 85;

    public static final int ecTimeChanged                   = 10;

    public static final int ecIpAddress                     = 89;

    public static final int ecAssignableApplyInProgress = 93;

    /**
     * Codes 116 to 120 are consecutive; 114 and 115 are declared after them, so reading top to
     * bottom does not give ascending values.
     */
    public static final int ecFirstSimAsCorporateRegistered = 116;
    public static final int ecServerConnectionError = 117;
    public static final int ecLocationDiscovered = 118;
    public static final int ecLocationSettingsCheckError = 119;
    public static final int ecLocationAlwaysOnError = 120;

    public static final int ecApkStartDownload = 115;
    public static final int ecAppsList = 114;


    /**
     * Still compiles and keeps its value 62, but any use raises a deprecation warning; no other
     * constant here reuses 62.
     */
    @Deprecated
    public static final int ecPolicySubstituteError           = 62;
}
