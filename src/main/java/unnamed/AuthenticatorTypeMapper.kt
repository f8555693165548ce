package unnamed

import android.app.admin.DevicePolicyManager
import ru.nortezo.mcc.policies.domain.model.InvalidPolicyValueException

/** The password quality names the server sends, as DevicePolicyManager's PASSWORD_QUALITY_* names. */
class AuthenticatorTypeMapper : PasswordQualityMapper {
    override fun map(value: String): Int = when (value) {
        "unspecified" -> DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED
        "biometric_weak" -> DevicePolicyManager.PASSWORD_QUALITY_BIOMETRIC_WEAK
        "something" -> DevicePolicyManager.PASSWORD_QUALITY_SOMETHING
        "numeric" -> DevicePolicyManager.PASSWORD_QUALITY_NUMERIC
        "numeric_complex" -> DevicePolicyManager.PASSWORD_QUALITY_NUMERIC_COMPLEX
        "alphabetic" -> DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC
        "alphanumeric" -> DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC
        "complex" -> DevicePolicyManager.PASSWORD_QUALITY_COMPLEX
        else -> throw InvalidPolicyValueException("Unknown password quality $value")
    }
}
