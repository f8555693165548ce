/*
 * Implements RootCheckApi as independent checks, each returning true only when it finds its own
 * sign of root. Checks that start a shell process read all of its output and destroy the process
 * in a finally block. In most checks a failing probe counts as not found instead of propagating.
 */
package unnamed

import android.content.pm.PackageManager
import android.os.Build
import com.scottyab.rootbeer.RootBeerNative
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.util.NoSuchElementException
import java.util.Scanner
import ru.nortezo.mcc.applications.model.AppPackagesConstants

internal class RootDetector(
    private val environment: RootEnvironment,
    private val packageManager: PackageManager
) : RootCheckApi {

    companion object {
        private const val ROOT_MANAGEMENT_APP_LOG_TAG = "RootCheckApi"
    }

    override fun checkNativeRoot(): Boolean {
        if (!RootBeerNative().wasNativeLibraryLoaded()) {
            RootLog.log("We could not load the native library to test for root")
            return false
        }

        // Prefixes are joined to su with no separator, so each must end with one: "/sbin/" gives
        // "/sbin/su".
        val paths = RootConstants.suPrefixes().map { "${it}su" }.toTypedArray()
        val rootBeerNative = RootBeerNative()
        return try {
            rootBeerNative.setLogDebugMessages(true)
            // A positive count from the native scan means root; an UnsatisfiedLinkError at call
            // time counts as none.
            rootBeerNative.checkForRoot(paths) > 0
        } catch (e: UnsatisfiedLinkError) {
            false
        }
    }

    override fun hasSuBinary(): Boolean {
        // A missing or unreadable PATH becomes empty, and "".split(":") gives one blank entry that
        // the filter drops, so no locations are added.
        val pathVariable = runCatching { System.getenv("PATH") }.getOrNull().orEmpty()

        // Example: PATH "/sbin::/system/bin" adds "/sbin/su" and "/system/bin/su" after the fixed
        // locations.
        val allLocations = AppPackagesConstants.SU_POSSIBLE_LOCATIONS + pathVariable.split(":")
            .filter { it.isNotBlank() }
            .map { File(it, "su").path }

        // map checks and logs every location, even after a match; a check that throws counts as
        // not found.
        val result = allLocations.map { location ->
            runCatching { File(location).exists() && File(location).isFile }
                .onSuccess { found ->
                    if (found) {
                        AppLog.instance.error(ROOT_MANAGEMENT_APP_LOG_TAG, "SU binary found: $location")
                    }
                }
                .getOrDefault(false)
        }

        return when {
            result.any { it } -> true
            else -> {
                var process: Process? = null
                try {
                    // Runs only when no file was found; which prints a path when su is on the
                    // shell's PATH, so any first output line means found.
                    process = Runtime.getRuntime().exec(arrayOf("which", "su"))
                    BufferedReader(InputStreamReader(process.inputStream)).readLine() != null
                } catch (error: Throwable) {
                    // Failed to execute 'which' command
                    false
                } finally {
                    process?.destroy()
                }
            }
        }
    }

    override fun hasRootManagementApp(): Boolean {
        // getPackageInfo throws for a package that is not installed, so success means installed;
        // every package in the list is checked and each hit is logged.
        val found = AppPackagesConstants.ROOT_MANAGEMENT_APPS.map { packageName ->
            runCatching { packageManager.getPackageInfo(packageName, 0) }.onSuccess {
                AppLog.instance.error(ROOT_MANAGEMENT_APP_LOG_TAG, "Root management app found: $packageName")
            }.isSuccess
        }
        if (found.any { it }) {
            return true
        }

        // The second list is checked only when the first found nothing; the loop does not stop at
        // a hit, and exceptions other than NameNotFoundException propagate.
        val contextPackageManager = environment.context.packageManager
        var detected = false
        for (packageName in RootConstants.rootAppPackages) {
            try {
                contextPackageManager.getPackageInfo(packageName, 0)
                RootLog.log("$packageName ROOT management app detected!")
                detected = true
            } catch (e: PackageManager.NameNotFoundException) {
            }
        }
        return detected
    }

    override fun hasWritableSystemMount(): Boolean {
        var reportDetection = false

        fun processMounts(mounts: List<String>?, sdkVersion: Int) {
            mounts?.forEach { line ->
                val parts = line.split(" ")
                // Newer mount output has more columns: up to SDK 23 a line needs at least 4
                // fields, after that at least 6; shorter lines are logged and skipped.
                if ((sdkVersion <= 23 && parts.size < 4) || (sdkVersion > 23 && parts.size < 6)) {
                    RootLog.log("Error formatting mount line: $line")
                    return@forEach
                }

                // Example above SDK 23: "dev on /system type ext4 (ro,seclabel)" gives mount point
                // "/system" at index 2 and options "(ro,seclabel)" at index 5; older lines use
                // indexes 1 and 3.
                val (mountPoint, mountOptions) = if (sdkVersion > 23) {
                    Pair(parts[2], parts[5])
                } else {
                    Pair(parts[1], parts[3])
                }

                val systemMountNames = RootConstants.mountNames
                // Only the first seven mount names are compared, so mountNames must have at least
                // seven entries.
                for (i in 0..6) {
                    if (mountPoint.equals(systemMountNames[i], ignoreCase = true)) {
                        val options = if (sdkVersion > 23) {
                            // Stripping the parentheses turns "(rw,seclabel)" into "rw" and
                            // "seclabel", so an rw option in any letter case flags the mount.
                            mountOptions.replace("(", "").replace(")", "")
                        } else {
                            mountOptions
                        }.split(",")

                        if (options.any { it.equals("rw", ignoreCase = true) }) {
                            RootLog.report("${systemMountNames[i]} path is mounted with rw permissions! $line")
                            reportDetection = true
                        }
                    }
                }
            }
        }

        var mountProcess: Process? = null
        val mountOutput = try {
            mountProcess = Runtime.getRuntime().exec("mount")
            mountProcess.inputStream?.let {
                // The \\A delimiter makes the whole output one token, which is then split into
                // lines; empty output makes next throw NoSuchElementException, which yields null
                // below.
                Scanner(it).useDelimiter("\\A").use { scanner -> scanner.next().split("\n") }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } catch (e: NoSuchElementException) {
            e.printStackTrace()
            null
        } finally {
            mountProcess?.destroy()
        }

        processMounts(mountOutput, Build.VERSION.SDK_INT)
        return reportDetection
    }

    override fun hasUnsafeBuildProps(): Boolean {
        val dangerousProps = hashMapOf(
            "ro.debuggable" to "1",
            "ro.secure" to "0"
        )

        var detected = false
        var propsProcess: Process? = null
        val propsOutput = try {
            propsProcess = Runtime.getRuntime().exec("getprop")
            propsProcess.inputStream?.let {
                Scanner(it).useDelimiter("\\A").use { scanner -> scanner.next().split("\n") }
            } ?: return detected
        } catch (e: IOException) {
            e.printStackTrace()
            return detected
        } catch (e: NoSuchElementException) {
            e.printStackTrace()
            return detected
        } finally {
            propsProcess?.destroy()
        }

        // getprop prints lines like "[ro.secure]: [0]", so a line holding the key and the
        // bracketed value, here "[0]", is reported.
        for (line in propsOutput) {
            for (key in dangerousProps.keys) {
                if (line.contains(key)) {
                    val value = "[${dangerousProps[key]}]"
                    if (line.contains(value)) {
                        RootLog.report("$key = $value detected!")
                        detected = true
                    }
                }
            }
        }
        return detected
    }

    override fun hasMagisk(): Boolean {
        return environment.hasBinary("magisk")
    }

    override fun hasTestKeys(): Boolean {
        // A null Build.TAGS counts as no test keys.
        return Build.TAGS?.contains("test-keys") == true
    }

    override fun hasBusybox(): Boolean {
        return environment.hasBinary("busybox")
    }
}
