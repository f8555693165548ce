/*
 * Holds integer result codes as compile-time constants grouped by area: zero means success, and
 * failures are distinct negative values near -1000000000, with one positive exception. Because
 * const val is inlined into callers at compile time, changing a number requires rebuilding every
 * module that reads it.
 */
package ru.nortezo.mcc.events.domain.model

object ErrorCodes {
    // Коды ошибок

    // System
    const val errOK = 0
    /**
     * Failure codes are -1000000000 minus an index; here the index is 1, and errOSProtectionBroken
     * below uses 8.
     */
    const val errInvalidParam = -1000000001
    const val errApplicationNotFound = -1000000002
    const val errCommandNotFound = -1000000003
    const val errNotEnoughMemory = -1000000004
    const val errNotEnoughDiskSpace = -1000000005
    const val errApplicationInstalled = -1000000006
    const val errDataBroken = -1000000007
    const val errOSProtectionBroken = -1000000008
    /**
     * Sits with the system group, but its index 55 follows the Kiosk range 52–54 declared further
     * down.
     */
    const val errKioskBusy = -1000000055
    // Command
    const val errIncorrectCommandID = -1000000016
    const val errAsynchronousResult = -1000000017
    const val errDataPartitioned = -1000000018
    const val errWaitingPartitionedData = -1000000019
    const val errSimAbsent = -1000000021
    const val errExecutionImpossible = -1000000022
    // Container
    const val errContainerUserReject = -1000000028
    const val errContainerWarranty = -1000000029
    const val errContainerOther = -1000000030
    const val errNotDeviceOwner = -1000000031
    const val errContainerTIMAKeyStore = -1000000032

    // License
    const val errLicenseInternal = -1000000033
    const val errLicenseInternalServer = -1000000034
    const val errLicenseInvalidLicense = -1000000035
    const val errLicenseInvalidPackageName = -1000000036
    const val errLicenseActivationNotFound = -1000000037
    const val errLicenseDeactivated = -1000000038
    const val errLicenseExpired = -1000000039
    const val errLicenseQuantityExhausted = -1000000040
    const val errLicenseTerminated = -1000000041
    const val errLicenseNetworkDisconnected = -1000000042
    const val errLicenseNetworkGeneral = -1000000043
    const val errLicenseNotCurrentDate = -1000000044
    const val errLicenseNullParams = -1000000045
    const val errLicenseSignatureMismatch = -1000000046
    const val errLicenseUnknown = -1000000047
    const val errLicenseUserDisagreesLicenseAgreement = -1000000048
    const val errLicenseVersionCodeMismatch = -1000000049
    const val errLicenseQuantityExhaustedOnAutoRelease = -1000000050
    const val errLicenseInvalidBinding = -1000000051
    // Kiosk
    const val errKioskPermissionDenied = -1000000052
    const val errKioskPackageNotFound = -1000000053
    const val errKioskAlreadyActivated = -1000000054

    // Security
    const val errSystemWritePerm = -1000000061
    const val errSystemContainsSu = -1000000060
    const val errMagiskTraces = -1000000059
    const val errBusyBoxInstalled = -1000000058
    const val errDetectDangerousApps = -1000000062
    const val errInvalidSignature = -1000000064
    const val errSystemContainsSuFiles = -1000000063
    const val errSystemDangerousProperties = -1000000065
    const val errNoEmailApplication = -1000000066
    // MDM Server
    const val errMdmServerNotAvailable = -1000000067
    const val errContainerDeviceOwner = -1000000068
    const val errMdmServerError = -1000000069
    const val errInternalError = -1000000070
    // AppConfig
    const val errInvalidDataFormat = -1000000134
    const val errDevicePasswordNotMeetRequirements = -1000000135
    const val errNoExternalSDCardException = -1000000136
    const val errOtaUpdateComponentsNotFound = -1000000137
    const val errOtaUpdateNotEnabled = -1000000138

    // others
    const val errUnknown = 74565
    /**
     * The remaining codes mix small indices such as 85 and 112 with a block near 777–791, in no
     * numeric order.
     */
    const val errFileNotSaved = -1000000787
    const val errFailedToInstallCertificate = -1000000791
    const val errPasswordTokenNotFound = -1000000784
    const val errPasswordTokenNotActive = -1000000783
    const val errFileCorrupted = -1000000785
    const val errInvalidAppSignature = -1000000086
    const val errNoSuchElement = -1000000085
    const val errInvalidPolicyType = -1000000112
    const val errSimNotFound = -1000000113
    const val errInvalidPolicyValue = -1000000115
    const val errSubstitutionNotFound = -1000000114
    const val errIllegalSimStatus = -1000000120
    const val errPhoneNumberNotValid = -1000000121
    const val errSmsSendFailed = -1000000122
    const val errDeviceControlLoss = -1000000110
    const val errDeviceNotSecure = -1000000111
    const val errBatteryOptimizations = -1000000149
    const val errInsufficientPrivilegesSMS = -1000000143
    const val errScreenProtectionRequired = -1000000780
    const val errPermissionDenied = -1000000777
    const val errNotSupported = -1000000778
    const val errNotEnoughSpace = -1000000786
    const val errRestrictionsNotMet = -1000000788
    const val errContainerTypeNotAllowed = -1000000781
    const val errScepPollingAttemptsExceeded = -1000000789
    const val errScepServer = -1000000790

}
