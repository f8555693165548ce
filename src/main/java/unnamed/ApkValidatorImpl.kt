package unnamed

import android.content.pm.PackageManager

/**
 * Validates an APK for the given uid, logs the outcome and rethrows the failure if validation fails.
 */
internal class ApkValidatorImpl(
    private val packageManager: PackageManager,
) : ApkValidator {
    override fun validate(uid: String, apkPath: String) {
        AppLogger.instance.debug(TAG, "[validateApk] uid: $uid, apkPath: $apkPath")
        // Failures are logged, then rethrown by getOrThrow, so callers still receive the original
        // exception from the verifier.
        runCatching {
            ApkSignatureVerifier.verifyApk(
                uid = uid,
                apkPath = apkPath,
                pm = packageManager,
            )
        }.onSuccess {
            // Success is only logged; nothing is returned.
            AppLogger.instance.debug(TAG, "APK is valid")
        }.onFailure {
            AppLogger.instance.error(TAG, "APK is not valid", it)
        }.getOrThrow()
    }

    internal companion object {
        private const val TAG = "ApkValidatorImpl"
    }
}
