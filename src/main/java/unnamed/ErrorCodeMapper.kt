/*
 * Shared helpers that turn program data and errors into simple values. They cover a set factory
 * usable by both Gson and dependency injection, copying selected Bundle entries, lowercase hex
 * encoding of digests, and translating thrown exceptions into numeric ErrorCodes values. The
 * functions hold no state and do not call one another. hashToHex and sha256 format each byte to
 * hex in the same way.
 */
package unnamed

import android.os.Bundle
import com.google.gson.internal.ObjectConstructor
import java.io.InputStream
import java.security.MessageDigest
import javax.inject.Provider
import ru.nortezo.mcc.applications.model.apk.exception.ApkCorruptedException
import ru.nortezo.mcc.applications.model.apk.exception.ApkParseException
import ru.nortezo.mcc.applications.model.apk.exception.ApkSignaturesDoesNotMatchException
import ru.nortezo.mcc.applications.model.exception.AppIsActiveAdminException
import ru.nortezo.mcc.applications.model.exception.ApplicationInstallException
import ru.nortezo.mcc.applications.model.exception.ApplicationUninstallException
import ru.nortezo.mcc.applications.model.exception.FailedToMapAssignableAppRuleToDomainAppRule
import ru.nortezo.mcc.common.ActivityLaunchTimeoutException
import ru.nortezo.mcc.common.CommandNotSupportedException
import ru.nortezo.mcc.common.ContainerException
import ru.nortezo.mcc.common.ContainerNotFoundException
import ru.nortezo.mcc.common.ContainerNotSupportedException
import ru.nortezo.mcc.common.DeserializationException
import ru.nortezo.mcc.common.KioskException
import ru.nortezo.mcc.common.MailAppNotInstalled
import ru.nortezo.mcc.common.NoExternalSDCardException
import ru.nortezo.mcc.common.RestrictionsNotMetException
import ru.nortezo.mcc.common.SubstitutionNotFound
import ru.nortezo.mcc.common.exception.OwnerPrivilegesRequiredException
import ru.nortezo.mcc.events.domain.model.ErrorCodes
import ru.nortezo.mcc.lifecycle.provision.domain.model.BatteryOptimizationsException
import ru.nortezo.mcc.mdm.domain.model.exception.FileDownloadFailedException
import ru.nortezo.mcc.mdm.domain.model.exception.MdmServerException
import ru.nortezo.mcc.mdm.domain.model.exception.MdmServerNotAvailableException
import ru.nortezo.mcc.password.domain.model.exception.PasswordTokenNotActiveException
import ru.nortezo.mcc.password.domain.model.exception.PasswordTokenNotFoundException
import ru.nortezo.mcc.policies.domain.model.InvalidPolicyTypeException
import ru.nortezo.mcc.policies.domain.model.InvalidPolicyValueException
import ru.nortezo.mcc.policies.domain.model.OtaUpdateComponentsNotFoundException
import ru.nortezo.mcc.policies.domain.model.OtaUpdateNotEnabledException
import ru.nortezo.mcc.policies.domain.model.exception.PolicyPreconditionFailedException
import ru.nortezo.mcc.security.model.certificate.exception.FailedToInstallCertificateException
import ru.nortezo.mcc.security.model.exception.DevicePasswordNotMeetRequirementsException
import ru.nortezo.mcc.security.model.exception.ScreenProtectionRequiredException
import ru.nortezo.mcc.telephony.domain.model.MobileOperatorNotAvailableException
import ru.nortezo.mcc.telephony.domain.model.PhoneNumberNotFoundException
import ru.nortezo.mcc.telephony.domain.model.PhoneNumberNotValidException
import ru.nortezo.mcc.telephony.domain.model.SimIllegalStateException
import ru.nortezo.mcc.telephony.domain.model.SimNotFoundException
import ru.nortezo.mcc.telephony.domain.model.SmsSendFailedException
import ru.nortezo.mcc.wifi.domain.model.exception.CannotRemoveTrustedWifiNetworkException

/**
 * Serves both as a Gson ObjectConstructor and as a javax.inject Provider, so either kind of caller
 * receives a fresh mutable set of the same type.
 */
