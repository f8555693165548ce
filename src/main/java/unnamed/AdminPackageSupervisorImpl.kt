/*
 * Installs and removes packages by looking up PackageManager methods by name through reflection,
 * invoking them and waiting for an observer callback to report the outcome. installPackage and
 * uninstallPackage follow the same order: find the method, create a fresh observer, invoke, then
 * block on the observer's ConditionVariable until the system reports a return code. That code goes
 * through the companion's lookup tables for the log line and, for anything other than 1, for the
 * ApplicationInstallException message. Each call gets its own observer, so concurrent calls share
 * no result state.
 */
package unnamed

import android.content.pm.IPackageDeleteObserver
import android.content.pm.IPackageInstallObserver
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.ConditionVariable
import android.util.SparseArray
import androidx.core.content.FileProvider
import ru.nortezo.mcc.App
import ru.nortezo.mcc.applications.model.exception.ApplicationInstallException
import java.io.File

class AdminPackageSupervisorImpl(
    private val packageManager: PackageManager,
) : ExtendedMarker {

    /**
     * getMethod throws NoSuchMethodException if the runtime class has no method with this exact
     * signature. Any exception raised inside the invoked method arrives wrapped in
     * InvocationTargetException. Neither is caught here.
     */
    override suspend fun installPackage(packageName: String, apkPath: String, keepData: Boolean, grantRuntimePermissions: Boolean) {
        Logger.debug(TAG, "[install] $packageName")
        val installMethod = packageManager.javaClass.getMethod("installPackage", Uri::class.java, IPackageInstallObserver::class.java, Int::class.java, String::class.java)
        val apk = File(apkPath)
        // From Android N the APK is exposed as a content URI from the FileProvider whose authority
        // is this app's package name plus ".provider". getUriForFile throws
        // IllegalArgumentException for files outside that provider's configured paths. Earlier
        // releases pass a plain file URI.
        val apkUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val context = App.context
            val authority = context.applicationContext.packageName + ".provider"
            FileProvider.getUriForFile(context, authority, apk)
        } else {
            Uri.fromFile(apk)
        }

        // The observer's ConditionVariable starts closed, so the block() below holds the thread
        // running this coroutine, not just the coroutine, until packageInstalled opens it.
        val observer = InstallObserver()
        // replace existing package, allow downgrade
        val flags = 130
        // The arguments must line up, in order, with the parameter types passed to getMethod
        // above.
        installMethod.invoke(packageManager, apkUri, observer, flags, "ru.nortezo.mcc")

        // waits until the observer reports the result
        observer.installedSignal.block()
        Logger.debug(TAG, "[install] $packageName Install finished: ${INSTALL_ERRORS.get(observer.result, "Unknown error")} observer.result=${observer.result}")

        // Only 1 counts as success. For example, -25 is logged and thrown as
        // "INSTALL_FAILED_VERSION_DOWNGRADE", while a code missing from the table reads "Unknown
        // error".
        if (observer.result != 1) {
            throw ApplicationInstallException("Default: cannot install app:$packageName, ${INSTALL_ERRORS.get(observer.result, "Unknown error")}")
        }
    }

    /**
     * Mirrors installPackage: it invokes deletePackage with flags 0 and blocks until
     * packageDeleted reports. Any code other than 1 becomes an ApplicationInstallException
     * carrying the DELETE_ERRORS name.
     */
    override suspend fun uninstallPackage(packageName: String, keepData: Boolean, softDelete: Boolean) {
        Logger.debug(TAG, "[uninstall] $packageName")
        val deleteMethod = packageManager.javaClass.getMethod("deletePackage", String::class.java, IPackageDeleteObserver::class.java, Int::class.java)
        val observer = DeleteObserver()
        deleteMethod.invoke(packageManager, packageName, observer, 0)
        observer.deletedSignal.block()
        Logger.debug(TAG, "[uninstall] $packageName Uninstall finished: ${DELETE_ERRORS.get(observer.result, "Unknown error")} result=${observer.result}")

        if (observer.result != 1) {
            throw ApplicationInstallException("Uninstall of $packageName finished with error: " + DELETE_ERRORS.get(observer.result, "Unknown error"))
        }
    }

    /**
     * Both remaining operations always throw UnsupportedOperationException.
     */
    override suspend fun uninstallLatestUpdate(packageName: String): Unit = throw UnsupportedOperationException()

    override fun installPackageContainer(packageName: String, enabled: Boolean): Unit = throw UnsupportedOperationException()

    /**
     * Binder callback for installs. result is stored before open(), so the thread released from
     * block() reads the reported code. The -99999 placeholder is not an INSTALL_ERRORS key.
     */
    class InstallObserver : IPackageInstallObserver.Stub()  {
        val installedSignal: ConditionVariable = ConditionVariable(false)
        var result: Int = -99999

        override fun packageInstalled(packageName: String, returnCode: Int) {
            Logger.debug(TAG, "packageInstalled: $packageName, $returnCode")
            result = returnCode
            installedSignal.open()
        }
    }

    /**
     * Uses the same store-then-open order as InstallObserver, so the waiting thread reads the
     * stored returnCode.
     */
    class DeleteObserver : IPackageDeleteObserver.Stub() {
        val deletedSignal: ConditionVariable = ConditionVariable(false)
        var result: Int = -1

        override fun packageDeleted(packageName: String, returnCode: Int) {
            result = returnCode
            deletedSignal.open()
        }
    }

    companion object {
        private const val TAG = "AdminPackageSupervisorImpl"

        /**
         * Map observer return codes to readable names, used only in log text and exception
         * messages. Missing keys fall back to the "Unknown error" default passed to get().
         */
        private val INSTALL_ERRORS: SparseArray<String> = SparseArray()
        private val DELETE_ERRORS: SparseArray<String> = SparseArray()

        init {
            INSTALL_ERRORS.put(1, "INSTALL_SUCCEEDED")
            INSTALL_ERRORS.put(-1, "INSTALL_FAILED_ALREADY_EXISTS")
            INSTALL_ERRORS.put(-2, "INSTALL_FAILED_INVALID_APK")
            INSTALL_ERRORS.put(-3, "INSTALL_FAILED_INVALID_URI")
            INSTALL_ERRORS.put(-4, "INSTALL_FAILED_INSUFFICIENT_STORAGE")
            INSTALL_ERRORS.put(-5, "INSTALL_FAILED_DUPLICATE_PACKAGE")
            INSTALL_ERRORS.put(-6, "INSTALL_FAILED_NO_SHARED_USER")
            INSTALL_ERRORS.put(-7, "INSTALL_FAILED_UPDATE_INCOMPATIBLE")
            INSTALL_ERRORS.put(-8, "INSTALL_FAILED_SHARED_USER_INCOMPATIBLE")
            INSTALL_ERRORS.put(-9, "INSTALL_FAILED_MISSING_SHARED_LIBRARY")
            INSTALL_ERRORS.put(-10, "INSTALL_FAILED_REPLACE_COULDNT_DELETE")
            INSTALL_ERRORS.put(-11, "INSTALL_FAILED_DEXOPT")
            INSTALL_ERRORS.put(-12, "INSTALL_FAILED_OLDER_SDK")
            INSTALL_ERRORS.put(-13, "INSTALL_FAILED_CONFLICTING_PROVIDER")
            INSTALL_ERRORS.put(-14, "INSTALL_FAILED_NEWER_SDK")
            INSTALL_ERRORS.put(-15, "INSTALL_FAILED_TEST_ONLY")
            INSTALL_ERRORS.put(-16, "INSTALL_FAILED_CPU_ABI_INCOMPATIBLE")
            INSTALL_ERRORS.put(-17, "INSTALL_FAILED_MISSING_FEATURE")
            INSTALL_ERRORS.put(-18, "INSTALL_FAILED_CONTAINER_ERROR")
            INSTALL_ERRORS.put(-19, "INSTALL_FAILED_INVALID_INSTALL_LOCATION")
            INSTALL_ERRORS.put(-20, "INSTALL_FAILED_MEDIA_UNAVAILABLE")
            INSTALL_ERRORS.put(-21, "INSTALL_FAILED_VERIFICATION_TIMEOUT")
            INSTALL_ERRORS.put(-22, "INSTALL_FAILED_VERIFICATION_FAILURE")
            INSTALL_ERRORS.put(-23, "INSTALL_FAILED_PACKAGE_CHANGED")
            INSTALL_ERRORS.put(-24, "INSTALL_FAILED_UID_CHANGED")
            INSTALL_ERRORS.put(-25, "INSTALL_FAILED_VERSION_DOWNGRADE")
            INSTALL_ERRORS.put(-100, "INSTALL_PARSE_FAILED_NOT_APK")
            INSTALL_ERRORS.put(-101, "INSTALL_PARSE_FAILED_BAD_MANIFEST")
            INSTALL_ERRORS.put(-102, "INSTALL_PARSE_FAILED_UNEXPECTED_EXCEPTION")
            INSTALL_ERRORS.put(-103, "INSTALL_PARSE_FAILED_NO_CERTIFICATES")
            INSTALL_ERRORS.put(-104, "INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES")
            INSTALL_ERRORS.put(-105, "INSTALL_PARSE_FAILED_CERTIFICATE_ENCODING")
            INSTALL_ERRORS.put(-106, "INSTALL_PARSE_FAILED_BAD_PACKAGE_NAME")
            INSTALL_ERRORS.put(-107, "INSTALL_PARSE_FAILED_BAD_SHARED_USER_ID")
            INSTALL_ERRORS.put(-108, "INSTALL_PARSE_FAILED_MANIFEST_MALFORMED")
            INSTALL_ERRORS.put(-109, "INSTALL_PARSE_FAILED_MANIFEST_EMPTY")
            INSTALL_ERRORS.put(-110, "INSTALL_FAILED_INTERNAL_ERROR")
            INSTALL_ERRORS.put(-111, "INSTALL_FAILED_USER_RESTRICTED")
            INSTALL_ERRORS.put(-112, "INSTALL_FAILED_NO_MATCHING_ABIS")

            DELETE_ERRORS.put(1, "DELETE_SUCCEEDED")
            DELETE_ERRORS.put(-1, "DELETE_FAILED_INTERNAL_ERROR")
            DELETE_ERRORS.put(-2, "DELETE_FAILED_DEVICE_POLICY_MANAGER")
            DELETE_ERRORS.put(-3, "DELETE_FAILED_USER_RESTRICTED")
        }
    }
}
