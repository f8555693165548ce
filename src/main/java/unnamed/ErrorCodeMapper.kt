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
 * Each get() builds a new empty LinkedHashSet, so callers never share one, and iteration follows
 * insertion order.
 */
class MutableSetProvider : ObjectConstructor<MutableSet<Any>>, Provider<MutableSet<Any>> {
    override fun get(): MutableSet<Any> = LinkedHashSet()
    override fun construct(): MutableSet<Any> = get()
}

// Copies only the given attribute keys (with supported value types) into a new bundle
fun Bundle.filter(attributes: List<ConfigAttribute>): Bundle {
    val bundle = Bundle()
    // A key listed twice is just written again with the same value.
    for (key in attributes.map { it.key }) {
        // Keys that are absent or hold null are skipped rather than copied as null.
        val value = get(key) ?: continue
        // Value types not listed here, such as Parcelable or non-String arrays, are dropped
        // without error.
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
                // isArrayOf<String>() above has already checked the element type, so this cast
                // holds.
                @Suppress("UNCHECKED_CAST")
                bundle.putStringArray(key, value as Array<String>)
            }
        }
    }
    return bundle
}

/**
 * Hex-encodes whatever hash returns. The stream, even when null, is handed to it unchanged.
 * Example: bytes 0x0a, 0xff give "0aff".
 */
fun hashToHex(stream: InputStream?, hash: (InputStream?) -> ByteArray): String {
    val bytes = hash(stream)
    var result = ""
    for (byte in bytes) {
        // Gives two lowercase digits per byte. A negative byte such as -1 prints as "ff", not
        // "-1".
        result += "%02x".format(byte)
    }
    return result
}

fun String.sha256(): String {
    // Hashes the UTF-8 bytes, so the 32-byte digest yields 64 hex characters.
    val bytes = MessageDigest.getInstance("SHA-256").digest(toByteArray(Charsets.UTF_8))
    var result = ""
    for (byte in bytes) {
        result += "%02x".format(byte)
    }
    return result
}

/**
 * Branches are tested top to bottom and the first matching type wins. A subclass listed below its
 * supertype therefore gets the supertype's code. For example, every IllegalArgumentException
 * subclass yields -1000000001. Anything unmatched yields 74565.
 */
fun Throwable.toErrorCode(): Int {
    // Install and uninstall errors report their cause's code, recursively, or -1000000022 when
    // there is no cause. ContainerException and KioskException supply their own code.
    // SmsSendFailedException gives -1000000143 for a SecurityException cause and -1000000122
    // otherwise. Missing classes or methods and unsupported operations all share -1000000778.
    return when (this) {
        is ActivityLaunchTimeoutException -> -1000000022
        is ApkCorruptedException -> -1000000007
        is ApkParseException -> -1000000070
        is FileDownloadFailedException -> -1000000069
        is ApkSignaturesDoesNotMatchException -> -1000000086
        is AppIsActiveAdminException -> -1000000777
        is ApplicationInstallException -> cause?.toErrorCode() ?: -1000000022
        is ApplicationUninstallException -> cause?.toErrorCode() ?: -1000000022
        is BatteryOptimizationsException -> -1000000149
        is CannotRemoveTrustedWifiNetworkException -> -1000000110
        is ClassNotFoundException -> -1000000778
        is CommandNotSupportedException -> -1000000003
        is ContainerException -> code
        is ContainerNotFoundException -> -1000000022
        is ContainerNotSupportedException -> -1000000778
        is DeserializationException -> -1000000134
        is DevicePasswordNotMeetRequirementsException -> -1000000135
        is FailedToMapAssignableAppRuleToDomainAppRule -> -1000000134
        is IllegalArgumentException -> -1000000001
        is IllegalStateException -> -1000000022
        is InvalidPolicyValueException -> -1000000115
        is InvalidPolicyTypeException -> -1000000112
        is KioskException -> this.code
        is MailAppNotInstalled -> -1000000066
        is MdmServerNotAvailableException -> -1000000067
        is MdmServerException -> -1000000069
        is MobileOperatorNotAvailableException -> -1000000120
        is NoClassDefFoundError -> -1000000778
        is OwnerPrivilegesRequiredException -> -1000000031
        is NoExternalSDCardException -> -1000000136
        is NoSuchMethodError, is NoSuchMethodException -> -1000000778
        is OtaUpdateComponentsNotFoundException -> -1000000137
        is OtaUpdateNotEnabledException -> -1000000138
        is PhoneNumberNotFoundException -> -1000000021
        is PhoneNumberNotValidException -> -1000000121
        is RestrictionsNotMetException -> -1000000788
        is PollingTimeoutException -> -1000000789
        is MonitorMessageException2, is MonitorMessageException, is DeviceMonitorException -> -1000000790
        is ScreenProtectionRequiredException -> -1000000780
        is SecurityException -> -1000000777
        is SimIllegalStateException -> -1000000120
        is SimNotFoundException -> -1000000113
        is SmsSendFailedException -> if (cause is SecurityException) -1000000143 else -1000000122
        is SubstitutionNotFound -> -1000000114
        is UnsupportedOperationException -> -1000000778
        is PasswordTokenNotActiveException -> -1000000783
        is PasswordTokenNotFoundException -> -1000000784
        is FailedToInstallCertificateException -> -1000000791
        is FileSaveException -> -1000000785
        is FileNotSavedException -> -1000000787
        is NotEnoughSpaceException -> -1000000786
        is PolicyPreconditionFailedException -> -1000000022
        else -> 74565
    }
}

/**
 * Only a null message falls back to default. An empty message is returned as it is.
 */
fun Throwable.messageOrDefault(default: String = ""): String = message ?: default