class MutableSetProvider : ObjectConstructor<MutableSet<Any>>, Provider<MutableSet<Any>> {
    /**
     * Each call creates a new LinkedHashSet, so no two callers share a set, and iteration follows
     * insertion order.
     */
    override fun get(): MutableSet<Any> = LinkedHashSet()
    /**
     * Delegates to get, so both interfaces always build the same set type.
     */
    override fun construct(): MutableSet<Any> = get()
}

// Copies only the given attribute keys (with supported value types) into a new bundle
fun Bundle.filter(attributes: List<ConfigAttribute>): Bundle {
    // Entries are written into a fresh bundle; the receiver is only read, never changed.
    val bundle = Bundle()
    // Keys are visited in attribute list order; a key listed twice is simply copied twice with the
    // same value.
    for (key in attributes.map { it.key }) {
        // Keys that are absent, or that map to null, are skipped rather than stored as null.
        val value = get(key) ?: continue
        // Only the listed primitive, primitive array, String and String array types are copied.
        // Any other value falls through the when and is dropped without error, such as a
        // Parcelable or an array of another element type.
        when (value) {
            is Boolean -> bundle.putBoolean(key, value)
            is BooleanArray -> bundle.putBooleanArray(key, value)
            is Byte -> bundle.putByte(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is Short -> bundle.putShort(key, value)
            is ShortArray -> bundle.putShortArray(key, value)
            is Int -> bundle.putInt(key, value)
            is IntArray -> bundle.putIntArray(key, value)
            is Long -> bundle.putLong(key, value)
            is LongArray -> bundle.putLongArray(key, value)
            is Float -> bundle.putFloat(key, value)
            is FloatArray -> bundle.putFloatArray(key, value)
            is Double -> bundle.putDouble(key, value)
            is DoubleArray -> bundle.putDoubleArray(key, value)
            is String -> bundle.putString(key, value)
            is Array<*> -> if (value.isArrayOf<String>()) {
                // The unchecked cast is backed by the isArrayOf<String>() test just above, which
                // checks the array's element type at runtime.
                @Suppress("UNCHECKED_CAST")
                bundle.putStringArray(key, value as Array<String>)
            }
        }
    }
    // The result is empty when no listed key has a supported value.
    return bundle
}

/**
 * The caller supplies the hashing function and decides what a null stream means. The result is the
 * digest bytes as lowercase hex, two characters per byte.
 */
fun hashToHex(stream: InputStream?, hash: (InputStream?) -> ByteArray): String {
    val bytes = hash(stream)
    var result = ""
    for (byte in bytes) {
        // Bytes are signed in Kotlin, but the formatter prints a Byte with %x as its unsigned
        // value, so -1 becomes ff and 10 becomes 0a. The zero padding keeps every byte at exactly
        // two digits.
        result += "%02x".format(byte)
    }
    return result
}

/**
 * Returns the SHA-256 digest of the string as 64 lowercase hex characters, built the same way as
 * in hashToHex.
 */
fun String.sha256(): String {
    // The text is encoded as UTF-8 before hashing, so the same string gives the same digest
    // whatever the platform's default charset is.
    val bytes = MessageDigest.getInstance("SHA-256").digest(toByteArray(Charsets.UTF_8))
    var result = ""
    for (byte in bytes) {
        result += "%02x".format(byte)
    }
    return result
}

/**
 * Branches are tried top to bottom, and the first type that matches wins, so order matters
 * wherever one listed type extends another. For example, NumberFormatException is an
 * IllegalArgumentException and so maps to errInvalidParam. Moving a branch can change the code a
 * subclass receives.
 */
fun Throwable.toErrorCode(): Int {
    // Install and uninstall failures are mapped through their cause recursively. They fall back to
    // errExecutionImpossible only when there is no cause; a cause that matches nothing gets the
    // final fallback instead. ContainerException and KioskException supply their own code.
    // SmsSendFailedException gets the SMS privileges code only when its direct cause is a
    // SecurityException. Anything no branch matches returns the literal code in the else branch
    // rather than a named ErrorCodes constant.
    return when (this) {
        is ActivityLaunchTimeoutException -> ErrorCodes.errExecutionImpossible
        is ApkCorruptedException -> ErrorCodes.errDataBroken
        is ApkParseException -> ErrorCodes.errInternalError
        is FileDownloadFailedException -> ErrorCodes.errMdmServerError
        is ApkSignaturesDoesNotMatchException -> ErrorCodes.errInvalidAppSignature
        is AppIsActiveAdminException -> ErrorCodes.errPermissionDenied
        is ApplicationInstallException -> cause?.toErrorCode() ?: ErrorCodes.errExecutionImpossible
        is ApplicationUninstallException -> cause?.toErrorCode() ?: ErrorCodes.errExecutionImpossible
        is BatteryOptimizationsException -> ErrorCodes.errBatteryOptimizations
        is CannotRemoveTrustedWifiNetworkException -> ErrorCodes.errDeviceControlLoss
        is ClassNotFoundException -> ErrorCodes.errNotSupported
        is CommandNotSupportedException -> ErrorCodes.errCommandNotFound
        is ContainerException -> code
        is ContainerNotFoundException -> ErrorCodes.errExecutionImpossible
        is ContainerNotSupportedException -> ErrorCodes.errNotSupported
        is DeserializationException -> ErrorCodes.errInvalidDataFormat
        is DevicePasswordNotMeetRequirementsException -> ErrorCodes.errDevicePasswordNotMeetRequirements
        is FailedToMapAssignableAppRuleToDomainAppRule -> ErrorCodes.errInvalidDataFormat
        is IllegalArgumentException -> ErrorCodes.errInvalidParam
        is IllegalStateException -> ErrorCodes.errExecutionImpossible
        is InvalidPolicyValueException -> ErrorCodes.errInvalidPolicyValue
        is InvalidPolicyTypeException -> ErrorCodes.errInvalidPolicyType
        is KioskException -> this.code
        is MailAppNotInstalled -> ErrorCodes.errNoEmailApplication
        is MdmServerNotAvailableException -> ErrorCodes.errMdmServerNotAvailable
        is MdmServerException -> ErrorCodes.errMdmServerError
        is MobileOperatorNotAvailableException -> ErrorCodes.errIllegalSimStatus
        is NoClassDefFoundError -> ErrorCodes.errNotSupported
        is OwnerPrivilegesRequiredException -> ErrorCodes.errNotDeviceOwner
        is NoExternalSDCardException -> ErrorCodes.errNoExternalSDCardException
        is NoSuchMethodError, is NoSuchMethodException -> ErrorCodes.errNotSupported
        is OtaUpdateComponentsNotFoundException -> ErrorCodes.errOtaUpdateComponentsNotFound
        is OtaUpdateNotEnabledException -> ErrorCodes.errOtaUpdateNotEnabled
        is PhoneNumberNotFoundException -> ErrorCodes.errSimAbsent
        is PhoneNumberNotValidException -> ErrorCodes.errPhoneNumberNotValid
        is RestrictionsNotMetException -> ErrorCodes.errRestrictionsNotMet
        is PollingTimeoutException -> ErrorCodes.errScepPollingAttemptsExceeded
        is MonitorMessageException2, is MonitorMessageException, is DeviceMonitorException -> ErrorCodes.errScepServer
        is ScreenProtectionRequiredException -> ErrorCodes.errScreenProtectionRequired
        is SecurityException -> ErrorCodes.errPermissionDenied
        is SimIllegalStateException -> ErrorCodes.errIllegalSimStatus
        is SimNotFoundException -> ErrorCodes.errSimNotFound
        is SmsSendFailedException -> if (cause is SecurityException) ErrorCodes.errInsufficientPrivilegesSMS else ErrorCodes.errSmsSendFailed
        is SubstitutionNotFound -> ErrorCodes.errSubstitutionNotFound
        is UnsupportedOperationException -> ErrorCodes.errNotSupported
        is PasswordTokenNotActiveException -> ErrorCodes.errPasswordTokenNotActive
        is PasswordTokenNotFoundException -> ErrorCodes.errPasswordTokenNotFound
        is FailedToInstallCertificateException -> ErrorCodes.errFailedToInstallCertificate
        is FileSaveException -> ErrorCodes.errFileCorrupted
        is FileNotSavedException -> ErrorCodes.errFileNotSaved
        is NotEnoughSpaceException -> ErrorCodes.errNotEnoughSpace
        is PolicyPreconditionFailedException -> ErrorCodes.errExecutionImpossible
        else -> 74565
    }
}

/**
 * Only a null message is replaced; an empty message is returned as is.
 */
fun Throwable.messageOrDefault(default: String = ""): String = message ?: default
